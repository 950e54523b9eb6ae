package display;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Patterns;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;
import androidx.core.content.ContextCompat;

import app.bridge.NotificationHelper;
import app.bridge.PrefKeys;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obrarex.bridge.R;
import com.obrarex.bridge.activities.ReplyReceiverActivity;
import com.obrarex.bridge.db.CustomNotification;
import com.obrarex.bridge.receiver.NotificationActionReceiver;
import com.obrarex.bridge.receiver.NotificationReplyReceiver;
import com.obrarex.bridge.receiver.NotificationURLReceiver;
import com.obrarex.bridge.receiver.NotificationsDeleteReceiver;
import com.obrarex.bridge.utils.ApplicationClass;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.Objects;
import java.util.regex.Matcher;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shows a notification mirrored from another device on channel "4565", tagged with its key and
 * numbered with its id so a "dismiss" cancels it, and stores it for the history and key lookups.
 * Its buttons send the reply, the action or the link back through the receivers.
 */
public class MirroredNotification {

    public MirroredNotification(Context context, CustomNotification customNotification) {
        // "Skip apps this device has too": the app's own notification shows here already.
        if (Prefs.getBoolean(PrefKeys.doNotMirrorNativeAppsKey, false) && isInstalled(context, customNotification.getPackageName())) {
            return;
        }
        if (ApplicationClass.getCustomNotificationBox() != null) {
            ApplicationClass.getCustomNotificationBox().put(customNotification);
        }
        // Intents of one notification share a request code; another key gets its own PendingIntents.
        int requestCode = Objects.hashCode(customNotification.getKey());

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "4565")
                .setContentTitle(customNotification.getTitle())
                .setContentText(customNotification.getMessage())
                .setSubText(customNotification.getAppName())
                .setStyle(new NotificationCompat.BigTextStyle().bigText(customNotification.getMessage()))
                .setColor(ContextCompat.getColor(context, R.color.purple_500))
                .setSmallIcon(R.drawable.ic_stat_bridgelogo)
                .setWhen(customNotification.getTimestamp())
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true);

        addActions(context, builder, customNotification, requestCode);

        // Swiping it away dismisses the source; a notification about this app itself (the battery
        // alert, keyed with the package name) has no source notification and is removed here only.
        Intent deleteIntent = new Intent(context, NotificationsDeleteReceiver.class);
        deleteIntent.putExtra("customNotification", customNotification.getKey());
        deleteIntent.putExtra("dismissLocally", context.getPackageName().equals(customNotification.getKey()));
        builder.setDeleteIntent(PendingIntent.getBroadcast(context, requestCode, deleteIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));

        NotificationHelper.createMirrorChannel(context);
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(customNotification.getKey(), customNotification.getId(), builder.build());
        vibrate(context);
    }

    private void addActions(Context context, NotificationCompat.Builder builder, CustomNotification customNotification, int requestCode) {
        if (!TextUtils.isEmpty(customNotification.getActions())) {
            try {
                JSONArray actions = new JSONArray(customNotification.getActions());
                for (int i = 0; i < actions.length(); i++) {
                    JSONObject action = actions.getJSONObject(i);
                    String actionTitle = action.optString("actionTitle", "");
                    if (action.optBoolean("isReply", false)) {
                        builder.addAction(replyAction(context, customNotification, actionTitle, requestCode));
                    } else {
                        Intent intent = new Intent(context, NotificationActionReceiver.class);
                        intent.setAction(actionTitle);
                        intent.putExtra("customNotification", customNotification);
                        builder.addAction(0, actionTitle, PendingIntent.getBroadcast(context, requestCode, intent,
                                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                    }
                }
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }

        // A link in the text gets a button that opens it.
        Matcher matcher = Patterns.WEB_URL.matcher(customNotification.getMessage() != null ? customNotification.getMessage() : "");
        if (matcher.find()) {
            Intent intent = new Intent(context, NotificationURLReceiver.class);
            intent.setAction("OpenLink");
            intent.putExtra("customNotification", customNotification);
            intent.putExtra("url", matcher.group());
            builder.addAction(0, "Open link", PendingIntent.getBroadcast(context, requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
    }

    private NotificationCompat.Action replyAction(Context context, CustomNotification customNotification, String actionTitle, int requestCode) {
        // With "use dialog for reply" on, the button opens the reply sheet instead of inline input.
        if (Prefs.getBoolean(PrefKeys.useDialogForReplyKey, false)) {
            Intent intent = new Intent(context, ReplyReceiverActivity.class);
            intent.setAction("REPLY");
            intent.putExtra("customNotification", customNotification);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return new NotificationCompat.Action.Builder(0, actionTitle, PendingIntent.getActivity(context, requestCode, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE)).build();
        }
        Intent intent = new Intent(context, NotificationReplyReceiver.class);
        intent.setAction("REPLY");
        intent.putExtra("customNotification", customNotification);
        // The system writes the typed text into this intent, so it must be mutable.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
        RemoteInput remoteInput = new RemoteInput.Builder("REPLY").setLabel(actionTitle).build();
        return new NotificationCompat.Action.Builder(0, actionTitle, pendingIntent).addRemoteInput(remoteInput).build();
    }

    private static boolean isInstalled(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) return false;
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // The vibration setting: "Disabled" (or nothing stored) is silent, the others set the pattern.
    private static void vibrate(Context context) {
        long[] pattern;
        switch (Prefs.getString(PrefKeys.vibrationKey, "Disabled")) {
            case "Short":
                pattern = new long[]{0, 200};
                break;
            case "Medium":
                pattern = new long[]{0, 500};
                break;
            case "Long":
                pattern = new long[]{0, 1000};
                break;
            case "Burst":
                pattern = new long[]{0, 300, 300, 300, 300, 300};
                break;
            default:
                return;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
    }
}
