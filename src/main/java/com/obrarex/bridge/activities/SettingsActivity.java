/*
 * Builds the app's settings screen. onCreate inflates the data-bound layout, wires five
 * collapsible sections, and calls setup methods that load each stored preference into its control
 * and attach listeners that write changes back through Prefs. Password change, account deletion
 * and the collected-data listing go through AccountApi, whose callbacks clear the form, return to
 * login or open a dialog. The battery alert pairs a stored flag with a stored percent, asks for
 * the percent in an input dialog, and fires PowerConnectionReceiver at once when the device is
 * plugged in. The single helpDialog field holds whichever help sheet was opened last, and onPause
 * dismisses it.
 */
package com.obrarex.bridge.activities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;

import app.sync.AccountApi;
import app.binding.SettingsBindingBase;
import app.ui.DurationPickerFragment;
import app.bridge.BottomSheetDialogs;
import app.bridge.PrefKeys;
import app.bridge.SnackbarUtils;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obrarex.bridge.R;
import com.obrarex.bridge.db.UniqueDevice;
import com.obrarex.bridge.receiver.PowerConnectionReceiver;

import java.util.List;

import org.json.JSONObject;

import com.pixplicity.easyprefs.library.Prefs;

public class SettingsActivity extends CredentialBaseActivity {
    /**
     * Set in onCreate before any setup method runs; every listener in the class reads or writes
     * views through it.
     */
    private SettingsBindingBase binding;
    /**
     * Shared by both help sheets: opening one replaces the reference, so the close buttons and
     * onPause act on the sheet shown most recently.
     */
    private BottomSheetDialog helpDialog;
    /**
     * Last saved key, loaded in setupEncryptionField and updated on save; the text watcher
     * compares the field against it to decide what the save button offers.
     */
    private String encryptionKey;

