package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.e_2;
import androidx.databinding.g_2;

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
     * Starts as -1, so p() reports pending work even before markDirty runs. markDirty then narrows
     * it to 1.
     */
    private long mDirtyFlags = -1L;

    public EncryptionFragmentBindingImpl(e_2 bindingComponent, @NonNull View root) {
        // 2 slots: slot 0 for the scroll view plus slot 1 for the close button.
        this(bindingComponent, root,
                g_2.t(bindingComponent, root, 2, null, sViewsWithIds));
    }

    private EncryptionFragmentBindingImpl(e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (MaterialButton) bindings[1]);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        z(root);
        markDirty();
    }

    /**
     * The flag is set under the lock, but w() is called after the lock is released.
     */
    public void markDirty() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        w();
    }

    @Override
    protected void i() {
        // Nothing is bound here. The pass only clears the flag, so p() returns false afterwards.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean p() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

}
