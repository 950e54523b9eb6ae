/*
 * Builds the incoming-call binding by mapping the inflated layout into a nine-slot array and
 * casting each slot into a base-class field. The static table pairs each view id with its slot,
 * and slot 0 is the root LinearLayout. No variables or expressions are bound, so the dirty flag
 * only records whether a pass is pending: markDirty sets it and requests a rebind, and
 * executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.obrarex.bridge.R;

public class IncomingCallBinding extends IncomingCallBaseBinding {
	private static final SparseIntArray viewIds;

	static {
		viewIds = new SparseIntArray();
		viewIds.put(R.id.toolbar, 1);
		viewIds.put(R.id.incomingCallTitle, 2);
		viewIds.put(R.id.incomingCallDevice, 3);
		viewIds.put(R.id.incomingCallAction1, 4);
		viewIds.put(R.id.incomingCallDivider2, 5);
		viewIds.put(R.id.incomingCallAction2, 6);
		viewIds.put(R.id.incomingCallDivider3, 7);
		viewIds.put(R.id.incomingCallAction3, 8);
	}

	private final LinearLayout rootLayout;
	private long dirtyFlags = -1L;

	public IncomingCallBinding(DataBindingComponent component, View view) {
		// The count 9 is the root slot plus the eight ids in viewIds, so adding a view needs both
		// a table entry and a larger count.
		this(component, view, ViewDataBinding.mapBindings(component, view, 9, null, viewIds));
	}

	private IncomingCallBinding(DataBindingComponent component, View view, Object[] boundObjects) {
		// Casts follow the slot numbers in viewIds; for example incomingCallAction1 is slot 4 and
		// becomes action1Button, and the toolbar is slot 1.
		super(
				component,
				view,
				0,
				(MaterialButton) boundObjects[4],
				(MaterialButton) boundObjects[6],
				(MaterialButton) boundObjects[8],
				(TextView) boundObjects[3],
				(View) boundObjects[5],
				(View) boundObjects[7],
				(TextView) boundObjects[2],
				(Toolbar) boundObjects[1]
		);
		rootLayout = (LinearLayout) boundObjects[0];
		rootLayout.setTag(null);
		setRootTag(view);
		// Runs after every field is set, so the single pending pass sees a complete binding.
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