    /**
     * Inflates the reply-help layout and finds its close button on that inflated view, then shows
     * it as a bottom sheet stored in helpDialog.
     */
    private void showReplyHelpDialog(View view) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_use_dialog_for_reply_help, null);
        helpDialog = new BottomSheetDialog(this);
        helpDialog.setContentView(dialogView);

        View closeButton = dialogView.findViewById(R.id.view_snackbar_action_positive);
        if (closeButton != null) {
            closeButton.setOnClickListener(v -> closeReplyHelpDialog(v));
        }

        helpDialog.show();
    }

    /**
     * Saves the field's current text as the key, including an empty string, which removes it.
     * Updating encryptionKey makes later watcher checks compare against the new value. The
     * snackbar wording depends on whether the saved text was empty.
     */
    private void saveEncryptionKey(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(binding.settingsEncryption.getWindowToken(), 0);

        Prefs.putString(PrefKeys.encryptionKey, binding.settingsEncryption.getText().toString());

        encryptionKey = binding.settingsEncryption.getText().toString();

        if (!TextUtils.isEmpty(binding.settingsEncryption.getText())) {
            SnackbarUtils.showSuccessSnackbar(this, R.string.settings_encryption_saved);
        } else {
            SnackbarUtils.showSuccessSnackbar(this, R.string.settings_encryption_removed);
        }
    }

    private void closeRunAsPersistentHelp(View view) {
        helpDialog.dismiss();
    }

    private void showRunAsPersistentHelp(View view) {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_view_run_as_persistent_help, null);
        helpDialog = new BottomSheetDialog(this);
        helpDialog.setContentView(dialogView);

        // The lookup goes through the dialog rather than the inflated view, so the null check
        // keeps a missing button from throwing.
        final View closeButton = helpDialog.findViewById(R.id.view_snackbar_action_positive);
        if (closeButton != null) {
            closeButton.setOnClickListener(v -> closeRunAsPersistentHelp(v));
        }

        // Forces the sheet fully open once shown, rather than leaving it at its default height.
        // The design_bottom_sheet frame only exists after the dialog is laid out.
        helpDialog.setOnShowListener(dialog -> {
            FrameLayout bottomSheet = ((BottomSheetDialog) dialog).findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });

        helpDialog.show();
    }

    /**
     * Runs only after the server accepts the change. It clears all three fields, then stores the
     * email with the confirmed (new) password through saveCredentials, using an empty completion
     * callback.
     */
    private void resetPasswordForm(final String email, final String confirmPassword) {
        binding.settingsCurrentPassword.getText().clear();
        binding.settingsNewPassword.getText().clear();
        binding.settingsConfirmPassword.getText().clear();
        saveCredentials(email, confirmPassword, () -> {
        });
    }

    /**
     * Collects the three password fields and the stored email into a JSON body. On success,
     * resetPasswordForm receives the email and confirmation captured here, before any field is
     * cleared.
     */
    private void changePassword(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        imm.hideSoftInputFromWindow(binding.settingsChangePassword.getWindowToken(), 0);

        final String email = Prefs.getString(PrefKeys.emailKey, "");
        final String confirmPassword = binding.settingsConfirmPassword.getText().toString();

        JSONObject credentials = new JSONObject();
        try {
            credentials.put("OldPassword", binding.settingsCurrentPassword.getText().toString());
            credentials.put("NewPassword", binding.settingsNewPassword.getText().toString());
            credentials.put("ConfirmPassword", binding.settingsConfirmPassword.getText().toString());
            credentials.put("Email", email);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        AccountApi.changePassword(this, credentials,
                () -> resetPasswordForm(email, confirmPassword));
    }

    /**
     * Shared click handler for the five vibration options. It clears all five binding flags first
     * so exactly one stays set, then stores the matching name. An id outside the five leaves every
     * flag false and stores nothing.
     */
    private void onVibrationSelected(View view) {
        binding.setVibrationDisabled(false);
        binding.setVibrationShort(false);
        binding.setVibrationMedium(false);
        binding.setVibrationLong(false);
        binding.setVibrationBurst(false);

        int id = view.getId();

        if (id == R.id.vibrationDisabled) {
            Prefs.putString(PrefKeys.vibrationKey, "Disabled");
            binding.setVibrationDisabled(true);
        } else if (id == R.id.vibrationShort) {
            Prefs.putString(PrefKeys.vibrationKey, "Short");
            binding.setVibrationShort(true);
        } else if (id == R.id.vibrationMedium) {
            Prefs.putString(PrefKeys.vibrationKey, "Medium");
            binding.setVibrationMedium(true);
        } else if (id == R.id.vibrationLong) {
            Prefs.putString(PrefKeys.vibrationKey, "Long");
            binding.setVibrationLong(true);
        } else if (id == R.id.vibrationBurst) {
            Prefs.putString(PrefKeys.vibrationKey, "Burst");
            binding.setVibrationBurst(true);
        }
    }

    /**
     * The data-info button lists what the server holds. The delete button asks for confirmation
     * with a premium- or non-premium-specific message, and only a confirmed dialog calls
     * deleteAccount.
     */
    private void setupAccountButtons() {
        binding.settingsGDPR.setOnClickListener(view -> showDataInfo(view));
        binding.settingsDeleteAccount.setOnClickListener(new View.OnClickListener() {
            // Runs after the server confirms deletion: marks the user logged out, opens
            // LoginActivity and closes settings so back does not return here.
            private void restartLogin() {
                Prefs.putBoolean(PrefKeys.loggedOutKey, true);
                startActivity(new Intent(SettingsActivity.this, LoginActivity.class));
                finish();
            }

            private void onConfirmDelete(final boolean confirmed) {
                if (confirmed) {
                    AccountApi.deleteAccount(SettingsActivity.this, () -> restartLogin());
                }
            }

            @Override
            public void onClick(View v) {
                String message = getString(R.string.settings_delete_account_dialog_message_non_premium);

                if (Prefs.getBoolean(PrefKeys.premiumKey, false)) {
                    message = getString(R.string.settings_delete_account_dialog_message_premium);
                }

                BottomSheetDialogs.showTwoActionDialog(SettingsActivity.this,
                        getString(R.string.settings_delete_account_dialog_title),
                        message,
                        getString(R.string.settings_delete_account_dialog_delete_button),
                        getString(R.string.cancel),
                        BottomSheetDialogs.MessageType.WARNING,
                        confirmed -> onConfirmDelete(confirmed));
            }
        });
    }

    /**
     * 999 is the default meaning no percent is stored. The switch shows as on only when the flag
     * is true and a percent exists, so a flag left true without a percent displays as off.
     */
    private void setupBatteryAlert() {
        boolean batteryCharge = Prefs.getBoolean(PrefKeys.batteryChargeKey, false);
        int percent = Prefs.getInt(PrefKeys.batteryChargePercentKey, 999);

        binding.settingsBatteryCharge.setChecked(batteryCharge && percent != 999);

        if (percent != 999) {
            binding.settingsBatteryChargeText.setText(String.format(getString(R.string.settings_alert_me_when_battery_charging_with_value), percent));
        } else {
            binding.settingsBatteryChargeText.setText(R.string.settings_alert_me_when_battery_charging_disabled);
        }

        // Each toggle is given the percent stored at that moment (unchecking removes it).
        binding.settingsBatteryCharge.setOnCheckedChangeListener((buttonView, isChecked) -> onBatteryAlertToggled(Prefs.getInt(PrefKeys.batteryChargePercentKey, 999), buttonView, isChecked));
    }

    /**
     * On Android 10 (Q) and newer the switch is disabled and shareClipboardHelpText shown. The
     * stored value is neither read nor changed there.
     */
    private void setupClipboardSharing() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            binding.settingsClipboardSharing.setEnabled(false);
            binding.shareClipboardHelpText.setVisibility(View.VISIBLE);
            return;
        }

        // Below Android 10 the switch mirrors the stored flag, and each toggle writes it straight
        // back.
        boolean status = Prefs.getBoolean(PrefKeys.clipboardSharingKey, false);
        binding.settingsClipboardSharing.setChecked(status);
        binding.settingsClipboardSharing.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Prefs.putBoolean(PrefKeys.clipboardSharingKey, isChecked);
        });
    }

    /**
     * Loads and saves the reply-dialog flag the same way as the other switches, and adds a help
     * button that opens the explanation sheet.
     */
    private void setupUseDialogForReply() {
        boolean useDialog = Prefs.getBoolean(PrefKeys.useDialogForReplyKey, false);
        binding.settingsUseDialogForReply.setChecked(useDialog);
        binding.settingsUseDialogForReply.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Prefs.putBoolean(PrefKeys.useDialogForReplyKey, isChecked);
        });

        binding.settingsUseDialogForReplyHelp.setOnClickListener(view -> showReplyHelpDialog(view));
    }

    private void setupDoNotMirrorNativeAppsSwitch() {
        boolean status = Prefs.getBoolean(PrefKeys.doNotMirrorNativeAppsKey, false);
        binding.settingsDoNotShowForNativeApps.setChecked(status);
        binding.settingsDoNotShowForNativeApps.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Prefs.putBoolean(PrefKeys.doNotMirrorNativeAppsKey, isChecked);
        });
    }

    /**
     * An empty stored key labels the button as not active. A stored key hides the button, since
     * nothing has changed yet.
     */
    private void setupEncryptionField() {
        encryptionKey = Prefs.getString(PrefKeys.encryptionKey, "");

        if (encryptionKey.isEmpty()) {
            binding.settingsSaveEncryption.setText(getString(R.string.settings_encryption_not_active));
        } else {
            binding.settingsSaveEncryption.setVisibility(View.INVISIBLE);
        }

        // The key is filled in before the watcher is added, so loading it does not trigger the
        // watcher's button changes.
        binding.settingsEncryption.setText(encryptionKey);
        binding.settingsSaveEncryption.setOnClickListener(view -> saveEncryptionKey(view));
        binding.settingsEncryption.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Three cases. With stored key "abc": typing "abcd" shows Save, returning to "abc"
            // hides the button, and clearing the field shows Remove. With nothing stored, an empty
            // field also shows Remove.
            @Override
            public void afterTextChanged(Editable s) {
                CharSequence text = binding.settingsEncryption.getText();
                String currentText = "";

                if (text != null) {
                    currentText = text.toString();
                }

                if (!TextUtils.isEmpty(text) && !currentText.equals(encryptionKey)) {
                    binding.settingsSaveEncryption.setText(getString(R.string.save));
                    binding.settingsSaveEncryption.setVisibility(View.VISIBLE);
                } else if (currentText.equals(encryptionKey) && !TextUtils.isEmpty(text)) {
                    binding.settingsSaveEncryption.setVisibility(View.INVISIBLE);
                } else if (TextUtils.isEmpty(text)) {
                    binding.settingsSaveEncryption.setText(getString(R.string.settings_encryption_remove));
                    binding.settingsSaveEncryption.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Order has no dependency; each call loads one preference and attaches its listener
     * independently.
     */
    private void setupSwitches() {
        setupCallNotificationSwitch();
        setupRunAsPersistentSwitch();
        setupShowHistorySwitch();
        setupDoNotMirrorNativeAppsSwitch();
        setupMirrorScreenOffSwitch();
        setupOngoingNotificationSwitch();
        setupBatteryAlert();
        setupClipboardSharing();
        setupUseDialogForReply();
        setupTimeToLiveButton();
    }

    /**
     * Restores the history switch from its stored flag, default off, and writes each toggle
     * straight back.
     */
    private void setupShowHistorySwitch() {
        boolean status = Prefs.getBoolean(PrefKeys.showHistoryKey, false);
        binding.settingsShowHistory.setChecked(status);
        binding.settingsShowHistory.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Prefs.putBoolean(PrefKeys.showHistoryKey, isChecked);
        });
    }

    /**
     * Same load-and-save pattern as the other switches, plus a help button that opens the
     * persistent-mode explanation.
     */
    private void setupRunAsPersistentSwitch() {
        boolean status = Prefs.getBoolean(PrefKeys.runAsPersistentKey, false);
        binding.settingsRunAsPersistent.setChecked(status);
        binding.settingsRunAsPersistent.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Prefs.putBoolean(PrefKeys.runAsPersistentKey, isChecked);
        });

        binding.settingsRunAsPersistentHelp.setOnClickListener(view -> showRunAsPersistentHelp(view));
    }

    private void setupCallNotificationSwitch() {
        boolean status = Prefs.getBoolean(PrefKeys.callNotificationKey, false);
        binding.settingsCallNotification.setChecked(status);
        binding.settingsCallNotification.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Prefs.putBoolean(PrefKeys.callNotificationKey, isChecked);
        });
    }

    private void setupMirrorScreenOffSwitch() {
        boolean status = Prefs.getBoolean(PrefKeys.mirrorScreenOffKey, false);
        binding.settingsMirrorScreenOff.setChecked(status);
        binding.settingsMirrorScreenOff.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Prefs.putBoolean(PrefKeys.mirrorScreenOffKey, isChecked);
        });
    }

    private void setupOngoingNotificationSwitch() {
        boolean status = Prefs.getBoolean(PrefKeys.ongoingNotificationKey, false);
        binding.settingsOngoingNotifications.setChecked(status);
        binding.settingsOngoingNotifications.setOnCheckedChangeListener((buttonView, isChecked) -> {
            Prefs.putBoolean(PrefKeys.ongoingNotificationKey, isChecked);
        });
    }

    /**
     * The change button starts hidden. Only edits to the confirm field re-check the form, so
     * typing in the other two fields alone never shows it.
     */
    private void setupPasswordForm() {
        binding.settingsChangePassword.setVisibility(View.INVISIBLE);
        binding.settingsConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                CharSequence confirm = binding.settingsConfirmPassword.getText(),
                        newPass = binding.settingsNewPassword.getText(),
                        oldPass = binding.settingsCurrentPassword.getText();

                String stringConfirm = "", stringNewPass = "", stringOldPass = "";

                if (confirm != null) {
                    stringConfirm = confirm.toString();
                }

                if (newPass != null) {
                    stringNewPass = newPass.toString();
                }

                if (oldPass != null) {
                    stringOldPass = oldPass.toString();
                }

                // Visible when confirmation equals the new password and the current password is
                // non-empty. For example, new "pw1" with confirm "pw2" keeps it hidden.
                if (stringConfirm.equals(stringNewPass) && !TextUtils.isEmpty(stringOldPass)) {
                    binding.settingsChangePassword.setVisibility(View.VISIBLE);
                } else {
                    binding.settingsChangePassword.setVisibility(View.INVISIBLE);
                }
            }
        });
        binding.settingsChangePassword.setOnClickListener(view -> changePassword(view));
    }

    /**
     * Opens the duration picker through the platform fragment manager under the tag "dialog"; the
     * chosen duration is handled by DurationPickerFragment itself.
     */
    private void setupTimeToLiveButton() {
        binding.ttlButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DurationPickerFragment dialog = new DurationPickerFragment();
                dialog.show(getFragmentManager(), "dialog");
            }
        });
    }

    /**
     * An empty or "Disabled" value selects the disabled option. Any other unknown string leaves
     * all five flags false until the user taps an option.
     */
    private void setupVibrationOptions() {
        switch (Prefs.getString(PrefKeys.vibrationKey, "")) {
            case "":
                binding.setVibrationDisabled(true);
                break;
            case "Disabled":
                binding.setVibrationDisabled(true);
                break;
            case "Short":
                binding.setVibrationShort(true);
                break;
            case "Medium":
                binding.setVibrationMedium(true);
                break;
            case "Long":
                binding.setVibrationLong(true);
                break;
            case "Burst":
                binding.setVibrationBurst(true);
                break;
        }

        // One listener serves all five options; onVibrationSelected tells them apart by view id.
        View.OnClickListener onClickListener = view -> onVibrationSelected(view);

        binding.vibrationDisabled.setOnClickListener(onClickListener);
        binding.vibrationShort.setOnClickListener(onClickListener);
        binding.vibrationMedium.setOnClickListener(onClickListener);
        binding.vibrationLong.setOnClickListener(onClickListener);
        binding.vibrationBurst.setOnClickListener(onClickListener);
    }

    /**
     * Called only from the battery input callback, and only while the device is plugged in.
     */
    private void scheduleChargeCheck() {
        // Fires the power connection receiver right away, even in idle mode
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, PowerConnectionReceiver.class);
        // FLAG_ONE_SHOT lets the pending intent fire once; FLAG_IMMUTABLE stops the receiver's
        // intent from being altered by the sender.
        PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 211,
                intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

        alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME,
                SystemClock.elapsedRealtime(), alarmIntent);
    }

    /**
     * Passing a null receiver returns the sticky battery broadcast without registering anything. A
     * missing EXTRA_PLUGGED value gives -1, which matches none of the three sources, so the result
     * is false.
     */
    private boolean isDevicePluggedIn() {
        Intent intent = registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int batteryPlugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        boolean isCharging = batteryPlugged == BatteryManager.BATTERY_PLUGGED_AC ||
                batteryPlugged == BatteryManager.BATTERY_PLUGGED_USB ||
                batteryPlugged == BatteryManager.BATTERY_PLUGGED_WIRELESS;

        return isCharging;
    }

    /**
     * Only GONE counts as collapsed. Expanding rotates the arrow -180 degrees and collapsing +180,
     * so rotations cancel out and the arrow alternates between two positions.
     */
    private void toggleGeneralSection(View view) {
        if (binding.settingsItems.getVisibility() == View.GONE) {
            binding.settingsItems.setVisibility(View.VISIBLE);
            binding.generalSettingsArrow.animate().rotationBy(-180);
        } else {
            binding.settingsItems.setVisibility(View.GONE);
            binding.generalSettingsArrow.animate().rotationBy(180);
        }
    }

    /**
     * Same expand and collapse logic as the general section, applied to the encryption items and
     * their arrow.
     */
    private void toggleEncryptionSection(View view) {
        if (binding.encryptionItems.getVisibility() == View.GONE) {
            binding.encryptionItems.setVisibility(View.VISIBLE);
            binding.encryptionSettingsArrow.animate().rotationBy(-180);
        } else {
            binding.encryptionItems.setVisibility(View.GONE);
            binding.encryptionSettingsArrow.animate().rotationBy(180);
        }
    }

    /**
     * Same toggle pattern for the vibration options block.
     */
    private void toggleVibrationSection(View view) {
        if (binding.vibrationSettingsItems.getVisibility() == View.GONE) {
            binding.vibrationSettingsItems.setVisibility(View.VISIBLE);
            binding.vibrationSettingsIconArrow.animate().rotationBy(-180);
        } else {
            binding.vibrationSettingsItems.setVisibility(View.GONE);
            binding.vibrationSettingsIconArrow.animate().rotationBy(180);
        }
    }

    /**
     * Same toggle pattern for the password form block.
     */
    private void togglePasswordSection(View view) {
        if (binding.passwordSettingsItems.getVisibility() == View.GONE) {
            binding.passwordSettingsItems.setVisibility(View.VISIBLE);
            binding.passwordSettingsIconArrow.animate().rotationBy(-180);
        } else {
            binding.passwordSettingsItems.setVisibility(View.GONE);
            binding.passwordSettingsIconArrow.animate().rotationBy(180);
        }
    }

    /**
     * Same toggle pattern for the account actions block.
     */
    private void toggleAccountSection(View view) {
        if (binding.accountSettingsItems.getVisibility() == View.GONE) {
            binding.accountSettingsItems.setVisibility(View.VISIBLE);
            binding.accountSettingsIconArrow.animate().rotationBy(-180);
        } else {
            binding.accountSettingsItems.setVisibility(View.GONE);
            binding.accountSettingsIconArrow.animate().rotationBy(180);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding must exist before the listeners and setup calls below, since every one of
        // them dereferences it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings);

        binding.generalSettings.setOnClickListener(view -> toggleGeneralSection(view));
        binding.encryptionSettings.setOnClickListener(view -> toggleEncryptionSection(view));
        binding.vibrationSettings.setOnClickListener(view -> toggleVibrationSection(view));
        binding.passwordSettings.setOnClickListener(view -> togglePasswordSection(view));
        binding.accountSettings.setOnClickListener(view -> toggleAccountSection(view));

        setupSwitches();
        setupEncryptionField();
        setupVibrationOptions();
        setupPasswordForm();
        setupAccountButtons();

        binding.back.setOnClickListener(view -> closeScreen(view));
    }

    private void closeScreen(View view) {
        finish();
    }

    /**
     * Builds the text for the collected-data dialog. For example, one device named "Phone" with id
     * 7 gives "Email:\nx@y\n\nDevice(s):\n1. Phone - (7)". The raw list is cast element by element
     * to UniqueDevice. An empty list shows only the email.
     */
    private void showDeviceInfo(final String email, final List devices) {
        StringBuilder deviceInfo = new StringBuilder("Email:\n" + email);

        for (int i = 0; i < devices.size(); i++) {
            UniqueDevice uniqueDevice = (UniqueDevice) devices.get(i);

            deviceInfo.append("\n\n");

            if (i == 0) {
                deviceInfo.append("Device(s):\n");
            }

            deviceInfo.append((i + 1));
            deviceInfo.append(". ");
            deviceInfo.append(uniqueDevice.getName());
            deviceInfo.append(" - (");
            deviceInfo.append(uniqueDevice.getId());
            deviceInfo.append(")");
        }

        // A close label and an empty second label with a null callback give an information dialog
        // with nothing to act on.
        BottomSheetDialogs.showTwoActionDialog(this,
                getString(R.string.settings_gdpr_info_collected_dialog_title),
                deviceInfo.toString(),
                getString(R.string.close),
                "",
                BottomSheetDialogs.MessageType.INFO,
                null);
    }

    /**
     * The device list is fetched asynchronously, and the dialog opens only when AccountApi returns
     * the email and devices.
     */
    private void showDataInfo(View view) {
        AccountApi.fetchDevices((email, devices) -> showDeviceInfo(email, devices));
    }

    /**
     * percent is the value stored when the switch changed, or 999 if none. Checking opens a number
     * dialog, and unchecking shows the disabled text and removes the stored percent.
     */
    private void onBatteryAlertToggled(int percent, CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            BottomSheetDialogs.showInputDialog(this,
                    getString(R.string.settings_alert_me_when_battery_charging_dialog_title),
                    getString(R.string.settings_alert_me_when_battery_charging_dialog_hint),
                    BottomSheetDialogs.InputType.NUMBER,
                    new BottomSheetDialogs.InputCallback() {
                        @Override
                        public void onInput(String input) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(binding.settingsBatteryCharge.getWindowToken(), 0);
                            try {
                                // Non-numeric input throws here and is only recorded, so no
                                // percent is stored. Values above 100 are clamped: "150" becomes
                                // 100.
                                int chargePercent = Integer.parseInt(input);

                                if (chargePercent > 100) {
                                    chargePercent = 100;
                                }

                                // Entering the percent already stored writes nothing.
                                if (chargePercent != percent) {
                                    Prefs.putInt(PrefKeys.batteryChargePercentKey, chargePercent);

                                    binding.settingsBatteryChargeText.setText(String.format(getString(R.string.settings_alert_me_when_battery_charging_with_value), chargePercent));
                                }
                            } catch (Exception e) {
                                FirebaseCrashlytics.getInstance().recordException(e);
                            }

                            // Runs whether or not the input parsed, so the receiver checks the
                            // charge right away instead of waiting for the next power event.
                            if (isDevicePluggedIn()) {
                                scheduleChargeCheck();
                            }
                        }

                        @Override
                        public void onCancel() {
                            // Unchecking the switch calls this listener again with isChecked
                            // false, which shows the disabled text and removes the stored percent.
                            binding.settingsBatteryCharge.setChecked(false);
                        }
                    });
        } else {
            binding.settingsBatteryChargeText.setText(R.string.settings_alert_me_when_battery_charging_disabled);
            Prefs.remove(PrefKeys.batteryChargePercentKey);
        }

        // Runs as soon as the dialog is opened, not after input, so a checked switch stores true
        // before any percent is entered. A later cancel unchecks it and writes false.
        Prefs.putBoolean(PrefKeys.batteryChargeKey, binding.settingsBatteryCharge.isChecked());
    }

    /**
     * Dismisses whichever sheet helpDialog holds; it is reached only from a shown sheet's button,
     * so the field is set.
     */
    private void closeReplyHelpDialog(View view) {
        helpDialog.dismiss();
    }

    @Override
    protected void onPause() {
        // Dismisses an open help sheet before pausing so it does not stay attached to a screen
        // that may be leaving.
        if (helpDialog != null && helpDialog.isShowing()) {
            helpDialog.dismiss();
        }

        super.onPause();
    }
}
