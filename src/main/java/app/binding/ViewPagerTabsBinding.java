/*
 * Maps the tabs layout into a four-slot array: slot 0 is the root ConstraintLayout, and slots 1 to
 * 3 are the title, the view pager and the tab dots. These views are then passed to the
 * TabsFragmentBinding constructor. No variables are bound, so the one dirty flag only marks a
 * pending pass, set by the constructor and markDirty and cleared by executeBindings.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.obrarex.bridge.R;

public class ViewPagerTabsBinding extends TabsFragmentBinding {
	private static final SparseIntArray viewIds;

	static {
		viewIds = new SparseIntArray();
		viewIds.put(R.id.title, 1);
		viewIds.put(R.id.viewpager, 2);
		viewIds.put(R.id.tabDots, 3);
	}

	private final ConstraintLayout rootLayout;
	private long dirtyFlags = -1L;

	public ViewPagerTabsBinding(DataBindingComponent component, View view) {
		// Four slots are the root plus the three ids in viewIds.
		this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, viewIds));
	}

	private ViewPagerTabsBinding(DataBindingComponent component, View view, Object[] boundObjects) {
		// Arguments are not in slot order: tabDots (slot 3) comes first, followed by title (slot
		// 1) and viewpager (slot 2).
		super(
				component,
				view,
				0,
				(TabLayout) boundObjects[3],
				(AppCompatTextView) boundObjects[1],
				(ViewPager2) boundObjects[2]
		);
		rootLayout = (ConstraintLayout) boundObjects[0];
		rootLayout.setTag(null);
		setRootTag(view);
		markDirty();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return dirtyFlags != 0L;
		}
	}

	public void markDirty() {
		synchronized (this) {
			dirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	protected void executeBindings() {
		// No variables are bound here. A pass only clears the flags, so hasPendingBindings() reports false.
		synchronized (this) {
			dirtyFlags = 0L;
		}
	}

	@Override
	public void invalidateAll() {
		markDirty();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// No variable ids exist for this layout, so every call returns false.
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
