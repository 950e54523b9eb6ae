/*
 * All the work happens in the constructor: it builds one activity PendingIntent, uses it both as
 * the tap intent and as the full-screen intent of a call-category notification, makes sure the
 * channel exists, and then posts under the notification's key and id.
 */
package display;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import app.bridge.NotificationHelper;

import com.obrarex.bridge.IncomingCallActivity;
import com.obrarex.bridge.R;
import com.obrarex.bridge.db.CustomNotification;

import java.util.Objects;

/**
 * A call on another device: a full-screen notification whose full-screen and tap intents open
 * IncomingCallActivity with the notification. Posted under the call's key and id, so each later
 * "call" event replaces it and an answered action removes it.
 */
public class CallNotification {

    public CallNotification(Context context, CustomNotification customNotification) {
        Intent intent = new Intent(context, IncomingCallActivity.class);
        intent.putExtra("customNotification", customNotification);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The request code is the key's hash, or 0 for a null key. FLAG_UPDATE_CURRENT replaces
        // the extras of an existing PendingIntent with the same code, so a repeated post for the
        // same call carries the newest CustomNotification.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, Objects.hashCode(customNotification.getKey()), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "4565")
                .setContentTitle(customNotification.getTitle())
                .setContentText(customNotification.getMessage())
                .setSubText(customNotification.getDeviceName())
                .setColor(ContextCompat.getColor(context, R.color.purple_500))
                .setSmallIcon(R.drawable.ic_stat_bridgelogo)
                .setCategory(NotificationCompat.CATEGORY_CALL)
                .setPriority(NotificationCompat.PRIORITY_MAX)
                .setContentIntent(pendingIntent)
                .setFullScreenIntent(pendingIntent, true)
                .setAutoCancel(true);

        // The channel is created before notify because, on Android 8 and later, a notification
        // posted to a channel that does not exist is not shown.
        NotificationHelper.createMirrorChannel(context);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(customNotification.getKey(), customNotification.getId(), builder.build());
    }
}
