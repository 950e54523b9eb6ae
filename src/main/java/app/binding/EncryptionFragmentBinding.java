/*
 * Abstract binding with one nullable button field. Its static inflate helpers build it for the
 * fragment_encryption layout through ViewDataBinding.inflateInternal.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.obrarex.bridge.R;

public abstract class EncryptionFragmentBinding extends ViewDataBinding {

    /**
     * Nullable, so callers have to check it before use.
     */
    @Nullable
    public final MaterialButton button;

    protected EncryptionFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount, MaterialButton button) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button = button;
    }

    @NonNull
    public static EncryptionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The three-argument form always forwards a null component, whatever getDefaultComponent
        // returns.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static EncryptionFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The cast assumes that inflateInternal produced this binding type for
        // R.layout.fragment_encryption.
        return (EncryptionFragmentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_encryption, root, attachToRoot, component);
    }
}
