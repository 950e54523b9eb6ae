package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Base for the settings screen binding. It exposes public view references and stores five Boolean
 * layout variables whose setters a subclass must implement.
 */
public abstract class SettingsBindingBase extends androidx.databinding.ViewDataBinding {

    /**
     * Several fields have near-identical names but hold separate views: textSettingsTitle and
     * txtSettingsTitle, textSettingsSubtitle and txtSettingsSubtitle, autoSyncSwitch and
     * txtAutoSyncToggle, notificationsSwitch and txtNotificationsToggle, and
     * textInputLayoutConfirmPassword and txtWrapperConfirmPassword. Pick by the exact name.
     */
    public final ConstraintLayout headerContainer;
    public final AppCompatImageView btnSettingsLeft;
    public final AppCompatImageView btnSettingsRight;
    public final ConstraintLayout contentContainer;
    public final AppCompatTextView textSettingsTitle;
    public final AppCompatImageView btnCloseSettings;
    public final TextView textSettingsSubtitle;
    public final ConstraintLayout txtAutoSyncLabelContainer;
    public final ConstraintLayout txtDarkModeSmallLayout;
    public final AppCompatImageView txtDarkModeSmallIconLeft;
    public final AppCompatImageView txtDarkModeSmallIconRight;
    public final AppCompatTextView txtDarkModeSmall;
    public final ConstraintLayout txtLocationLabelContainer;
    public final AppCompatImageView txtLocationLabelIcon;
    public final AppCompatImageView txtAutoSyncLabelIcon;
    public final AppCompatTextView txtLocationLabelSwitch;
    public final Guideline guidelineHorizontal;
    public final TextView txtDarkModeLarge;
    public final ConstraintLayout txtEmailRow;
    public final AppCompatImageView txtEmailRowIcon;
    public final AppCompatImageView txtServerIcon;
    public final ConstraintLayout txtAutoSyncToggleContainer;
    public final AppCompatTextView txtEmailLabel;
    public final TextView txtApiUrlLabel;
    public final SwitchCompat wifiOnlySwitch;
    public final TextView txtAutoSyncLabel;
    public final SwitchCompat autoSyncSwitch;
    public final TextView txtNotificationsLabel;
    public final SwitchCompat notificationsSwitch;
    public final TextInputEditText textConfirmPassword;
    public final TextInputEditText textEmail;
    public final TextView txtLocationLabel;
    public final SwitchCompat locationSwitch;
    public final TextInputEditText textPassword;
    public final TextInputLayout textInputLayoutConfirmPassword;
    public final TextView txtApiUrlValue;
    public final ConstraintLayout txtNotificationsToggleContainer;
    public final SwitchCompat darkThemeSwitch;
    public final TextInputEditText textServerId;
    public final SwitchCompat txtAutoSyncToggle;
    public final SwitchCompat txtNotificationsToggle;
    public final TextView txtAvailableIdsLabel;
    public final TextView txtAvailableIdsValue;
    public final TextView txtInfoFixed;
    public final SwitchCompat serverIdSwitch;
    public final TextView txtServerIdLabel;
    public final TextView txtServerIdValue;
    public final TextInputLayout textInputLayoutEmail;
    public final TextInputLayout textInputLayoutPassword;
    public final TextInputLayout txtWrapperConfirmPassword;
    public final SwitchCompat stableIdSwitch;
    public final TextView txtSettingsSubtitle;
    public final TextView txtSettingsTitle;
    public final TextView txtStableIdLabel;
    public final TextView txtStableIdValue;
    /**
     * This one is a plain Button, while the other action buttons in this group are MaterialButton.
     */
    public final Button txtSettingsLogoutButton;
    public final MaterialButton logoutButton;
    public final MaterialButton cancelButton;
    public final MaterialButton editButton;
    public final MaterialButton resetButton;
    public final ConstraintLayout txtSettingsLogoutFooter;
    public final AppCompatImageView txtSettingsLogoutFooterLeftIcon;
    public final AppCompatImageView txtSettingsLogoutFooterRightIcon;
    public final ConstraintLayout txtSettingsLogoutFooterLeft;
    public final AppCompatTextView txtSettingsLogoutFooterLeftText;
    public final MaterialButton saveButton;

