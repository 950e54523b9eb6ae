package androidx.databinding;

/**
 * The component interface the data-binding compiler makes. The app's layouts use only static
 * binding adapters, so it has no members.
 */
public interface DataBindingComponent {
}
