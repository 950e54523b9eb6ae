/*
 * Fills the input bottom sheet's nine view slots and hands them to InputDialogBinding in the order
 * its constructor wants. The public constructor has mapBindings build a nine-slot array from the
 * inflated view, and the private one casts each slot to its widget type. The layout has no
 * variables or observed fields, so dirtyFlags only records whether a rebind is pending:
 * invalidateAll sets it and requests a rebind, and executeBindings clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obrarex.bridge.R;

/**
 * Binding for fragment_bottom_sheet_dialog_input. Slot 0 is the root scroll view; the other views
 * are found by id. It has no variables.
 */
public class FragmentBottomSheetDialogInputBinding extends InputDialogBinding {
	/**
	 * Maps a view id to its slot in the array mapBindings returns. Each slot number must match the
	 * index the private constructor casts, so a change here needs the same change there.
	 */
	private static final SparseIntArray viewIds;

	static {
		viewIds = new SparseIntArray();
		viewIds.put(R.id.container, 1);
		viewIds.put(R.id.view_snackbar_title, 2);
		viewIds.put(R.id.view_snackbar_text, 3);
		viewIds.put(R.id.inputLayout, 4);
		viewIds.put(R.id.view_snackbar_input, 5);
		viewIds.put(R.id.helpText, 6);
		viewIds.put(R.id.view_snackbar_action_positive, 7);
		viewIds.put(R.id.view_snackbar_action_negative, 8);
	}

	/**
	 * Starts as -1 so that hasPendingBindings already reports true while the constructor runs.
	 * invalidateAll then sets 1, the one bit this binding uses.
	 */
	private long dirtyFlags = -1L;

	public FragmentBottomSheetDialogInputBinding(DataBindingComponent component, View view) {
		// 9 is the array length, covering slot 0 plus the eight slots in viewIds.
		this(component, view, ViewDataBinding.mapBindings(component, view, 9, null, viewIds));
	}

	private FragmentBottomSheetDialogInputBinding(DataBindingComponent component, View view, Object[] boundObjects) {
		// The superclass takes its views in its own order, not slot order: slot 5, the edit text,
		// comes before slot 4, its layout. The 0 is the count of observed local fields, since none
		// are watched.
		super(
				component,
				view,
				0,
				(TextView) boundObjects[2],
				(TextView) boundObjects[3],
				(TextInputEditText) boundObjects[5],
				(TextInputLayout) boundObjects[4],
				(ConstraintLayout) boundObjects[1],
				(NestedScrollView) boundObjects[0],
				(TextView) boundObjects[6],
				(MaterialButton) boundObjects[7],
				(MaterialButton) boundObjects[8]
		);
		// Clears the root view's tag once the views are found, and setRootTag then attaches this
		// binding to the root view.
		scrollView.setTag(null);
		setRootTag(view);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return dirtyFlags != 0L;
		}
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		// Returns false for every id because the layout declares no variables.
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		// Has nothing to bind, so it only clears the flag, which makes hasPendingBindings return
		// false.
		synchronized (this) {
			dirtyFlags = 0L;
		}
	}
}
