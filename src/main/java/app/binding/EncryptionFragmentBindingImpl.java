package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.obrarex.bridge.R;

/**
 * Encryption binding with no variables. Its dirty flag only tracks whether a pending pass exists.
 */
public class EncryptionFragmentBindingImpl extends EncryptionFragmentBinding {

    /**
     * Maps view id to slot in the bindings array. R.id.close is slot 1, which the constructor
     * casts to MaterialButton.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.close, 1);
    }
    // views
    @NonNull
    private final NestedScrollView scrollView;

    /**
     * Starts as -1, so hasPendingBindings() reports pending work even before markDirty runs. markDirty then narrows
     * it to 1.
     */
    private long mDirtyFlags = -1L;

    public EncryptionFragmentBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 2 slots: slot 0 for the scroll view plus slot 1 for the close button.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private EncryptionFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (MaterialButton) bindings[1]);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        markDirty();
    }

    /**
     * The flag is set under the lock, but requestRebind() is called after the lock is released.
     */
    public void markDirty() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Nothing is bound here. The pass only clears the flag, so hasPendingBindings() returns false afterwards.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
