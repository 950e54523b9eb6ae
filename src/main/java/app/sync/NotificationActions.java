/*
 * Answers mirrored notifications from this device back to the device that sent them, as dismiss or
 * reply actions, and then cleans up the local copy. Both senders build a data payload keyed by the
 * notification's key and id. They encrypt text fields with a fresh random 16-byte IV when a key
 * applies, and post with the sender's token and this device's stored token as query parameters.
 * Only a successful post leads to removeNotification, which prunes stored history and cancels the
 * system notification; on error the local notification stays.
 */
package app.sync;

import android.content.Context;
import android.text.TextUtils;

import androidx.core.app.NotificationManagerCompat;

import app.bridge.ApiConfig;
import app.bridge.ApiErrorHandler;
import app.bridge.NotificationHelper;
import app.bridge.PrefKeys;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obrarex.bridge.db.CustomNotification;

import java.security.SecureRandom;
import java.util.Base64;

import org.json.JSONObject;

import crypto.AesCipher;
import com.pixplicity.easyprefs.library.Prefs;

public abstract class NotificationActions {
    /**
     * A null notification sends nothing. Encryption here depends only on whether a local key is
     * stored, not on whether the notification arrived encrypted.
     */
    public static void dismissNotification(Context context, CustomNotification customNotification) {
        if (customNotification != null) {
            String url = ApiConfig.getFcmReceiverUrl();
            JSONObject jsonObject = new JSONObject();
            try {
                String title = customNotification.getTitle();
                String appName = customNotification.getAppName();
                String encryptionKey = Prefs.getString(PrefKeys.encryptionKey, "");
                byte[] initializationVector = null;
                if (!TextUtils.isEmpty(encryptionKey)) {
                    String salt = Prefs.getString(PrefKeys.saltKey, "");
                    // A new IV for each message means the same title yields different ciphertext
                    // each time; the IV travels Base64-encoded beside the data.
                    initializationVector = new byte[16];
                    SecureRandom secureRandom = new SecureRandom();
                    secureRandom.nextBytes(initializationVector);
                    AesCipher aesCipher = AesCipher.create(encryptionKey, salt, initializationVector);
                    title = aesCipher.encrypt(title);
                    appName = aesCipher.encrypt(appName);
                }
                JSONObject data = new JSONObject();
                data.put("key", customNotification.getKey());
                data.put("action", "dismiss");
                data.put("id", customNotification.getId());
                data.put("appName", appName);
                data.put("title", title);
                // Only an encrypted payload carries an IV field; a plain payload omits it.
                if (initializationVector != null) {
                    data.put("initializationVector", Base64.getEncoder().encodeToString(initializationVector));
                }
                jsonObject.put("data", data);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            AndroidNetworking.post(url)
                    .addHeaders(ApiConfig.getHeaders())
                    .addQueryParameter("operatorFirebaseToken", customNotification.getSenderToken())
                    .addQueryParameter("sideKickFirebaseToken", Prefs.getString(PrefKeys.firebaseTokenKey, ""))
                    .setTag("sendActionSender")
                    .setPriority(Priority.IMMEDIATE)
                    .addJSONObjectBody(jsonObject)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            removeNotification(context, customNotification);
                        }

                        @Override
                        public void onError(ANError anError) {
                            ApiErrorHandler.handleApiError(context, anError);
                        }
                    });
        }
    }

    /**
     * cancel uses the notification key as the tag together with its id, so it clears only a system
     * notification posted under that same tag and id. The prune result is not used here.
     */
    public static void removeNotification(Context context, CustomNotification customNotification) {
        if (customNotification != null) {
            pruneHistory(customNotification.getKey());
            NotificationManagerCompat.from(context).cancel(customNotification.getKey(), customNotification.getId());
        }
    }

    /**
     * With history off, every stored row for the key is removed
     * and the result is true. With history on, rows are trimmed only past 500, so 501 trims and
     * 500 does not; the result is true only when something was pruned.
     */
    public static boolean pruneHistory(String key) {
        // A missing preference counts as history off, so by default every stored row for the key
        // is deleted.
        if (!Prefs.getBoolean(PrefKeys.showHistoryKey, false)) {
            CustomNotification.removeByKey(key);
            return true;
        } else {
            if (CustomNotification.countByKey(key) > 500) {
                CustomNotification.trimByKey(key);
                return true;
            }
        }
        return false;
    }

    /**
     * Unlike dismiss, encryption follows the notification's own encrypted flag: a plain
     * notification gets a plain reply even when a key is stored, and an encrypted one with no
     * local key stops before anything is sent.
     */
    public static void sendReplyNotification(Context context, CustomNotification customNotification, String replyActionRemote, String reply) {
        if (customNotification != null) {
            // Encrypt reply if necessary
            String encryptionKey = Prefs.getString(PrefKeys.encryptionKey, "");
            byte[] initializationVector = null;
            String appName = customNotification.getAppName();
            String title = customNotification.getTitle();
            if (customNotification.isEncrypted()) {
                if (!TextUtils.isEmpty(encryptionKey)) {
                    String salt = Prefs.getString(PrefKeys.saltKey, "");
                    initializationVector = new byte[16];
                    SecureRandom secureRandom = new SecureRandom();
                    secureRandom.nextBytes(initializationVector);
                    AesCipher aesCipher = AesCipher.create(encryptionKey, salt, initializationVector);
                    // reply is reassigned to its ciphertext; one cipher and one IV cover reply,
                    // appName and title.
                    reply = aesCipher.encrypt(reply);
                    // The source decrypts appName and title as well before it looks the notification up.
                    appName = aesCipher.encrypt(appName);
                    title = aesCipher.encrypt(title);
                } else {
                    // Shown when the notification was encrypted but no local key is stored; nothing
                    // is sent in plain text.
                    NotificationHelper.showNotification(context, "Encryption", "Encryption key mismatch.");
                    return;
                }
            }
            // From here on, both paths share the same payload and request shape as
            // dismissNotification.
            String url = ApiConfig.getFcmReceiverUrl();
            JSONObject jsonObject = new JSONObject();
            try {
                JSONObject data = new JSONObject();
                data.put("key", customNotification.getKey());
                data.put("reply", reply);
                // The action value is the remote reply action name passed in by the caller, not a
                // fixed string.
                data.put("action", replyActionRemote);
                data.put("id", customNotification.getId());
                data.put("appName", appName);
                data.put("title", title);
                if (initializationVector != null) {
                    data.put("initializationVector", Base64.getEncoder().encodeToString(initializationVector));
                }
                jsonObject.put("data", data);
            } catch (Exception e) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
            AndroidNetworking.post(url)
                    .addHeaders(ApiConfig.getHeaders())
                    .addQueryParameter("operatorFirebaseToken", customNotification.getSenderToken())
                    .addQueryParameter("sideKickFirebaseToken", Prefs.getString(PrefKeys.firebaseTokenKey, ""))
                    .setTag("sendActionSender")
                    .setPriority(Priority.IMMEDIATE)
                    .addJSONObjectBody(jsonObject)
                    .build()
                    .getAsJSONObject(new JSONObjectRequestListener() {
                        @Override
                        public void onResponse(JSONObject response) {
                            // Success removes the notification locally, just as a completed
                            // dismiss does.
                            removeNotification(context, customNotification);
                        }

                        @Override
                        public void onError(ANError anError) {
                            ApiErrorHandler.handleApiError(context, anError);
                        }
                    });
        }
    }
}
