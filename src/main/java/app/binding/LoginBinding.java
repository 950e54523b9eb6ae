/*
 * Looks up the login layout's views through a sixteen-slot array built by mapBindings and passes
 * them to the base class in its parameter order. The static table gives each view id a slot from 1
 * to 15, and slot 0 is the root scroll view. No data is bound: the one dirty flag only records a
 * pending pass, which the constructor and markDirty set and executeBindings resets.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.agrawalsuneet.dotsloader.loaders.TashieLoader;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obrarex.bridge.R;

public class LoginBinding extends LoginBaseBinding {
	private static final SparseIntArray viewIds;

	static {
		viewIds = new SparseIntArray();
		viewIds.put(R.id.header, 1);
		viewIds.put(R.id.login_obrarex_link, 2);
		viewIds.put(R.id.logo, 3);
		viewIds.put(R.id.login_trial_expired, 4);
		viewIds.put(R.id.login_restore_purchase, 5);
		viewIds.put(R.id.login_textinputlayout_email, 6);
		viewIds.put(R.id.input_email, 7);
		viewIds.put(R.id.imageSmartLock, 8);
		viewIds.put(R.id.login_textinputlayout_password, 9);
		viewIds.put(R.id.input_password, 10);
		viewIds.put(R.id.btnLogin, 11);
		viewIds.put(R.id.progressBar, 12);
		viewIds.put(R.id.resetPassword, 13);
		viewIds.put(R.id.link_signup, 14);
		viewIds.put(R.id.deleteAccount, 15);
	}

	private long dirtyFlags = -1L;

	public LoginBinding(DataBindingComponent component, View view) {
		// Sixteen slots are the root plus the fifteen ids in viewIds.
		this(component, view, ViewDataBinding.mapBindings(component, view, 16, null, viewIds));
	}

	private LoginBinding(DataBindingComponent component, View view, Object[] boundObjects) {
		// Casts follow viewIds: btnLogin is slot 11 and becomes loginButton, input_email is slot 7
		// and becomes emailInput, and slot 0 becomes rootScrollView.
		super(
				component,
				view,
				0,
				(MaterialButton) boundObjects[11],
				(TextView) boundObjects[15],
				(TextView) boundObjects[1],
				(ImageView) boundObjects[8],
				(TextInputEditText) boundObjects[7],
				(TextInputEditText) boundObjects[10],
				(TextView) boundObjects[14],
				(TextView) boundObjects[5],
				(TextInputLayout) boundObjects[6],
				(TextInputLayout) boundObjects[9],
				(TextView) boundObjects[4],
				(TextView) boundObjects[2],
				(ImageView) boundObjects[3],
				(TashieLoader) boundObjects[12],
				(TextView) boundObjects[13],
				(NestedScrollView) boundObjects[0]
		);
		// The root has no separate field here; the base-class field filled from slot 0 is cleared
		// before setRootTag tags the root.
		rootScrollView.setTag(null);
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
			// Bit 1 is the only flag. hasPendingBindings() stays true until executeBindings() runs.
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
		// No observable fields are registered, because the base was given a local field count of
		// 0.
		return false;
	}
}
