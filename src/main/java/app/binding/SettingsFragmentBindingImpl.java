/*
 * Maps the twelve id-tagged settings views into slots 1–12 and the root NestedScrollView into slot
 * 0, then reorders them to fit SettingsFragmentBinding. Beyond that it holds a single dirty flag
 * that markDirty sets and executeBindings clears. It binds no data and accepts no variables.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.obrarex.bridge.R;

public class SettingsFragmentBindingImpl extends SettingsFragmentBinding {

  /**
   * One slot per id. For example, R.id.app_settings_blacklist_mode is slot 7, which the
   * constructor passes as the first view argument.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();


  static {
    sViewsWithIds.put(R.id.back, 1);
    sViewsWithIds.put(R.id.header, 2);
    sViewsWithIds.put(R.id.app_settings_header, 3);
    sViewsWithIds.put(R.id.app_settings_receiver_only, 4);
    sViewsWithIds.put(R.id.app_settings_receiver_only_help, 5);
    sViewsWithIds.put(R.id.app_settings_select_all, 6);
    sViewsWithIds.put(R.id.app_settings_blacklist_mode, 7);
    sViewsWithIds.put(R.id.app_settings_whatsapp_web, 8);
    sViewsWithIds.put(R.id.search, 9);
    sViewsWithIds.put(R.id.app_settings_show_system_apps, 10);
    sViewsWithIds.put(R.id.divider, 11);
    sViewsWithIds.put(R.id.recyclerView, 12);
  }
  // views
  @NonNull
  private final NestedScrollView scrollView;

  /**
   * -1 keeps hasPendingBindings() true until executeBindings() clears it.
   */
  private long mDirtyFlags = -1L;

  public SettingsFragmentBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
    // 13 slots: the root plus twelve ids.
    this(bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 13, null, sViewsWithIds));
  }

  private SettingsFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot order for the arguments is 7, 3, 4, 5, 6, 10, 8, 1, 11, 2, 12, 9. Moving an id to
    // another slot, or changing a view's type in the layout, breaks these casts.
    super(bindingComponent, root, 0, (SwitchCompat) bindings[7], (TextView) bindings[3],
        (SwitchCompat) bindings[4], (TextView) bindings[5], (SwitchCompat) bindings[6],
        (SwitchCompat) bindings[10], (SwitchCompat) bindings[8], (AppCompatImageView) bindings[1],
        (View) bindings[11], (TextView) bindings[2], (RecyclerView) bindings[12],
        (AppCompatEditText) bindings[9]);
    // Slot 0 is always the root, which must be a NestedScrollView.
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
    // The local field count is 0, so nothing is observed and no change is ever handled.
    return false;
  }
}
