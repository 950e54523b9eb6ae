/*
 * Binds a registration layout that has no variables. The constructor maps its views into 14 slots,
 * passes 13 of them to RegisterBindingBase and keeps the ScrollView root itself. A rebind only
 * clears the dirty bits, so hasPendingBindings turns false after the first executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import com.obrarex.bridge.R;

public class RegisterBinding extends RegisterBindingBase {

    /**
     * Every slot from 1 to 13 is found by id, and slot 0 is the root. For example,
     * R.id.input_email fills slot 5, which the constructor passes as inputEmail.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.header, 2);
        sViewsWithIds.put(R.id.logo, 3);
        sViewsWithIds.put(R.id.register_textinputlayout_email, 4);
        sViewsWithIds.put(R.id.input_email, 5);
        sViewsWithIds.put(R.id.register_textinputlayout_password, 6);
        sViewsWithIds.put(R.id.input_password, 7);
        sViewsWithIds.put(R.id.register_textinputlayout_confirm_password, 8);
        sViewsWithIds.put(R.id.input_confirm_password, 9);
        sViewsWithIds.put(R.id.helpText, 10);
        sViewsWithIds.put(R.id.btnRegister, 11);
        sViewsWithIds.put(R.id.progressBar, 12);
        sViewsWithIds.put(R.id.link_login, 13);
    }
    // views
    private final android.widget.ScrollView mboundView0;
    // 0x1 requests a full rebind
    private long mDirtyFlags = -1L;

    public RegisterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }
    private RegisterBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are passed in RegisterBindingBase's parameter order, not in slot order. Several
        // parameters share a type, such as slots 9, 5 and 7 as TextInputEditText, so a swap would
        // compile and bind views to the wrong fields.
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
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the single dirty bit and schedules a rebind, so the binding counts as pending until
        // executeBindings clears it.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }
    @Override
    protected void executeBindings() {
        // Only clears the bits, under the same lock the other methods use, because there are no
        // variables or expressions to apply.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // No variables are declared, so every id is rejected.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
