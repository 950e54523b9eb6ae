/*
 * Maps the five id-tagged views into slots 1–5 and the root NestedScrollView into slot 0, then
 * passes them to OptimizationFragmentBinding. It keeps one dirty flag that markDirty sets and
 * executeBindings clears, so the binding never changes any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.obrarex.bridge.R;

public class OptimizationFragmentBindingImpl extends OptimizationFragmentBinding {

    /**
     * Slot numbers differ from the constructor's argument order. For example, the read-more button
     * id is slot 2 and becomes the second view argument.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.dialog_view_help_text_doze_section, 1);
        sViewsWithIds.put(R.id.btn_dialog_view_help_doze_read_more, 2);
        sViewsWithIds.put(R.id.dialog_view_help_text_doze_section2, 3);
        sViewsWithIds.put(R.id.btn_dialog_view_help_disable_doze, 4);
        sViewsWithIds.put(R.id.dialog_view_help_text_immediate_mode, 5);
    }
    // views
    @NonNull
    private final NestedScrollView scrollView;

    /**
     * -1 keeps hasPendingBindings() true until the first executeBindings() pass.
     */
    private long mDirtyFlags = -1L;

    public OptimizationFragmentBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots: the root plus five ids.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }

    private OptimizationFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A view of the wrong type in any slot throws ClassCastException here.
        super(bindingComponent, root, 0, (MaterialButton) bindings[4], (MaterialButton) bindings[2],
                (TextView) bindings[1], (TextView) bindings[3], (TextView) bindings[5]);
        this.scrollView = (NestedScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);
        markDirty();
    }

    /**
     * Sets the flag under the lock and then calls requestRebind() outside it.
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
        // No variables exist, so every id is refused.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
