/*
 * Abstract binding holding two buttons and three text views of the fragment_optimization layout,
 * each assigned once in the constructor. Static inflate helpers create it through
 * ViewDataBinding.inflateInternal, and a null component is used when none is given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.obrarex.bridge.R;

public abstract class OptimizationFragmentBinding extends ViewDataBinding {

    @NonNull
    public final MaterialButton disableDozeButton;

    @NonNull
    public final MaterialButton readMoreButton;

    @NonNull
    public final TextView dozeSectionText;

    @NonNull
    public final TextView dozeSection2Text;

    @NonNull
    public final TextView immediateModeText;

    /**
     * Order is the doze button, the read-more button, then the three texts.
     * OptimizationFragmentBindingImpl passes slots 4, 2, 1, 3 and 5 in that order, so the two must
     * change together.
     */
    protected OptimizationFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            @NonNull MaterialButton disableDozeButton, @NonNull MaterialButton readMoreButton,
            @NonNull TextView dozeSectionText, @NonNull TextView dozeSection2Text, @NonNull TextView immediateModeText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.disableDozeButton = disableDozeButton;
        this.readMoreButton = readMoreButton;
        this.dozeSectionText = dozeSectionText;
        this.dozeSection2Text = dozeSection2Text;
        this.immediateModeText = immediateModeText;
    }

    @NonNull
    public static OptimizationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards to the four-argument overload with a null component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static OptimizationFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on inflateInternal returning this binding type for
        // R.layout.fragment_optimization.
        return (OptimizationFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_optimization, root, attachToRoot, component);
    }
}
