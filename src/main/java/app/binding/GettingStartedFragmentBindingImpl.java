package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.e_2;
import androidx.databinding.g_2;

public class GettingStartedFragmentBindingImpl extends GettingStartedFragmentBinding {

    /**
     * null because the layout has no child views mapped by id, so only the root is captured.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final NestedScrollView scrollView;

    /**
     * -1 keeps p() true until the first i() pass.
     */
    private long mDirtyFlags = -1L;

    public GettingStartedFragmentBindingImpl(e_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                g_2.t(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private GettingStartedFragmentBindingImpl(e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        z(root);
        markDirty();
    }

    /**
     * Sets the single dirty bit and then calls w() outside the lock.
     */
    public void markDirty() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        w();
    }

    @Override
    protected void i() {
        // There is nothing to bind, so clearing the flag is the whole pass.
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
