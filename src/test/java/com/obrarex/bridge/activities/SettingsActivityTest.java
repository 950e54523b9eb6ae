/*
 * Tests of the settings screen. Each switch must show its stored preference and write it back, and
 * several switches must change the running NotificationListener. The battery-alert and
 * time-to-live pickers must store their values, encryption and vibration choices must be saved,
 * and the account actions must go through a local backend. The package-visible helpers
 * accountWithTwoDevices, post and relayedToOtherDevice set up a logged-in account with a second
 * selected device, hand the listener a notification, and poll the backend for what it queued for
 * that device's token. tearDown stops the backend when a test started one and wipes the box store,
 * so each test starts from an empty store.
 */
package com.obrarex.bridge.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import app.bridge.PrefKeys;
import app.sync.AccountApi;

import com.google.android.material.button.MaterialButton;
import com.obrarex.bridge.AppTestSupport;
import com.obrarex.bridge.NotificationListener;
import com.obrarex.bridge.R;
import com.obrarex.bridge.receiver.PowerConnectionReceiver;
import com.obrarex.bridge.utils.ApplicationClass;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import mobi.upod.timedurationpicker.TimeDurationPicker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    /**
     * OTHER_DEVICE is the Firebase token under which the backend queues whatever it relays to the
     * second device.
     */
    static final String EMAIL = "ann@example.com", PASSWORD = "secret1", OTHER_DEVICE = "other-device-token";

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;

    @After
    public void tearDown() {
        // Tests that never start a backend leave the field null.
        if (backend != null) backend.stop();
        ApplicationClass.getBoxStore().close();
        ApplicationClass.getBoxStore().deleteAllFiles();
    }

    private static SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    /**
     * A logged-in account with two devices: this one, registered when FCM hands it its first token,
     * and a second, selected one (created at the backend as its own app would) that mirrors go to.
     */
    static BackendServer accountWithTwoDevices() throws Exception {
        // The backend starts first because every later step here calls it.
        BackendServer backend = AppTestSupport.startBackend();
        AppTestSupport.logIn(RuntimeEnvironment.getApplication(), EMAIL, PASSWORD);
        AppTestSupport.registerThisDevice("this-device-token");
        // The JSON body names the second device "Tablet" and marks it Selected, which
        // dataInfoSheetListsTheAccountsEmailAndDevices later expects to see listed.
        AppTestSupport.backendCall("POST", "/api/Device/CreateDevice",
                "{\"Name\":\"Tablet\",\"Model\":\"Tablet\",\"FirebaseToken\":\"" + OTHER_DEVICE + "\",\"Selected\":true}");
        return backend;
    }

    /** Hands the listener a notification of the package, as the system does when that app posts one. */
    static void post(NotificationListener listener, String packageName, int id, boolean ongoing) {
        // The ongoing flag is the only thing callers vary apart from package and id; the
        // ongoing-notifications test posts with it set.
        Notification notification = new NotificationCompat.Builder(RuntimeEnvironment.getApplication(), "chat")
                .setSmallIcon(android.R.drawable.stat_notify_chat).setContentTitle("Ann").setContentText("Lunch at one?")
                .setOngoing(ongoing).build();
        // The public StatusBarNotification constructor is used: package and op package, id, no
        // tag, uid and pid 0, the notification, the current user, no group key, and the current
        // time.
        listener.onNotificationPosted(new StatusBarNotification(packageName, packageName, id, null, 0, 0,
                notification, Process.myUserHandle(), null, System.currentTimeMillis()));
    }

    /** Waits until the backend has relayed something to the second device and returns it. */
    static List<Map<String, String>> relayedToOtherDevice(BackendServer backend) {
        // Each poll's messages are appended to the list, so anything taken in an earlier poll is
        // kept, and the wait ends at the first non-empty result.
        List<Map<String, String>> relayed = new ArrayList<>();
        AppTestSupport.waitFor("a message relayed to the other device", () -> {
            relayed.addAll(backend.takeMessages(OTHER_DEVICE));
            return !relayed.isEmpty();
        });
        return relayed;
    }

    @Test
    public void switchesShowTheirStoredValueAndStoreEachToggle() {
        // switches and keys are paired by index, so reordering one array without the other breaks
        // the test.
        int[] switches = {R.id.settingsCallNotification, R.id.settingsRunAsPersistent, R.id.settingsShowHistory,
                R.id.settingsMirrorScreenOff, R.id.settingsDoNotShowForNativeApps, R.id.settingsOngoingNotifications,
                R.id.settingsUseDialogForReply};
        String[] keys = {PrefKeys.callNotificationKey, PrefKeys.runAsPersistentKey, PrefKeys.showHistoryKey,
                PrefKeys.mirrorScreenOffKey, PrefKeys.doNotMirrorNativeAppsKey, PrefKeys.ongoingNotificationKey,
                PrefKeys.useDialogForReplyKey};
        // Even indexes are seeded true and odd ones false; for example, index 0 (call
        // notification) starts on and index 1 (run as persistent) starts off.
        for (int i = 0; i < keys.length; i++) Prefs.putBoolean(keys[i], i % 2 == 0);

        SettingsActivity activity = open();

        for (int i = 0; i < keys.length; i++) {
            CompoundButton toggle = activity.findViewById(switches[i]);
            assertEquals(keys[i], i % 2 == 0, toggle.isChecked());
            toggle.performClick();
            // The default passed here is the seeded value, so a click that never writes the
            // preference fails the check instead of passing by chance.
            assertEquals(keys[i], i % 2 != 0, Prefs.getBoolean(keys[i], i % 2 == 0));
        }
        // Clipboard sharing is not offered from Android 10 on.
        assertFalse(activity.findViewById(R.id.settingsClipboardSharing).isEnabled());
    }

    @Test
    public void theBoundListenerFollowsRunAsPersistentCallNotificationAndOngoingSwitches() throws Exception {
        backend = accountWithTwoDevices();
        // The listener is created and bound before the screen opens, so each switch below acts on
        // a running service.
        NotificationListener listener = Robolectric.buildService(NotificationListener.class).create().bind().get();
        SettingsActivity activity = open();

        activity.findViewById(R.id.settingsRunAsPersistent).performClick();
        // Turning on run-as-persistent is expected to move the listener to the foreground with a
        // notification.
        assertNotNull(shadowOf(listener).getLastForegroundNotification());

        activity.findViewById(R.id.settingsCallNotification).performClick();
        // get() blocks until WorkManager answers; the unique work named
        // "DIALER_PACKAGE_WORK_REQUEST" must be queued after the call-notification switch.
        List<WorkInfo> dialerWork = WorkManager.getInstance(app).getWorkInfosForUniqueWork("DIALER_PACKAGE_WORK_REQUEST").get();
        assertEquals(WorkInfo.State.ENQUEUED, dialerWork.get(0).getState());

        activity.findViewById(R.id.settingsOngoingNotifications).performClick();
        // With ongoing notifications allowed, an ongoing notification must reach the other device
        // with its package name.
        post(listener, "com.example.music", 1, true);
        assertEquals("com.example.music", relayedToOtherDevice(backend).get(0).get("packageName"));
    }

    @Test
    public void batteryAlertAsksForAPercentStoresItCappedAndSchedulesTheCheckWhenPluggedIn() {
        // The sticky broadcast reports USB charging, which decides that the check gets scheduled.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB));
        SettingsActivity activity = open();
        CompoundButton alert = activity.findViewById(R.id.settingsBatteryCharge);

        alert.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.view_snackbar_input)).setText("150");
        dialog.findViewById(R.id.view_snackbar_action_positive).performClick();

        assertTrue(Prefs.getBoolean(PrefKeys.batteryChargeKey, false));
        // 150 is entered but 100 is stored; the default of 999 makes a missing write fail the
        // check.
        assertEquals(100, Prefs.getInt(PrefKeys.batteryChargePercentKey, 999));
        assertEquals("Alert me when the battery reaches 100%", ((TextView) activity.findViewById(R.id.settingsBatteryChargeText)).getText().toString());
        ShadowAlarmManager.ScheduledAlarm check = shadowOf(app.getSystemService(AlarmManager.class)).getNextScheduledAlarm();
        // The alarm's PendingIntent must target PowerConnectionReceiver.
        assertEquals(PowerConnectionReceiver.class.getName(), shadowOf(check.operation).getSavedIntent().getComponent().getClassName());

        alert.performClick();
        assertFalse(Prefs.getBoolean(PrefKeys.batteryChargeKey, true));
        // Turning the alert off must remove the percent key entirely, not just reset it.
        assertFalse(Prefs.contains(PrefKeys.batteryChargePercentKey));
    }

    @Test
    public void theStoredAlertShowsCancelUnchecksItAndItsPercentEnteredAgainIsKeptButUnpluggedNotScheduled() {
        Prefs.putBoolean(PrefKeys.batteryChargeKey, true);
        Prefs.putInt(PrefKeys.batteryChargePercentKey, 80);
        // EXTRA_PLUGGED of 0 reports no charger, so a percent entered later must not schedule an
        // alarm.
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_PLUGGED, 0));
        SettingsActivity activity = open();
        CompoundButton alert = activity.findViewById(R.id.settingsBatteryCharge);
        assertTrue(alert.isChecked());

        alert.performClick();
        // Two clicks end on a prompt for the percent; cancelling that prompt must leave the switch
        // unchecked and the flag false.
        alert.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.view_snackbar_action_negative).performClick();
        assertFalse(alert.isChecked());
        assertFalse(Prefs.getBoolean(PrefKeys.batteryChargeKey, true));

        alert.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.view_snackbar_input)).setText("80");
        dialog.findViewById(R.id.view_snackbar_action_positive).performClick();
        assertEquals(80, Prefs.getInt(PrefKeys.batteryChargePercentKey, 999));
        assertNull(shadowOf(app.getSystemService(AlarmManager.class)).peekNextScheduledAlarm());
    }

    private static void pickTimeToLive(SettingsActivity activity, String hours, String minutes) {
        activity.findViewById(R.id.ttlButton).performClick();
        // The picker is shown through the framework fragment manager, so pending transactions run
        // first to make its dialog exist now.
        activity.getFragmentManager().executePendingTransactions();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The picker's first child holds the entry fields, with hours at index 0 and minutes at
        // index 2; a null argument leaves that field at the picker's starting value.
        ViewGroup fields = (ViewGroup) ((TimeDurationPicker) shadowOf(dialog).getView()).getChildAt(0);
        if (hours != null) ((EditText) fields.getChildAt(0)).setText(hours);
        if (minutes != null) ((EditText) fields.getChildAt(2)).setText(minutes);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the dialog's result reach the preference before the caller reads it.
        shadowOf(activity.getMainLooper()).idle();
    }

    @Test
    public void timeToLivePickerStoresMinutesThatMirroredMessagesThenLiveFor() throws Exception {
        backend = accountWithTwoDevices();
        SettingsActivity activity = open();

        // The picker opens on five days.
        pickTimeToLive(activity, null, null);
        // Five days is 5 × 24 × 60 = 7200 minutes.
        assertEquals(5 * 24 * 60, Prefs.getLong(PrefKeys.timeToLiveInMinutesKey, 0));

        // A message that may live no minute is gone before the other device comes to take it.
        pickTimeToLive(activity, "0", "0");
        post(Robolectric.setupService(NotificationListener.class), "com.example.chat", 1, false);
        // Waiting for the "Mirror ok" log line rather than for a relayed message makes sure the
        // request has finished before the queue is checked to be empty.
        AppTestSupport.waitFor("the mirror request", () -> ShadowLog.getLogsForTag("Bridge:").stream().anyMatch(log -> log.msg.equals("Mirror ok")));
        assertTrue(backend.takeMessages(OTHER_DEVICE).isEmpty());
    }

    @Test
    public void encryptionKeyIsSavedForTheMirroringAndRemovedAndVibrationStoresTheChoice() throws Exception {
        backend = accountWithTwoDevices();
        SettingsActivity activity = open();
        EditText key = activity.findViewById(R.id.settingsEncryption);
        TextView save = activity.findViewById(R.id.settingsSaveEncryption);

        // Once a key is saved, messages relayed to the other device must be marked "encrypted" as
        // "true".
        key.setText("correct horse");
        save.performClick();
        assertEquals("correct horse", Prefs.getString(PrefKeys.encryptionKey, ""));
        post(Robolectric.setupService(NotificationListener.class), "com.example.chat", 1, false);
        assertEquals("true", relayedToOtherDevice(backend).get(0).get("encrypted"));

        key.setText("");
        // Emptying the field relabels the save button "Remove"; saving then stores an empty
        // string, and the default of null makes a missing write fail the check.
        assertEquals("Remove", save.getText().toString());
        save.performClick();
        assertEquals("", Prefs.getString(PrefKeys.encryptionKey, null));

        MaterialButton disabled = activity.findViewById(R.id.vibrationDisabled), burst = activity.findViewById(R.id.vibrationBurst);
        burst.performClick();
        // The stroke colours are read after idling the main looper: the chosen button is outlined
        // green and the other transparent.
        shadowOf(activity.getMainLooper()).idle();
        assertEquals("Burst", Prefs.getString(PrefKeys.vibrationKey, ""));
        assertEquals(app.getColor(R.color.green_500), burst.getStrokeColor().getDefaultColor());
        assertEquals(app.getColor(R.color.transparent), disabled.getStrokeColor().getDefaultColor());
    }

    @Test
    public void passwordChangesThroughTheBackendOnlyWhenTheConfirmationMatches() throws Exception {
        backend = AppTestSupport.startBackend();
        AppTestSupport.logIn(app, EMAIL, PASSWORD);
        SettingsActivity activity = open();
        View change = activity.findViewById(R.id.settingsChangePassword);

        ((EditText) activity.findViewById(R.id.settingsCurrentPassword)).setText(PASSWORD);
        ((EditText) activity.findViewById(R.id.settingsNewPassword)).setText("secret2");
        ((EditText) activity.findViewById(R.id.settingsConfirmPassword)).setText("secret3");
        // While the confirmation differs from the new password, the change button stays INVISIBLE.
        assertEquals(View.INVISIBLE, change.getVisibility());

        ((EditText) activity.findViewById(R.id.settingsConfirmPassword)).setText("secret2");
        change.performClick();
        // The new-password field is cleared once the change succeeds, which is what the wait
        // watches for.
        AppTestSupport.waitFor("the change", () -> ((EditText) activity.findViewById(R.id.settingsNewPassword)).length() == 0);

        AtomicBoolean loggedIn = new AtomicBoolean();
        // Logging in with the new password confirms the backend changed it; an error or an expired
        // trial leaves the flag false, so the wait fails.
        AccountApi.login(app, EMAIL, "secret2", new AccountApi.LoginCallback() {
            @Override
            public void onResult(boolean trialExpired, String message) {
                loggedIn.set(!trialExpired);
            }

            @Override
            public void onError() {
            }
        });
        AppTestSupport.waitFor("login with the new password", loggedIn::get);
    }

    @Test
    public void dataInfoSheetListsTheAccountsEmailAndDevices() throws Exception {
        backend = accountWithTwoDevices();
        SettingsActivity activity = open();

        activity.findViewById(R.id.settingsGDPR).performClick();
        AppTestSupport.waitFor("the data sheet", () -> ShadowDialog.getLatestDialog() != null);

        String text = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.view_snackbar_text)).getText().toString();
        // The sheet lists the email first and then numbered devices, with the second device shown
        // as "Tablet - (" followed by more text.
        assertTrue(text, text.startsWith("Email:\n" + EMAIL + "\n\nDevice(s):\n1. "));
        assertTrue(text, text.contains("\n\n2. Tablet - ("));
    }

    @Test
    public void deletingTheAccountLogsOutToTheLoginScreen() throws Exception {
        backend = AppTestSupport.startBackend();
        AppTestSupport.logIn(app, EMAIL, PASSWORD);
        SettingsActivity activity = open();

        activity.findViewById(R.id.settingsDeleteAccount).performClick();
        // The positive action confirms the deletion; the test then waits for the screen to finish
        // before checking the logged-out flag and the login screen that was started.
        ShadowDialog.getLatestDialog().findViewById(R.id.view_snackbar_action_positive).performClick();
        AppTestSupport.waitFor("the deletion", activity::isFinishing);

        assertTrue(Prefs.getBoolean(PrefKeys.loggedOutKey, false));
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
