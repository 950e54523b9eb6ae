/*
 * Receives Firebase Cloud Messaging data messages and routes them by their fields. A
 * "trialExpired" flag of "true" posts a notification and sets logout prefs. "Operator" messages
 * become mirrored, call, battery or clipboard notifications on this device. "Sidekick" messages go
 * to whichever listeners other components registered through the static setters, and a null
 * callback makes that event a no-op. Encrypted fields are first decrypted with an AesCipher built
 * from the stored key and salt plus the message's base64 initialization vector, and new tokens are
 * pushed to FirebaseTokenSync and stored in Prefs.
 */
package com.obrarex.bridge.firebase;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import app.bridge.NotificationHelper;
import app.bridge.PrefKeys;
import app.sync.FirebaseTokenSync;
import app.sync.NotificationActions;
import com.pixplicity.easyprefs.library.Prefs;
import crypto.AesCipher;
import display.CallNotification;
import display.MirroredNotification;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.obrarex.bridge.R;
import com.obrarex.bridge.activities.LoginActivity;
import com.obrarex.bridge.db.ClipboardDataEntity;
import com.obrarex.bridge.db.CustomNotification;

import java.util.Base64;

public class FCMMessageHandler extends FirebaseMessagingService {
    /**
     * Static hooks set from other components through the setters below; being static, they are
     * shared by every instance of this service.
     */
    public static MessageCallback messageCallback;
    public static ActionCallback actionCallback;
    public static DismissListener dismissListener;
    /**
     * Shared across messages: false until the first "call" event and reset to false by
     * "callAnswered" or "callHungUp"; it decides whether a "call" event starts a call or updates
     * its title.
     */
    public static boolean callInProgress = false;

    public interface MessageCallback {
        void onMessage(String appName, String message);
    }

    public static void setDismissListener(DismissListener listener) {
        dismissListener = listener;
    }

    public interface ActionCallback {
        void onAction(int id, String key, String actionText, String replyText);
    }

    public interface DismissListener {
        void onDismissAll();
    }

    /**
     * Posts an auto-cancelling notification with the given text that opens LoginActivity, then
     * records in Prefs that the trial expired, keeps the message text, marks the user logged out
     * and sets the remaining-days text. Only onMessageReceived calls it, when the "trialExpired"
     * field is exactly "true".
     */
    private void showTrialExpiredNotification(String message) {
        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.bigText(message);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "4565").setContentTitle("Bridge trial ended")
                .setStyle(bigTextStyle).setColor(ContextCompat.getColor(this, android.R.color.white))
                .setSmallIcon(R.drawable.ic_stat_bridgelogo).setLargeIcon(BitmapFactory.decodeResource(getResources(),
                        R.drawable.ic_stat_bridgelogo))
                .setGroup("Bridge").setDefaults(NotificationCompat.DEFAULT_ALL).setPriority(5)
                .setAutoCancel(true);

