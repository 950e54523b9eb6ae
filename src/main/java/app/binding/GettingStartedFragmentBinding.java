/*
 * Abstract binding for the fragment_getting_started layout, with no view fields or variables. Its
 * static inflate methods build an instance through ViewDataBinding.inflateInternal.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrarex.bridge.R;

public abstract class GettingStartedFragmentBinding extends ViewDataBinding {

    protected GettingStartedFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static GettingStartedFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The short overload always ends up passing null as the component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static GettingStartedFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast relies on inflateInternal returning this binding type for
        // R.layout.fragment_getting_started.
        return (GettingStartedFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_getting_started, root, attachToRoot, component);
    }
}
