/*
 * Watches charging toward a battery level the user sets. Each broadcast, including the alarm it
 * schedules for itself, rechecks the batteryChargeKey preference and, when that is set, reads the
 * battery status. While charging below the stored percentage it reschedules itself. Once charging
 * at or above it, it cancels the alarm and sends the charge notification. When not charging
 * nothing is scheduled, so the loop stops.
 */
package com.obrarex.bridge.receiver;

import app.sync.NotificationSender;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.SystemClock;

import app.bridge.PrefKeys;

import com.pixplicity.easyprefs.library.Prefs;

public class PowerConnectionReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

         if (Prefs.getBoolean(PrefKeys.batteryChargeKey, false)) {
             scheduleBatteryCheck(context);
        }
    }

    // While charging below the threshold, checks again in 90 seconds; once reached, notifies.
    private void scheduleBatteryCheck(Context context) {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        // A null receiver only reads the last sticky battery broadcast; nothing is registered.
        Intent batteryStatus = context.registerReceiver(null,
                ifilter);

        if (batteryStatus!=null){
            int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
            boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                    status == BatteryManager.BATTERY_STATUS_FULL;
            int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
            int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

            // Example: level 45 and scale 100 give 45.0, which with a threshold of 80 schedules
            // another check.
            float ratioPercent = (float) level / scale * 100f;

            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent alarmIntent = new Intent(context, PowerConnectionReceiver.class);
            // Both branches use the same request code and target, so this is the same
            // PendingIntent and the cancel below removes an alarm set earlier.
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 154, alarmIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);


            // With no stored threshold this is 0, so while charging the notification goes out at
            // once.
            int batteryThreshold = Prefs.getInt(PrefKeys.batteryChargePercentKey,0);
            if (isCharging && ratioPercent < batteryThreshold) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + (1000 * 90), pendingIntent);
            } else {
                if (isCharging){
                    alarmManager.cancel(pendingIntent);
                    NotificationSender.sendBatteryChargeNotification(context);
                }

            }

        }


    }
}
