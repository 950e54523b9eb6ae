/*
 * Holds the 13 views of the registration layout as public final fields, set once by the
 * constructor and read directly by callers. A subclass maps the layout and passes each view in the
 * parameter order below. The binding component, root and local field count go to ViewDataBinding
 * unchanged.
 */
package app.binding;

import android.view.View;

public abstract class RegisterBindingBase extends androidx.databinding.ViewDataBinding {

    /**
     * The fields are final and assigned only in the constructor, so each refers to the view passed
     * in for the binding's whole life.
     */
    public final androidx.appcompat.widget.AppCompatImageView backButton;
    public final com.google.android.material.button.MaterialButton registerButton;
    public final com.google.android.material.textfield.TextInputEditText confirmPasswordInput;
    public final com.google.android.material.textfield.TextInputEditText emailInput;
    public final com.google.android.material.textfield.TextInputEditText passwordInput;
    public final android.widget.TextView linkLoginText;
    public final android.widget.TextView helpText;
    public final android.widget.TextView headerText;
    public final android.widget.ImageView logoImage;
    public final com.agrawalsuneet.dotsloader.loaders.TashieLoader progressLoader;
    public final com.google.android.material.textfield.TextInputLayout confirmPasswordLayout;
    public final com.google.android.material.textfield.TextInputLayout emailLayout;
    public final com.google.android.material.textfield.TextInputLayout passwordLayout;

    /**
     * Parameter names differ from the fields they feed: back goes to backButton and
     * registerTextinputlayoutEmail to emailLayout. Parameter order also differs from field
     * declaration order, so callers must follow the parameter list.
     */
    protected RegisterBindingBase(Object _bindingComponent, View _root, int _localFieldCount, androidx.appcompat.widget.AppCompatImageView back,
            com.google.android.material.button.MaterialButton btnRegister, android.widget.TextView header, android.widget.TextView helpText,
            com.google.android.material.textfield.TextInputEditText inputConfirmPassword,
             com.google.android.material.textfield.TextInputEditText inputEmail,
             com.google.android.material.textfield.TextInputEditText inputPassword,
             android.widget.TextView linkLogin,
             android.widget.ImageView logo,
             com.agrawalsuneet.dotsloader.loaders.TashieLoader progressBar,
             com.google.android.material.textfield.TextInputLayout registerTextinputlayoutConfirmPassword,
             com.google.android.material.textfield.TextInputLayout registerTextinputlayoutEmail,
             com.google.android.material.textfield.TextInputLayout registerTextinputlayoutPassword
            ) {

        super(_bindingComponent, _root, _localFieldCount
        );
        // Assignments follow parameter order, and each parameter feeds exactly one field.
        this.backButton = back;
        this.registerButton = btnRegister;
        this.headerText = header;
        this.helpText = helpText;
        this.confirmPasswordInput = inputConfirmPassword;
        this.emailInput = inputEmail;
        this.passwordInput = inputPassword;
        this.linkLoginText = linkLogin;
        this.logoImage = logo;
        this.progressLoader = progressBar;
        this.confirmPasswordLayout = registerTextinputlayoutConfirmPassword;
        this.emailLayout = registerTextinputlayoutEmail;
        this.passwordLayout = registerTextinputlayoutPassword;

    }
}
