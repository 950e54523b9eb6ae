/*
 * Binding with nothing to bind. It maps only the root NestedScrollView, sets the root tag, and
 * then tracks a single pending-rebind flag that executeBindings clears.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class GettingStartedFragmentBindingImpl extends GettingStartedFragmentBinding {

    /**
     * Null because no view here has an id to map.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final NestedScrollView scrollView;

    /**
     * -1 keeps hasPendingBindings() true until the first executeBindings() pass.
     */
    private long mDirtyFlags = -1L;

    public GettingStartedFragmentBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot is enough: the root at index 0.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    private GettingStartedFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        // A layout whose root is not a NestedScrollView fails this cast.
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        markDirty();
    }

    /**
     * Sets the single dirty bit and then calls requestRebind() outside the lock.
     */
    public void markDirty() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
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
        // No variables exist, so every id is refused with false.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
