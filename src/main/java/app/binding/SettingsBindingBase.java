/*
 * Holds the views of a settings layout as 66 public final fields and declares five vibration
 * choices. Each choice has an abstract Boolean setter and a protected Boolean field. The
 * constructor takes every view by position after the binding component, root and local field
 * count, forwards those three to ViewDataBinding and stores each view in the field of the same
 * name. A concrete subclass must implement the five setters, the only abstract methods declared
 * here.
 */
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
 * Extends ViewDataBinding without implementing any of its abstract methods, so a concrete subclass
 * also supplies executeBindings, setVariable and the rest.
 */
public abstract class SettingsBindingBase extends androidx.databinding.ViewDataBinding {

    /**
     * The account, encryption, general, password and vibration groups each have a ConstraintLayout
     * container plus icon, arrow and title views. Account, password and vibration also have a
     * SettingsItems container, and encryption has encryptionItems and encryptionHelp.
     */
    public final ConstraintLayout accountSettings;
    public final AppCompatImageView accountSettingsIcon;
    public final AppCompatImageView accountSettingsIconArrow;
    public final ConstraintLayout accountSettingsItems;
    public final AppCompatTextView accountSettingsTitle;
    public final AppCompatImageView back;
    public final TextView encryptionHelp;
    public final ConstraintLayout encryptionItems;
    public final ConstraintLayout encryptionSettings;
    public final AppCompatImageView encryptionSettingsArrow;
    public final AppCompatImageView encryptionSettingsIcon;
    public final AppCompatTextView encryptionSettingsTitle;
    public final ConstraintLayout generalSettings;
    public final AppCompatImageView generalSettingsArrow;
    public final AppCompatImageView generalSettingsIcon;
    public final AppCompatTextView generalSettingsTitle;
    /**
     * A Guideline is an invisible ConstraintLayout positioning helper, not a visible widget.
     */
    public final Guideline guidelineVibration;
    public final TextView incomingCallTitle;
    public final ConstraintLayout passwordSettings;
    public final AppCompatImageView passwordSettingsIcon;
    public final AppCompatImageView passwordSettingsIconArrow;
    public final ConstraintLayout passwordSettingsItems;
    public final AppCompatTextView passwordSettingsTitle;
    public final TextView settings;
    /**
     * Nine SwitchCompat toggles are held here, and this class neither reads nor sets their checked
     * state.
     */
    public final SwitchCompat settingsBatteryCharge;
    public final TextView settingsBatteryChargeText;
    public final SwitchCompat settingsCallNotification;
    public final TextView settingsChangePassword;
    public final SwitchCompat settingsClipboardSharing;
    /**
     * Four TextInputEditText fields hold typed text: the current, new and confirm password fields
     * and settingsEncryption. Each is paired with a TextInputLayout field of matching name.
     */
    public final TextInputEditText settingsConfirmPassword;
    public final TextInputEditText settingsCurrentPassword;
    public final TextView settingsDeleteAccount;
    public final SwitchCompat settingsDoNotShowForNativeApps;
    public final TextInputEditText settingsEncryption;
    public final TextInputLayout settingsEncryptionLayout;
    public final TextView settingsGDPR;
    public final ConstraintLayout settingsItems;
    public final SwitchCompat settingsMirrorScreenOff;
    public final TextInputEditText settingsNewPassword;
    public final SwitchCompat settingsOngoingNotifications;
    /**
     * Run-as-persistent, show-history and use-dialog-for-reply each come as a switch with a Text
     * and a Help TextView. Battery charge has a switch and a Text view only.
     */
    public final SwitchCompat settingsRunAsPersistent;
    public final TextView settingsRunAsPersistentHelp;
    public final TextView settingsRunAsPersistentText;
    public final TextView settingsSaveEncryption;
    public final SwitchCompat settingsShowHistory;
    public final TextView settingsShowHistoryHelp;
    public final TextView settingsShowHistoryText;
    public final TextInputLayout settingsTextInputLayoutConfirmPassword;
    public final TextInputLayout settingsTextInputLayoutCurrentPassword;
    public final TextInputLayout settingsTextInputLayoutNewPassword;
    public final SwitchCompat settingsUseDialogForReply;
    public final TextView settingsUseDialogForReplyHelp;
    public final TextView settingsUseDialogForReplyText;
    public final TextView shareClipboardHelpText;
    public final TextView shareClipboardTitle;
    /**
     * ttlButton is a plain Button, unlike the MaterialButton vibration buttons, so
     * MaterialButton-only methods need a cast.
     */
    public final Button ttlButton;
    /**
     * Five MaterialButtons (Short, Long, Burst, Medium and Disabled) each have a matching Boolean
     * field and abstract setter below.
     */
    public final MaterialButton vibrationShort;
    public final MaterialButton vibrationLong;
    public final MaterialButton vibrationBurst;
    public final MaterialButton vibrationMedium;
    public final ConstraintLayout vibrationSettings;
    public final AppCompatImageView vibrationSettingsIcon;
    public final AppCompatImageView vibrationSettingsIconArrow;
    public final ConstraintLayout vibrationSettingsItems;
    public final AppCompatTextView vibrationSettingsTitle;
    public final MaterialButton vibrationDisabled;

