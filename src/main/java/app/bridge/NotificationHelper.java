/*
 * Sets up two notification channels and posts two kinds of notification, both on the
 * high-importance mirror channel with the same look. Each show method builds its notification,
 * creates the mirror channel just before posting and posts under a fixed tag and id, so a newer
 * notification replaces the previous one of the same kind. The clipboard variant is skipped while
 * this process is in the foreground and opens clipboard history above the main screen; the plain
 * variant always posts and opens the main screen.
 */
package app.bridge;

import android.app.ActivityManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;
import androidx.core.app.TaskStackBuilder;
import androidx.core.content.ContextCompat;

import com.obrarex.bridge.R;
import com.obrarex.bridge.activities.ClipboardHistoryActivity;
import com.obrarex.bridge.activities.MainActivity;

public abstract class NotificationHelper {

    public static void createMirrorChannel(Context context) {
        // Both show methods use this same id, so the channel must exist under it before they post;
        // high importance lets notifications appear as heads-up alerts.
        String channelId = "4565";
        CharSequence channelName = PrefKeys.mirroredNotificationsTitle;
        String channelDescription = "Notification channel for mirrored notifications";
        int importance = NotificationManager.IMPORTANCE_HIGH;

        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
        notificationChannel.setDescription(channelDescription);
        notificationChannel.setShowBadge(true);

        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    public static void createImmediateChannel(Context context) {
        String channelId = "4566";
        CharSequence channelName = PrefKeys.immediateMirroringTitle;
        String channelDescription = "Notification channel for immediate mirroring";
        // Unlike the mirror channel, this one uses default importance and shows no badge.
        int importance = NotificationManager.IMPORTANCE_DEFAULT;

        NotificationChannel notificationChannel = new NotificationChannel(channelId, channelName, importance);
        notificationChannel.setDescription(channelDescription);
        notificationChannel.setShowBadge(false);

        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        notificationManager.createNotificationChannel(notificationChannel);
    }

    private static boolean isAppInForeground() {
        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        // Fills the info for the calling process only; any importance other than foreground, such
        // as visible, counts as not foreground.
        ActivityManager.getMyMemoryState(appProcessInfo);
        return appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    public static void showClipboardNotification(Context context, String title, String message) {
        // While the app is foreground nothing is posted at all.
        if (isAppInForeground()) return;

        String channelId = "4565";
        int notificationId = 502;
        // A fixed tag and id mean each new clipboard notification replaces the last; the plain
        // variant uses another id, so one of each can show together.
        String tag = "showGoToClipboardHistory";

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(message);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(bigTextStyle)
                .setColor(ContextCompat.getColor(context, R.color.purple_500))
                .setSmallIcon(R.drawable.ic_stat_bridgelogo)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_stat_bridgelogo))
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(4)
                .setAutoCancel(true)
                .setContentIntent(buildClipboardStackPendingIntent(context, 493));

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel that already exists does not change its importance, so repeating it
        // here only makes sure the channel exists before notify.
        createMirrorChannel(context);
        notificationManager.notify(tag, notificationId, builder.build());
    }

    public static void showNotification(Context context, String title, String message) {
        String channelId = "4565";
        int notificationId = 501;
        String tag = "showNotification";

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(message);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setContentTitle(title)
                .setContentText(message)
                .setStyle(bigTextStyle)
                .setColor(ContextCompat.getColor(context, R.color.purple_500))
                .setSmallIcon(R.drawable.ic_stat_bridgelogo)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_stat_bridgelogo))
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(4)
                .setAutoCancel(true)
                .setContentIntent(buildMainPendingIntent(context, 493));

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        createMirrorChannel(context);
        notificationManager.notify(tag, notificationId, builder.build());
    }

    /**
     * Request code 493 is also used by the clipboard intent; PendingIntents that differ in target
     * activity are still kept apart.
     */
    private static PendingIntent buildMainPendingIntent(Context context, int requestCode) {
        Intent intent = new Intent(context, MainActivity.class);
        // FLAG_IMMUTABLE keeps the content intent from being altered after creation.
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE);
    }

    private static PendingIntent buildClipboardStackPendingIntent(Context context, int requestCode) {
        Intent clipboardIntent = new Intent(context, ClipboardHistoryActivity.class);
        TaskStackBuilder stackBuilder = TaskStackBuilder.create(context);
        // MainActivity is put beneath clipboard history so Back from that screen returns to the
        // main screen.
        stackBuilder.addNextIntent(new Intent(context, MainActivity.class));
        stackBuilder.addNextIntent(clipboardIntent);
        // FLAG_UPDATE_CURRENT reuses any matching PendingIntent with the current intents' data.
        return stackBuilder.getPendingIntent(requestCode, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
