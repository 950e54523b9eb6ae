/*
 * Robolectric tests of the charge alert. When power is connected, the app checks the battery level
 * against a threshold from Prefs, set to 80 in setUp. At or above the threshold it relays a
 * "batteryCharge" message to device B, which shows it as a local alert. Below it, the app
 * schedules an alarm to check again. battery() publishes the sticky ACTION_BATTERY_CHANGED state
 * that the checks read, and the AlarmManager shadow lets tests inspect and fire the scheduled
 * alarm.
 */
package com.obrarex.bridge.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.SystemClock;

import app.bridge.PrefKeys;

import com.obrarex.bridge.NotificationListenerTest.Devices;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class PowerConnectionReceiverTest {
    private Devices devices;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() throws Exception {
        devices = new Devices();
        alarms = shadowOf(devices.app.getSystemService(AlarmManager.class));
        Prefs.putBoolean(PrefKeys.batteryChargeKey, true);
        Prefs.putInt(PrefKeys.batteryChargePercentKey, 80);
    }

    @After
    public void tearDown() {
        devices.stop();
    }

    private void battery(int status, int level) {
        // The broadcast is sticky, so its state stays readable after it is sent. With scale 100
        // the level equals the percentage, so 85 means 85%.
        devices.app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, status)
                .putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100));
    }

    private void plugIn(int level) {
        battery(BatteryManager.BATTERY_STATUS_CHARGING, level);
        devices.app.sendBroadcast(new Intent(Intent.ACTION_POWER_CONNECTED));
        // Idling runs the power-connected receiver before the test inspects relays or alarms.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The system fires the next alarm (and forgets it). */
    private void fireAlarm() throws Exception {
        // getNextScheduledAlarm removes the alarm from the shadow's list, and sending its
        // PendingIntent runs the check as the system would.
        alarms.getNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void chargedToTheThresholdTellsTheOtherDeviceWhichShowsTheLevel() throws Exception {
        plugIn(85);
        Map<String, String> data = devices.relayedOne(Devices.B);
        assertEquals("batteryCharge", data.get("action"));
        // The message carries the threshold, 80, not the actual level of 85.
        assertEquals("80", data.get("message"));

        devices.deliver(data);
        Notification shown = devices.shown(devices.app.getPackageName(), PrefKeys.requestCode);
        assertEquals(data.get("operatorDeviceName") + " battery level reached 80%",
                shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("You can unplug now.", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // Swiping the alert away removes it here only: it has no source notification.
        shown.deleteIntent.send();
        // Nothing goes back to A, because the alert does not mirror a source notification.
        assertEquals(List.of(), devices.relayed(Devices.A));
        assertNull(devices.shown(devices.app.getPackageName(), PrefKeys.requestCode));
    }

    @Test
    public void belowTheThresholdChecksAgainInNinetySecondsUntilReachedOrUnplugged() throws Exception {
        plugIn(50);
        assertEquals(List.of(), devices.relayed(Devices.B));
        ShadowAlarmManager.ScheduledAlarm next = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.ELAPSED_REALTIME_WAKEUP, next.getType());
        // 50% is below 80%, so a wakeup alarm is set about 90,000 ms ahead on the elapsed clock,
        // checked to within 1 s.
        assertEquals(SystemClock.elapsedRealtime() + 90_000, next.getTriggerAtMs(), 1_000);

        battery(BatteryManager.BATTERY_STATUS_DISCHARGING, 60);
        fireAlarm();
        // Discharging at 60% when the alarm fires ends the cycle, with no new alarm and nothing
        // relayed.
        assertNull(alarms.peekNextScheduledAlarm());
        assertEquals(List.of(), devices.relayed(Devices.B));

        plugIn(79);
        battery(BatteryManager.BATTERY_STATUS_FULL, 80);
        fireAlarm();
        // Plugging in at 79% sets a new alarm, and a FULL status at 80% when it fires counts as
        // reached.
        assertEquals("80", devices.relayedOne(Devices.B).get("message"));
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