    /**
     * Arguments are matched by position only. Long runs share a type (SwitchCompat, TextView,
     * TextInputEditText, MaterialButton, AppCompatImageView), so two swapped arguments still
     * compile and bind the wrong views. Keep the subclass call in exactly this order, and add any
     * new view at the same position in both places.
     */
    protected SettingsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout headerContainer, AppCompatImageView btnSettingsLeft, AppCompatImageView btnSettingsRight,
            ConstraintLayout contentContainer, AppCompatTextView textSettingsTitle, AppCompatImageView btnCloseSettings,
            TextView textSettingsSubtitle, ConstraintLayout txtAutoSyncLabelContainer,
            ConstraintLayout txtDarkModeSmallLayout, AppCompatImageView txtDarkModeSmallIconLeft,
            AppCompatImageView txtDarkModeSmallIconRight, AppCompatTextView txtDarkModeSmall,
            ConstraintLayout txtLocationLabelContainer, AppCompatImageView txtLocationLabelIcon,
            AppCompatImageView txtAutoSyncLabelIcon, AppCompatTextView txtLocationLabelSwitch,
            Guideline guidelineHorizontal, TextView txtDarkModeLarge, ConstraintLayout txtEmailRow,
            AppCompatImageView txtEmailRowIcon, AppCompatImageView txtServerIcon,
            ConstraintLayout txtAutoSyncToggleContainer, AppCompatTextView txtEmailLabel, TextView txtApiUrlLabel,
            SwitchCompat wifiOnlySwitch, TextView txtAutoSyncLabel, SwitchCompat autoSyncSwitch,
            TextView txtNotificationsLabel, SwitchCompat notificationsSwitch,
            TextInputEditText textConfirmPassword, TextInputEditText textEmail, TextView txtLocationLabel,
            SwitchCompat locationSwitch, TextInputEditText textPassword,
            TextInputLayout textInputLayoutConfirmPassword, TextView txtApiUrlValue,
            ConstraintLayout txtNotificationsToggleContainer, SwitchCompat darkThemeSwitch,
            TextInputEditText textServerId, SwitchCompat txtAutoSyncToggle, SwitchCompat txtNotificationsToggle,
            TextView txtAvailableIdsLabel, TextView txtAvailableIdsValue, TextView txtInfoFixed,
            SwitchCompat serverIdSwitch, TextView txtServerIdLabel, TextView txtServerIdValue,
            TextInputLayout textInputLayoutEmail, TextInputLayout textInputLayoutPassword,
            TextInputLayout txtWrapperConfirmPassword, SwitchCompat stableIdSwitch, TextView txtSettingsSubtitle,
            TextView txtSettingsTitle, TextView txtStableIdLabel, TextView txtStableIdValue,
            Button txtSettingsLogoutButton, MaterialButton settingsActionButton,
            MaterialButton settingsCancelButton, MaterialButton settingsEditButton,
            MaterialButton settingsResetButton, ConstraintLayout txtSettingsLogoutFooter,
            AppCompatImageView txtSettingsLogoutFooterLeftIcon, AppCompatImageView txtSettingsLogoutFooterRightIcon,
            ConstraintLayout txtSettingsLogoutFooterLeft, AppCompatTextView txtSettingsLogoutFooterLeftText,
            MaterialButton settingsSaveButton) {

        // Every view reference is final and assigned only here, so it cannot be replaced after
        // construction. A null argument stays null for the life of the binding.
        super(_bindingComponent, _root, _localFieldCount
        );
        this.headerContainer = headerContainer;
        this.btnSettingsLeft = btnSettingsLeft;
        this.btnSettingsRight = btnSettingsRight;
        this.contentContainer = contentContainer;
        this.textSettingsTitle = textSettingsTitle;
        this.btnCloseSettings = btnCloseSettings;
        this.textSettingsSubtitle = textSettingsSubtitle;
        this.txtAutoSyncLabelContainer = txtAutoSyncLabelContainer;
        this.txtDarkModeSmallLayout = txtDarkModeSmallLayout;
        this.txtDarkModeSmallIconLeft = txtDarkModeSmallIconLeft;
        this.txtDarkModeSmallIconRight = txtDarkModeSmallIconRight;
        this.txtDarkModeSmall = txtDarkModeSmall;
        this.txtLocationLabelContainer = txtLocationLabelContainer;
        this.txtLocationLabelIcon = txtLocationLabelIcon;
        this.txtAutoSyncLabelIcon = txtAutoSyncLabelIcon;
        this.txtLocationLabelSwitch = txtLocationLabelSwitch;
        this.guidelineHorizontal = guidelineHorizontal;
        this.txtDarkModeLarge = txtDarkModeLarge;
        this.txtEmailRow = txtEmailRow;
        this.txtEmailRowIcon = txtEmailRowIcon;
        this.txtServerIcon = txtServerIcon;
        this.txtAutoSyncToggleContainer = txtAutoSyncToggleContainer;
        this.txtEmailLabel = txtEmailLabel;
        this.txtApiUrlLabel = txtApiUrlLabel;
        this.wifiOnlySwitch = wifiOnlySwitch;
        this.txtAutoSyncLabel = txtAutoSyncLabel;
        this.autoSyncSwitch = autoSyncSwitch;
        this.txtNotificationsLabel = txtNotificationsLabel;
        this.notificationsSwitch = notificationsSwitch;
        this.textConfirmPassword = textConfirmPassword;
        this.textEmail = textEmail;
        this.txtLocationLabel = txtLocationLabel;
        this.locationSwitch = locationSwitch;
        this.textPassword = textPassword;
        this.textInputLayoutConfirmPassword = textInputLayoutConfirmPassword;
        this.txtApiUrlValue = txtApiUrlValue;
        this.txtNotificationsToggleContainer = txtNotificationsToggleContainer;
        this.darkThemeSwitch = darkThemeSwitch;
        this.textServerId = textServerId;
        this.txtAutoSyncToggle = txtAutoSyncToggle;
        this.txtNotificationsToggle = txtNotificationsToggle;
        this.txtAvailableIdsLabel = txtAvailableIdsLabel;
        this.txtAvailableIdsValue = txtAvailableIdsValue;
        this.txtInfoFixed = txtInfoFixed;
        this.serverIdSwitch = serverIdSwitch;
        this.txtServerIdLabel = txtServerIdLabel;
        this.txtServerIdValue = txtServerIdValue;
        this.textInputLayoutEmail = textInputLayoutEmail;
        this.textInputLayoutPassword = textInputLayoutPassword;
        this.txtWrapperConfirmPassword = txtWrapperConfirmPassword;
        this.stableIdSwitch = stableIdSwitch;
        this.txtSettingsSubtitle = txtSettingsSubtitle;
        this.txtSettingsTitle = txtSettingsTitle;
        this.txtStableIdLabel = txtStableIdLabel;
        this.txtStableIdValue = txtStableIdValue;
        this.txtSettingsLogoutButton = txtSettingsLogoutButton;
        this.logoutButton = settingsActionButton;
        this.cancelButton = settingsCancelButton;
        this.editButton = settingsEditButton;
        this.resetButton = settingsResetButton;
        this.txtSettingsLogoutFooter = txtSettingsLogoutFooter;
        this.txtSettingsLogoutFooterLeftIcon = txtSettingsLogoutFooterLeftIcon;
        this.txtSettingsLogoutFooterRightIcon = txtSettingsLogoutFooterRightIcon;
        this.txtSettingsLogoutFooterLeft = txtSettingsLogoutFooterLeft;
        this.txtSettingsLogoutFooterLeftText = txtSettingsLogoutFooterLeftText;
        this.saveButton = settingsSaveButton;

    }

    /**
     * These setters take a boxed Boolean, so callers may pass null. This class does not say how
     * null should be shown.
     */
    public abstract void setWifiOnly(java.lang.Boolean WifiOnly);

    public abstract void setAutoSync(java.lang.Boolean AutoSync);

    public abstract void setNotifications(java.lang.Boolean Notifications);

    public abstract void setLocation(java.lang.Boolean Location);

    /**
     * These fields start null until a setter stores a value. Code reading them must handle null,
     * for example with safeUnbox, which turns null into false.
     */
    protected java.lang.Boolean wifiOnlyEnabled;

    protected java.lang.Boolean autoSyncEnabled;

    protected java.lang.Boolean notificationsEnabled;

    protected java.lang.Boolean locationEnabled;

    /**
     * The fifth setter, paired with darkThemeEnabled below in the same way the other four pair
     * with wifiOnlyEnabled, autoSyncEnabled, notificationsEnabled and locationEnabled.
     */
    public abstract void setDarkTheme(java.lang.Boolean DarkTheme);

    protected java.lang.Boolean darkThemeEnabled;
}
