/*
 * Declares typed references to the login screen's views: email and password inputs with their
 * layouts, the login button, several text links, a header, logo and smart-lock image, a progress
 * loader and the root scroll view. The constructor passes the component, root and field count to
 * ViewDataBinding and then stores the sixteen views, which a subclass supplies in parameter order.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import com.agrawalsuneet.dotsloader.loaders.TashieLoader;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class LoginBaseBinding extends ViewDataBinding {
	public final MaterialButton loginButton;
	public final TextView deleteAccountButton;
	public final TextView headerText;
	public final ImageView smartLockImage;
	public final TextInputEditText emailInput;
	public final TextInputEditText passwordInput;
	public final TextView signUpLink;
	public final TextView restorePurchaseLink;
	public final TextInputLayout emailLayout;
	public final TextInputLayout passwordLayout;
	public final TextView trialExpiredText;
	public final TextView websiteLink;
	public final ImageView logoImage;
	public final TashieLoader progressLoader;
	public final TextView resetPasswordLink;
	/**
	 * The layout root; subclasses take it from slot 0 of their mapped array.
	 */
	public final NestedScrollView rootScrollView;

	/**
	 * Parameters are matched by position and many are TextView, so reordering them still compiles
	 * but binds the wrong widget; for example swapping signUpLink and restorePurchaseLink would
	 * silently exchange the two links. The subclass call has to be changed at the same time.
	 */
	protected LoginBaseBinding(Object bindingComponent, View root, int localFieldCount,
			MaterialButton loginButton, TextView deleteAccountButton, TextView headerText,
			ImageView smartLockImage, TextInputEditText emailInput, TextInputEditText passwordInput,
			TextView signUpLink, TextView restorePurchaseLink, TextInputLayout emailLayout,
			TextInputLayout passwordLayout, TextView trialExpiredText, TextView websiteLink,
			ImageView logoImage, TashieLoader progressLoader, TextView resetPasswordLink,
			NestedScrollView rootScrollView) {
		super(bindingComponent, root, localFieldCount);
		this.loginButton = loginButton;
		this.deleteAccountButton = deleteAccountButton;
		this.headerText = headerText;
		this.smartLockImage = smartLockImage;
		this.emailInput = emailInput;
		this.passwordInput = passwordInput;
		this.signUpLink = signUpLink;
		this.restorePurchaseLink = restorePurchaseLink;
		this.emailLayout = emailLayout;
		this.passwordLayout = passwordLayout;
		this.trialExpiredText = trialExpiredText;
		this.websiteLink = websiteLink;
		this.logoImage = logoImage;
		this.progressLoader = progressLoader;
		this.resetPasswordLink = resetPasswordLink;
		this.rootScrollView = rootScrollView;
	}
}
