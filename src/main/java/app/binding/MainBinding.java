/*
 * Maps the main layout into a fourteen-slot array with mapBindings and casts each slot into the
 * base-class fields. The static table gives the thirteen ids slots 1 to 13, and slot 0 is the root
 * ConstraintLayout. There are no variables, so the single dirty flag only tracks a pending pass:
 * the constructor and markDirty set it and request a rebind, and executeBindings resets it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.card.MaterialCardView;
import com.obrarex.bridge.R;

public class MainBinding extends MainBaseBinding {
	private static final SparseIntArray viewIds;

	static {
		// Slot numbers here decide which array entry each constructor argument below is cast from.
		viewIds = new SparseIntArray();
		viewIds.put(R.id.header, 1);
		viewIds.put(R.id.notificationHistory, 2);
		viewIds.put(R.id.logo, 3);
		viewIds.put(R.id.clipboard, 4);
		viewIds.put(R.id.menu, 5);
		viewIds.put(R.id.notificationAccessPermission, 6);
		viewIds.put(R.id.dozePermission, 7);
		viewIds.put(R.id.yourDevicesHeader, 8);
		viewIds.put(R.id.swipeRefreshLayout, 9);
		viewIds.put(R.id.recyclerView, 10);
		viewIds.put(R.id.textViewRefresh, 11);
		viewIds.put(R.id.trial_banner_layout, 12);
		viewIds.put(R.id.trial_banner_text, 13);
	}

	private long dirtyFlags = -1L;

	public MainBinding(DataBindingComponent component, View view) {
		// Fourteen slots are the root plus the thirteen mapped ids.
		this(component, view, ViewDataBinding.mapBindings(component, view, 14, null, viewIds));
	}

	private MainBinding(DataBindingComponent component, View view, Object[] boundObjects) {
		// For example, clipboard is slot 4 and becomes clipboardIcon, and yourDevicesHeader is
		// slot 8 and becomes yourDevicesText, the last argument.
		super(
				component,
				view,
				0,
				(AppCompatImageView) boundObjects[4],
				(TextView) boundObjects[7],
				(TextView) boundObjects[1],
				(AppCompatImageView) boundObjects[3],
				(AppCompatImageView) boundObjects[5],
				(TextView) boundObjects[6],
				(AppCompatImageView) boundObjects[2],
				(ConstraintLayout) boundObjects[0],
				(RecyclerView) boundObjects[10],
				(SwipeRefreshLayout) boundObjects[9],
				(TextView) boundObjects[11],
				(MaterialCardView) boundObjects[12],
				(TextView) boundObjects[13],
				(TextView) boundObjects[8]
		);
		// Uses the base-class root field from slot 0, then setRootTag tags the root with this
		// binding.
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
			// Bit 1 is the only flag, and it stays set until executeBindings() clears it.
			dirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	protected void executeBindings() {
		// No expressions are bound. A pass only resets the flag so hasPendingBindings() reports false.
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
		// Nothing is observed, because the base was given a local field count of 0.
		return false;
	}
}
