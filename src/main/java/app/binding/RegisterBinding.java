package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.obrarex.bridge.R;

/**
 * Binding for a layout with no variables, so a rebind pass only clears the dirty flag.
 */
public class RegisterBinding extends RegisterBindingBase {

    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 13 are found by view ID. Slot 0, the root ScrollView, has no entry and is
        // found by its tag.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.ViewIds.back, 1);
        sViewsWithIds.put(R.ViewIds.header, 2);
        sViewsWithIds.put(R.ViewIds.logo, 3);
        sViewsWithIds.put(R.ViewIds.register_textinputlayout_email, 4);
        sViewsWithIds.put(R.ViewIds.input_email, 5);
        sViewsWithIds.put(R.ViewIds.register_textinputlayout_password, 6);
        sViewsWithIds.put(R.ViewIds.input_password, 7);
        sViewsWithIds.put(R.ViewIds.register_textinputlayout_confirm_password, 8);
        sViewsWithIds.put(R.ViewIds.input_confirm_password, 9);
        sViewsWithIds.put(R.ViewIds.helpText, 10);
        sViewsWithIds.put(R.ViewIds.btnRegister, 11);
        sViewsWithIds.put(R.ViewIds.progressBar, 12);
        sViewsWithIds.put(R.ViewIds.link_login, 13);
    }
    // views
    private final android.widget.ScrollView mboundView0;
    // 0x1 requests a full rebind
    private long mDirtyFlags = -1L;

    public RegisterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 14 slots, indexes 0 through 13, matching the highest index in sViewsWithIds.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }
    private RegisterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[10]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[7]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[3]
            , (com.agrawalsuneet.dotsloader.loaders.TashieLoader) bindings[12]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[4]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            );
        // Slot 0 must hold a ScrollView, or this cast throws while the binding is being built.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        requestRebind();
    }
    @Override
    public boolean p() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public void requestRebind() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        w();
    }
    @Override
    protected void i() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
