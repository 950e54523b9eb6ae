/*
 * Finds the views of one layout by resource id and hands them to AboutFragmentBinding. After that
 * it only tracks whether a rebind is pending. The constructor has ViewDataBinding.mapBindings fill
 * an 8-slot array, with the root layout in slot 0 and the ids below in slots 1–7, then casts each
 * slot to its view type. With no variables or observable fields, executeBindings only clears
 * mDirtyFlags, and setVariable and onFieldChange always answer false.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obrarex.bridge.R;

public class AboutFragmentBindingImpl extends AboutFragmentBinding {

    /**
     * Maps a view id to its slot in the array that mapBindings returns. For example, R.id.logo
     * lands in slot 4, which the constructor passes as the logo argument.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.appName, 2);
        sViewsWithIds.put(R.id.about_version, 3);
        sViewsWithIds.put(R.id.logo, 4);
        sViewsWithIds.put(R.id.about_text, 5);
        sViewsWithIds.put(R.id.about_website_link, 6);
        sViewsWithIds.put(R.id.about_play_store_link, 7);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * -1 sets every bit, so hasPendingBindings() is true until the first executeBindings() pass clears it.
     */
    private long mDirtyFlags = -1L;

    public AboutFragmentBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots are needed: the root in slot 0 plus the seven ids above.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 8, null, sViewsWithIds));
    }

    private AboutFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered to fit the superclass signature: 7, 5, 3, 6, 2, 1, 4. A layout view
        // of a different type in any slot throws ClassCastException here.
        super(bindingComponent, root, 0, (TextView) bindings[7], (TextView) bindings[5], (TextView) bindings[3],
                (TextView) bindings[6], (TextView) bindings[2], (AppCompatImageView) bindings[1], (ImageView) bindings[4]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Runs last in the constructor, so a first binding pass is requested as soon as every
        // field is set.
        markDirty();
    }

    /**
     * Resets the flag to 1 and then calls requestRebind() outside the lock.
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
        // No layout variables exist, so every id is reported as unhandled.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
