/*
 * Binds a whitelist section layout that has no variables. Its help text reaches callers through
 * the FragmentAppSettingsBinding base, and the scroll root is kept private.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obrarex.bridge.R;

/**
 * This binding has no variables, so executeBindings only clears the flags. Slot 0 is the
 * NestedScrollView root, and slot 1 is the help text mapped in sViewsWithIds, passed up as
 * helpText.
 */
public class WhitelistSectionBinding extends FragmentAppSettingsBinding { 
    public WhitelistSectionBinding(DataBindingComponent bindingComponent, View rootView) {
        // The array has two slots: the root, which has no id entry, and the help text mapped by
        // id.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 2, null, sViewsWithIds));
    }

    private WhitelistSectionBinding(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        super(bindingComponent, rootView, 0, (TextView) bindings[1]);
        this.rootScroll = (NestedScrollView) bindings[0];
        this.rootScroll.setTag(null);
        setRootTag(rootView);
        invalidateAll();
    }

    /**
     * executeBindings reads no bits, so this only makes hasPendingBindings true until the next
     * pass.
     */
    public void invalidateAll() { synchronized (this) { dirtyFlags = 1; } requestRebind(); }
    @Override protected void executeBindings() { synchronized (this) { dirtyFlags = 0; } }
    @Override public boolean hasPendingBindings() { synchronized (this) { if (dirtyFlags != 0) { return true; } return false; } }
    /**
     * Static fields are initialized in textual order when the class loads, before any constructor
     * runs. The map is therefore filled before mapBindings reads it, even though it is declared
     * below the constructors.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Starts at -1, but the constructor's invalidateAll replaces it with 1 before any pass runs.
     */
    private long dirtyFlags = -1;
    private final NestedScrollView rootScroll;
    static {
        sViewsWithIds.put(R.id.dialog_view_help_text_whitelist_section, 1);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // The layout has no variables, so every id is declined.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
