/*
 * Collects a feedback message of one of three types and submits it with a summary of the device
 * and app settings. The tab handlers keep the binding's three selection flags and the feedbackType
 * string in step, onSendFeedback reads that string together with the input text, and
 * AccountApi.sendFeedback gets a FeedbackSubmitListener whose success snackbar closes this
 * activity when dismissed.
 */
package com.obrarex.bridge.activities;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.binding.FeedbackFragmentBinding;
import app.bridge.PrefKeys;
import app.bridge.SnackbarUtils;

import com.google.android.material.textfield.TextInputEditText;
import com.obrarex.bridge.R;
import com.obrarex.bridge.utils.ApplicationClass;

import com.pixplicity.easyprefs.library.Prefs;
import com.jaredrummler.android.device.DeviceName;
import app.sync.AccountApi;

/*
 * FeedbackActivity - lets the user send a suggestion, bug report or other feedback
 */
public class FeedbackActivity extends AppCompatActivity {

    /**
     * Feedback category sent with the message; one of Suggestion, Bug or Other, starting as
     * Suggestion.
     */
    private String feedbackType;

    private FeedbackFragmentBinding binding;

    private TextInputEditText feedbackInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_feedback);
        // Read only at send time, for both the empty check and the submitted text.
        feedbackInput = findViewById(R.id.feedbackInput);
        // show Suggestion tab by default
        binding.setSuggestionSelected(true);

        // set default to Suggestion
        feedbackType = "Suggestion";

        // Each tab handler clears the other two flags before setting its own, so only one tab
        // shows as selected.
        binding.suggestionButton.setOnClickListener(this::onSuggestionSelected);
        binding.bugButton.setOnClickListener(this::onBugSelected);
        binding.otherButton.setOnClickListener(this::onOtherSelected);

        findViewById(R.id.sendFeedback).setOnClickListener(this::onSendFeedback);

        binding.backButton.setOnClickListener(this::onCloseClicked);
    }

    private boolean isNotificationAccessEnabled() {
        // Reads the secure setting listing enabled notification listeners and reports true when
        // that string contains this package name; a missing setting gives false.
        if (Settings.Secure.getString(this.getContentResolver(), "enabled_notification_listeners") != null) {
            return Settings.Secure.getString(this.getContentResolver(), "enabled_notification_listeners").contains(getApplicationContext().getPackageName());
        } else {
            return false;
        }
    }

    private boolean isDozeDisabled() {
        String packageName = getPackageName();
        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        // True when the app is exempt from battery optimizations, reported as Doze disabled.
        return pm.isIgnoringBatteryOptimizations(packageName);
    }

    // handles when Suggestion tab is clicked
    private void onSuggestionSelected(View v) {
        binding.setOtherSelected(false);
        binding.setBugSelected(false);
        binding.setSuggestionSelected(true);
        feedbackType = "Suggestion";
    }

    // handles when Bug tab is clicked
    private void onBugSelected(View v) {
        binding.setOtherSelected(false);
        binding.setSuggestionSelected(false);
        binding.setBugSelected(true);
        // feedbackType must change with the tab flags, since onSendFeedback sends this string, not
        // the binding state.
        feedbackType = "Bug";
    }

    // handles when Other tab is clicked
    private void onOtherSelected(View v) {
        binding.setBugSelected(false);
        binding.setSuggestionSelected(false);
        binding.setOtherSelected(true);
        feedbackType = "Other";
    }

    // this handles when send button in the feedback form is clicked
    private void onSendFeedback(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard before validating, so it closes whether or not the message is sent.
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // check if comment body is empty
        if (feedbackInput.getText().toString().length() == 0) {
            // Only an empty body is rejected; text made only of spaces counts as non-empty and is
            // sent.
            SnackbarUtils.showErrorSnackbar(this, R.string.feedback_comment_empty);
        } else {
            // Encryption is reported as true only when a non-empty encryption key is stored.
            boolean hasEncryption = Prefs.getString(PrefKeys.encryptionKey, "").length() > 0;
            // Builds one comma-separated line of version, device, permission and preference states
            // to send alongside the message; the whitelist count loads every stored entry to size
            // them.
            String deviceDetails = "Bridge version name: 3.5.0, Bridge version code: 354" +
                    ", Device: " + DeviceName.getDeviceName() + ", " + "Android OS version: " + Build.VERSION.RELEASE
                    + ", Doze disabled: " + isDozeDisabled()
                    + ", Notification access: " + isNotificationAccessEnabled()
                    + ", Encryption: " + hasEncryption
                    + ", Incoming call notification: " + Prefs.getBoolean(PrefKeys.callNotificationKey, false)
                    + ", Mirror screen off: " + Prefs.getBoolean(PrefKeys.mirrorScreenOffKey, false)
                    + ", Ongoing notification: " + Prefs.getBoolean(PrefKeys.ongoingNotificationKey, false)
                    + ", Whitelist count: " + ApplicationClass.getWhitelistAppBox().getAll().size()
                    + ", Receiver only: " + Prefs.getBoolean(PrefKeys.appSettingsReceiverOnlyKey, false)
                    + ", Blacklist mode: " + Prefs.getBoolean(PrefKeys.blacklistModeKey, false)
                    + ", WhatsApp Web Block: " + Prefs.getBoolean(PrefKeys.whatsAppWebBlockKey, false)
                    + ", Battery charging notification: " + Prefs.getBoolean(PrefKeys.batteryChargeKey, false)
                    + ", Premium: " + Prefs.getBoolean(PrefKeys.premiumKey, false);
            // On success the listener shows a snackbar whose dismissal finishes this activity; the
            // text is read again from the input here.
            AccountApi.sendFeedback(this, feedbackType,
                    feedbackInput.getText().toString(), deviceDetails, new FeedbackSubmitListener(this));
        }
    }

    // handles when close is clicked
    private void onCloseClicked(View v) {
        finish();
    }
}