        Intent notificationIntent = new Intent(this, LoginActivity.class);
        // Brings an existing LoginActivity to the front and clears activities above it instead of
        // stacking a new copy; NEW_TASK is needed to start an activity from outside an activity
        // context.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // FLAG_IMMUTABLE is required for PendingIntents when targeting Android 12 and later.
        PendingIntent pendingIntent = PendingIntent.getActivity(this,
                595,
                notificationIntent, PendingIntent.FLAG_IMMUTABLE
        );

        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Channel setup runs before the post, because on Android 8 and later a notification posted
        // to a channel that does not exist is not shown.
        NotificationHelper.createMirrorChannel(this);
        // Posted with the tag "Bridge", so cancelling it later needs the same tag and id.
        notificationManager.notify("Bridge", 588, notificationBuilder.build());
        Prefs.putBoolean(PrefKeys.trialExpiredKey, true);
        Prefs.putString(PrefKeys.trialExpiredMessageKey, message);
        Prefs.putBoolean(PrefKeys.loggedOutKey, true);
        Prefs.putString(PrefKeys.trialDaysRemainingKey, "Trial is expired.\nClick here to purchase lifetime usage.");
    }

    /**
     * Forwards to the registered MessageCallback if one is set; any exception the callback throws
     * is recorded in Crashlytics instead of escaping into the messaging service.
     */
    private void dispatchMessage(String appName, String message) {
        try {
            if (messageCallback != null){
                messageCallback.onMessage(appName, message);
            }
        }catch (Exception e){
            FirebaseCrashlytics.getInstance().recordException(e);
        }

    }

    /**
     * Example: action "reply" with replyText "ok" calls onAction(id, key, "reply", "ok") and then
     * onMessage(appName, message); if actionCallback is null, neither call runs.
     */
    private void dispatchAction(int id, String key, String actionText, String replyText, String appName, String message) {
        // Only the literal "getAllActiveNotifications" asks the listener to send all its active
        // notifications. A null action does nothing.
        if (actionText != null && !actionText.equals("getAllActiveNotifications")) {
            if (actionCallback != null) {
                actionCallback.onAction(id, key, actionText, replyText);
                dispatchMessage(appName, message);
            }
        } else if (actionText != null) {
            if (dismissListener != null) {
                dismissListener.onDismissAll();
            }
        }
    }

    /**
     * Reads the secure setting that lists enabled notification listener components and reports
     * whether it contains this app's package name; a missing setting counts as disabled.
     */
    private boolean isNotificationListenerEnabled() {
        String flat = Settings.Secure.getString(getContentResolver(),
                "enabled_notification_listeners");
        if (flat != null) {
            final boolean enabled = flat
                    .contains(getApplicationContext().getPackageName());
            return enabled;
        }
        return false;
    }


    /**
     * Acts on one already decrypted Operator message according to action. The two call-state
     * checks run first and apart from the chain below, so "callAnswered" and "callHungUp"
     * broadcast a close intent and reset callInProgress, then match no branch. An empty or unknown
     * action does nothing.
     */
    private void handleOperatorMessage(int id, String key, String action, String appName, String title, String message, String token, String actions, String deviceName, boolean encrypted, long timeStamp, String packageName) {

        if ("callAnswered".equals(action)) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.obrarex.bridge.close"));
            callInProgress = false;
        }

        if ("callHungUp".equals(action)) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.obrarex.bridge.close"));
            callInProgress = false;
        }

        if (!TextUtils.isEmpty(action) && "dismiss".equals(action)) {
            // The notification is cancelled by key as tag plus id, matching how it was posted. The
            // key's history is pruned only when it is non-empty.
            NotificationManagerCompat.from(this).cancel(key, id);
            if (!TextUtils.isEmpty(key)) {
                NotificationActions.pruneHistory(key);
            }
        } else if (!TextUtils.isEmpty(action) && "mirror".equals(action)) {
            // The instance is not kept; MirroredNotification receives everything it needs at
            // construction.
            CustomNotification customNotification = new CustomNotification();
            customNotification.setAppName(appName);
            customNotification.setMessage(message);
            customNotification.setTitle(title);
            customNotification.setSenderToken(token);
            customNotification.setTimestamp(timeStamp);
            customNotification.setActions(actions);
            customNotification.setKey(key);
            customNotification.setId(id);
            customNotification.setDeviceName(deviceName);
            customNotification.setEncrypted(encrypted);
            customNotification.setPackageName(packageName);

            new MirroredNotification(this, customNotification);

        } else if (!TextUtils.isEmpty(action) && "call".equals(action)) {

            // Same fields as the mirror branch except packageName, which is not set for calls.
            CustomNotification customNotification = new CustomNotification();
            customNotification.setAppName(appName);
            customNotification.setMessage(message);
            customNotification.setTitle(title);
            customNotification.setSenderToken(token);
            customNotification.setTimestamp(timeStamp);
            customNotification.setActions(actions);
            customNotification.setKey(key);
            customNotification.setId(id);
            customNotification.setDeviceName(deviceName);
            customNotification.setEncrypted(encrypted);
            // CallNotification is built on every call event, before the callInProgress check
            // below.
            new CallNotification(this, customNotification);

            // The first call event only marks the call as ongoing; later ones update the caller title
            if (!callInProgress) {
                callInProgress = true;
                return;
            }
            // Example: a second "call" event titled "Unknown caller" while callInProgress is true
            // broadcasts an update intent whose "title" extra is "Unknown caller".
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(this);
            Intent intent = new Intent("com.obrarex.bridge.update");
            intent.putExtra("title", title);
            broadcastManager.sendBroadcast(intent);

        } else if (!TextUtils.isEmpty(action) && "batteryCharge".equals(action)) {

            // Texts are built here rather than taken from the message, which carries only the
            // charge level: deviceName "Tablet" and message "80" give the title "Tablet battery
            // level reached 80%". The timestamp is this device's current time, not the sender's.
            CustomNotification customNotification = new CustomNotification();
            customNotification.setAppName("Bridge");
            customNotification.setMessage("You can unplug now.");
            customNotification.setTitle(deviceName + " battery level reached " + message + "%");
            customNotification.setSenderToken(token);
            customNotification.setTimestamp(System.currentTimeMillis());
            customNotification.setActions(actions);
            customNotification.setKey(key);
            customNotification.setId(id);
            customNotification.setDeviceName(deviceName);
            new MirroredNotification(this, customNotification);

        } else if (!TextUtils.isEmpty(action) && "clipBoardCopyEvent".equals(action)) {
            try {
                // The clipboard write and the notification are posted to the main thread, since
                // onMessageReceived runs off it.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("Bridge", message);
                        clipboard.setPrimaryClip(clip);
                        NotificationHelper.showNotification(FCMMessageHandler.this, "Clipboard copied from " + deviceName, message);
                    }
                });
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    public static void setMessageCallback(MessageCallback callback) {
        messageCallback = callback;
    }

    public static void setActionCallback(ActionCallback callback) {
        actionCallback = callback;
    }

    /**
     * Only delegates; the service needs no setup of its own.
     */
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onMessageReceived(RemoteMessage message) {
        // Messages with an empty data map are ignored. The branch order matters: a "trialExpired"
        // of "true" wins over any endPoint value.
        if (!message.getData().isEmpty()) {
            String defaultValue = "";
            // Read once per message and used by both endpoint branches.
            String encryptionKey = Prefs.getString(PrefKeys.encryptionKey, defaultValue);
            if ("true".equals(message.getData().get("trialExpired"))) {
                showTrialExpiredNotification(message.getData().get("message"));
            } else if ("Operator".equals(message.getData().get("endPoint"))) {
                String appName = message.getData().get("appName");
                String title = message.getData().get("title");
                String action = message.getData().get("action");
                String deviceName = message.getData().get("operatorDeviceName");
                String messageText = message.getData().get("message");
                String token = message.getData().get("token");
                String key = message.getData().get("key");
                String packageName = "";
                if (!TextUtils.isEmpty(message.getData().get("packageName"))) {
                    packageName = message.getData().get("packageName");
                }
                String idStr = message.getData().get("id");
                // A missing id defaults to 0; a non-numeric id throws NumberFormatException out of
                // onMessageReceived.
                int id = Integer.parseInt(idStr != null ? idStr : "0");
                String actions = message.getData().get("actions");
                String encryptedStr = message.getData().get("encrypted");
                // parseBoolean gives false for null or any text other than "true", ignoring case.
                boolean encrypted = Boolean.parseBoolean(encryptedStr);
                String timeStampStr = message.getData().get("timestamp");
                // A missing timestamp falls back to the time of receipt.
                long timeStamp = Long.parseLong(timeStampStr != null ? timeStampStr : String.valueOf(System.currentTimeMillis()));
                // Operator fields are decrypted only when the sender marks them encrypted; with no
                // stored key, placeholder texts replace title, message and app name so a mismatch
                // notice is shown instead of ciphertext.
                if (encrypted) {
                    if (!TextUtils.isEmpty(encryptionKey)) {
                        String salt = Prefs.getString(PrefKeys.saltKey, defaultValue);
                        // The IV arrives base64-encoded; without it, a new 16-byte array is passed
                        // to the cipher.
                        String base64iv = message.getData().getOrDefault("initializationVector", null);
                        byte[] iv = new byte[16];
                        if (base64iv != null) {
                            iv = Base64.getDecoder().decode(base64iv);
                        }
                        AesCipher cipher = AesCipher.create(encryptionKey, salt, iv);
                        // If decryption yields null or empty, the field becomes the empty default,
                        // so later code gets no null from these three fields; key, action, token
                        // and deviceName stay as sent.
                        title = TextUtils.isEmpty(cipher.decrypt(title)) ? defaultValue : cipher.decrypt(title);
                        messageText = TextUtils.isEmpty(cipher.decrypt(messageText)) ? defaultValue : cipher.decrypt(messageText);
                        appName = TextUtils.isEmpty(cipher.decrypt(appName)) ? defaultValue : cipher.decrypt(appName);
                    } else {
                        title = "Encryption";
                        messageText = "Encryption key mismatch.";
                        appName = "Bridge";
                    }
                }
                handleOperatorMessage(id, key, action, appName, title, messageText, token, actions, deviceName, encrypted, timeStamp, packageName);
            } else if ("Sidekick".equals(message.getData().get("endPoint"))) {
                String reply = message.getData().get("reply");
                String action = message.getData().get("action");
                String key = message.getData().get("key");
                String appName = message.getData().get("appName");
                String title = message.getData().get("title");
                String messageRaw = message.getData().get("message");
                String idStr = message.getData().get("id");
                int id = Integer.parseInt(idStr != null ? idStr : "0");
                // The test action returns before decryption and before the listener check, so it
                // shows even with no key and no listener access.
                if (action != null && action.equals("testNotification")) {
                    NotificationHelper.showNotification(this, "Test notification", "Welcome to Bridge!");
                    return;
                }
                // Unlike the Operator path, Sidekick fields are decrypted whenever a key is
                // stored, with no "encrypted" flag checked; reply, title, app name and message are
                // decrypted, while key, action and id are not.
                if (!TextUtils.isEmpty(encryptionKey)) {
                    String salt = Prefs.getString(PrefKeys.saltKey, defaultValue);
                    String base64iv = message.getData().getOrDefault("initializationVector", null);
                    byte[] iv = new byte[16];
                    if (base64iv != null) {
                        iv = Base64.getDecoder().decode(base64iv);
                    }
                    AesCipher cipher = AesCipher.create(encryptionKey, salt, iv);
                    reply = cipher.decrypt(reply);
                    title = cipher.decrypt(title);
                    appName = cipher.decrypt(appName);
                    messageRaw = cipher.decrypt(messageRaw);
                }
                // Every Sidekick action except the test needs notification-listener access;
                // without it the message is dropped. "dismiss" passes title as the message, and
                // "sendTextToDeviceAction" treats appName as the sending device's name when
                // storing the text in clipboard history.
                if (!TextUtils.isEmpty(action) && isNotificationListenerEnabled()) {
                    if ("dismiss".equals(action)) {
                        dispatchMessage(appName, title);
                    } else if ("sendTextToDeviceAction".equals(action)) {
                        ClipboardDataEntity clipboardDataEntity = new ClipboardDataEntity();
                        clipboardDataEntity.setDeviceName(appName);
                        clipboardDataEntity.setContent(messageRaw);
                        clipboardDataEntity.setTimestamp(System.currentTimeMillis());
                        ClipboardDataEntity.Companion.insert(clipboardDataEntity);
                        NotificationHelper.showClipboardNotification(this, "Text copied from " + appName, messageRaw);
                    } else {
                        // Any other action, with its decrypted reply text, goes through
                        // dispatchAction.
                        dispatchAction(id, key, action, reply, appName, title);
                    }
                }
            }
        }
    }

    @Override
    public void onNewToken(String token) {
        // Called when Firebase issues a new registration token; it is sent through
        // FirebaseTokenSync and then stored in Prefs under firebaseTokenKey.
        FirebaseTokenSync.sendToken(token);
        Prefs.putString(PrefKeys.firebaseTokenKey, token);
        super.onNewToken(token);
    }
}