    /**
     * 66 view parameters follow the first three, and many share a type, such as ten
     * ConstraintLayouts. Two swapped arguments of one type still compile and put views in the
     * wrong fields without any error.
     */
    protected SettingsBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout accountSettings, AppCompatImageView accountSettingsIcon, AppCompatImageView accountSettingsIconArrow,
            ConstraintLayout accountSettingsItems, AppCompatTextView accountSettingsTitle, AppCompatImageView back,
            TextView encryptionHelp, ConstraintLayout encryptionItems,
            ConstraintLayout encryptionSettings, AppCompatImageView encryptionSettingsArrow,
            AppCompatImageView encryptionSettingsIcon, AppCompatTextView encryptionSettingsTitle,
            ConstraintLayout generalSettings, AppCompatImageView generalSettingsArrow,
            AppCompatImageView generalSettingsIcon, AppCompatTextView generalSettingsTitle,
            Guideline guidelineVibration, TextView incomingCallTitle, ConstraintLayout passwordSettings,
            AppCompatImageView passwordSettingsIcon, AppCompatImageView passwordSettingsIconArrow,
            ConstraintLayout passwordSettingsItems, AppCompatTextView passwordSettingsTitle, TextView settings,
            SwitchCompat settingsBatteryCharge, TextView settingsBatteryChargeText, SwitchCompat settingsCallNotification,
            TextView settingsChangePassword, SwitchCompat settingsClipboardSharing,
            TextInputEditText settingsConfirmPassword, TextInputEditText settingsCurrentPassword, TextView settingsDeleteAccount,
            SwitchCompat settingsDoNotShowForNativeApps, TextInputEditText settingsEncryption,
            TextInputLayout settingsEncryptionLayout, TextView settingsGDPR,
            ConstraintLayout settingsItems, SwitchCompat settingsMirrorScreenOff,
            TextInputEditText settingsNewPassword, SwitchCompat settingsOngoingNotifications, SwitchCompat settingsRunAsPersistent,
            TextView settingsRunAsPersistentHelp, TextView settingsRunAsPersistentText, TextView settingsSaveEncryption,
            SwitchCompat settingsShowHistory, TextView settingsShowHistoryHelp, TextView settingsShowHistoryText,
            TextInputLayout settingsTextInputLayoutConfirmPassword, TextInputLayout settingsTextInputLayoutCurrentPassword,
            TextInputLayout settingsTextInputLayoutNewPassword, SwitchCompat settingsUseDialogForReply, TextView settingsUseDialogForReplyHelp,
            TextView settingsUseDialogForReplyText, TextView shareClipboardHelpText, TextView shareClipboardTitle,
            Button ttlButton, MaterialButton vibrationShort,
            MaterialButton vibrationLong, MaterialButton vibrationBurst,
            MaterialButton vibrationMedium, ConstraintLayout vibrationSettings,
            AppCompatImageView vibrationSettingsIcon, AppCompatImageView vibrationSettingsIconArrow,
            ConstraintLayout vibrationSettingsItems, AppCompatTextView vibrationSettingsTitle,
            MaterialButton vibrationDisabled) {

        // The binding component, typed Object here, the root and the local field count are passed
        // on as given.
        super(_bindingComponent, _root, _localFieldCount
        );
        // Each assignment copies one parameter into the field of the same name. Adding a view
        // needs a field, a parameter in the right position and an assignment, since an unassigned
        // final field will not compile.
        this.accountSettings = accountSettings;
        this.accountSettingsIcon = accountSettingsIcon;
        this.accountSettingsIconArrow = accountSettingsIconArrow;
        this.accountSettingsItems = accountSettingsItems;
        this.accountSettingsTitle = accountSettingsTitle;
        this.back = back;
        this.encryptionHelp = encryptionHelp;
        this.encryptionItems = encryptionItems;
        this.encryptionSettings = encryptionSettings;
        this.encryptionSettingsArrow = encryptionSettingsArrow;
        this.encryptionSettingsIcon = encryptionSettingsIcon;
        this.encryptionSettingsTitle = encryptionSettingsTitle;
        this.generalSettings = generalSettings;
        this.generalSettingsArrow = generalSettingsArrow;
        this.generalSettingsIcon = generalSettingsIcon;
        this.generalSettingsTitle = generalSettingsTitle;
        this.guidelineVibration = guidelineVibration;
        this.incomingCallTitle = incomingCallTitle;
        this.passwordSettings = passwordSettings;
        this.passwordSettingsIcon = passwordSettingsIcon;
        this.passwordSettingsIconArrow = passwordSettingsIconArrow;
        this.passwordSettingsItems = passwordSettingsItems;
        this.passwordSettingsTitle = passwordSettingsTitle;
        this.settings = settings;
        this.settingsBatteryCharge = settingsBatteryCharge;
        this.settingsBatteryChargeText = settingsBatteryChargeText;
        this.settingsCallNotification = settingsCallNotification;
        this.settingsChangePassword = settingsChangePassword;
        this.settingsClipboardSharing = settingsClipboardSharing;
        this.settingsConfirmPassword = settingsConfirmPassword;
        this.settingsCurrentPassword = settingsCurrentPassword;
        this.settingsDeleteAccount = settingsDeleteAccount;
        this.settingsDoNotShowForNativeApps = settingsDoNotShowForNativeApps;
        this.settingsEncryption = settingsEncryption;
        this.settingsEncryptionLayout = settingsEncryptionLayout;
        this.settingsGDPR = settingsGDPR;
        this.settingsItems = settingsItems;
        this.settingsMirrorScreenOff = settingsMirrorScreenOff;
        this.settingsNewPassword = settingsNewPassword;
        this.settingsOngoingNotifications = settingsOngoingNotifications;
        this.settingsRunAsPersistent = settingsRunAsPersistent;
        this.settingsRunAsPersistentHelp = settingsRunAsPersistentHelp;
        this.settingsRunAsPersistentText = settingsRunAsPersistentText;
        this.settingsSaveEncryption = settingsSaveEncryption;
        this.settingsShowHistory = settingsShowHistory;
        this.settingsShowHistoryHelp = settingsShowHistoryHelp;
        this.settingsShowHistoryText = settingsShowHistoryText;
        this.settingsTextInputLayoutConfirmPassword = settingsTextInputLayoutConfirmPassword;
        this.settingsTextInputLayoutCurrentPassword = settingsTextInputLayoutCurrentPassword;
        this.settingsTextInputLayoutNewPassword = settingsTextInputLayoutNewPassword;
        this.settingsUseDialogForReply = settingsUseDialogForReply;
        this.settingsUseDialogForReplyHelp = settingsUseDialogForReplyHelp;
        this.settingsUseDialogForReplyText = settingsUseDialogForReplyText;
        this.shareClipboardHelpText = shareClipboardHelpText;
        this.shareClipboardTitle = shareClipboardTitle;
        this.ttlButton = ttlButton;
        this.vibrationShort = vibrationShort;
        this.vibrationLong = vibrationLong;
        this.vibrationBurst = vibrationBurst;
        this.vibrationMedium = vibrationMedium;
        this.vibrationSettings = vibrationSettings;
        this.vibrationSettingsIcon = vibrationSettingsIcon;
        this.vibrationSettingsIconArrow = vibrationSettingsIconArrow;
        this.vibrationSettingsItems = vibrationSettingsItems;
        this.vibrationSettingsTitle = vibrationSettingsTitle;
        this.vibrationDisabled = vibrationDisabled;

    }

    /**
     * The setters take Boolean objects, so null is a legal argument and the implementation decides
     * how to treat it.
     */
    public abstract void setVibrationBurst(java.lang.Boolean VibrationBurst);

    public abstract void setVibrationDisabled(java.lang.Boolean VibrationDisabled);

    public abstract void setVibrationLong(java.lang.Boolean VibrationLong);

    public abstract void setVibrationMedium(java.lang.Boolean VibrationMedium);

    /**
     * Each protected field starts as null because nothing in this class assigns it. Subclasses can
     * read and write it directly.
     */
    protected java.lang.Boolean vibrationBurstSelected;

    protected java.lang.Boolean vibrationDisabledSelected;

    protected java.lang.Boolean vibrationLongSelected;

    protected java.lang.Boolean vibrationMediumSelected;

    /**
     * The fifth setter, paired with vibrationShortSelected below in the same way the other four
     * pair with vibrationBurstSelected, vibrationDisabledSelected, vibrationLongSelected and
     * vibrationMediumSelected.
     */
    public abstract void setVibrationShort(java.lang.Boolean VibrationShort);

    /**
     * Declared apart from the other four fields but follows the same rules: it stays null until a
     * subclass assigns it.
     */
    protected java.lang.Boolean vibrationShortSelected;
}
