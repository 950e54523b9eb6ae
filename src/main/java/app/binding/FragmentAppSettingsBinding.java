/*
 * Declares the abstract binding for the fragment_app_settings layout. Its two inflate helpers
 * build the view tree through the data binding runtime and cast the result to this type, and a
 * subclass constructor supplies the helpText handle.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrarex.bridge.R;

/**
 * Base binding for fragment_app_settings; it holds only the help text view.
 */
public abstract class FragmentAppSettingsBinding extends ViewDataBinding { 
    public final TextView helpText;

    protected FragmentAppSettingsBinding(Object bindingComponent, View root, int localFieldCount, TextView helpText) {
        super(bindingComponent, root, localFieldCount);
        this.helpText = helpText;
    }

    public static FragmentAppSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (FragmentAppSettingsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_app_settings, root, attachToRoot, component);
    }

    public static FragmentAppSettingsBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Delegates to the four-argument form with a null component.
        return inflate(inflater, root, attachToRoot, null);
    }
}
