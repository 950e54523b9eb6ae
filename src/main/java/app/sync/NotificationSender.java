/*
 * Posts push-relay requests from this device. Three calls address one chosen remote device by its
 * token, which is sent both as the to field and as a query parameter beside this device's own
 * token: asking it for its active notifications, sending a test notification and sending typed
 * text. mirrorNotification and sendBatteryChargeNotification go to the sender URL with no target
 * token and carry this device's token inside the payload. In mirrorNotification,
 * sendBatteryChargeNotification and sendTextToDevice, a stored encryption key causes text fields
 * to be encrypted with a fresh random 16-byte IV, and the payload then sets encrypted and carries
 * the IV in Base64.
 */
package app.sync;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import app.bridge.ApiConfig;
import app.bridge.ApiErrorHandler;
import app.bridge.PrefKeys;
import app.bridge.SnackbarUtils;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obrarex.bridge.R;
import com.obrarex.bridge.activities.MainActivity;

import de.mateware.snacky.Snacky;

import java.security.SecureRandom;
import java.util.Base64;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import crypto.AesCipher;
import com.pixplicity.easyprefs.library.Prefs;

public abstract class NotificationSender {
    /**
     * Asks the device behind operatorFirebaseToken to report all its active notifications. Only
     * the action carries meaning: key is this app's package name, id is the shared request code,
     * and appName and title are empty, so no field is encrypted.
     */
    public static void sendGetAllNotificationsRequest(Context context, String operatorFirebaseToken, String deviceName) {
        String url = ApiConfig.getFcmReceiverUrl();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("to", operatorFirebaseToken);
            JSONObject data = new JSONObject();
            data.put("key", context.getPackageName());
            data.put("action", "getAllActiveNotifications");
            data.put("id", PrefKeys.requestCode);
            data.put("appName", "");
            data.put("title", "");
            jsonObject.put("data", data);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // operatorFirebaseToken is sent again as a query parameter, alongside this device's own
        // stored token.
        AndroidNetworking.post(url)
                .addHeaders(ApiConfig.getHeaders())
                .addQueryParameter("operatorFirebaseToken", operatorFirebaseToken)
                .addQueryParameter("sideKickFirebaseToken", Prefs.getString(PrefKeys.firebaseTokenKey, ""))
                .setTag("getAllActiveNotificationsFromDevice")
                .setPriority(Priority.IMMEDIATE)
                .addJSONObjectBody(jsonObject)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // context must be a MainActivity, since the success snackbar casts it;
                        // deviceName is used only in this message.
                        Snacky.builder()
                                .setActivity((MainActivity) context)
                                .setText("Bridge successfully requested all active notifications from " + deviceName)
                                .setDuration(Snackbar.LENGTH_SHORT)
                                .setBackgroundColor(ContextCompat.getColor(context, R.color.materialDarkLight))
                                .success()
                                .show();
                    }

                    @Override
                    public void onError(ANError anError) {
                        ApiErrorHandler.handleApiError(context, anError);
                    }
                });
    }

    /**
     * Mirrors one notification posted on this device through the sender endpoint. Nothing is sent
     * while logged out, and an absent logged-out flag counts as logged out.
     */
    public static void mirrorNotification(int id, String notificationKey, String action, String appName, String title, String text, String actionsJson, long timestamp, String packageName) {
        if (Prefs.getBoolean(PrefKeys.loggedOutKey, true)) {
            return;
        }
        String encryptionKey = Prefs.getString(PrefKeys.encryptionKey, "");
        byte[] initializationVector = null;
        // Encryption runs before the try below, so an exception from AesCipher reaches the caller
        // instead of being recorded. One cipher and one IV cover title, text and appName, while
        // key, action, actionsJson and packageName stay plain.
        if (!TextUtils.isEmpty(encryptionKey)) {
            String salt = Prefs.getString(PrefKeys.saltKey, "");
            initializationVector = new byte[16];
            SecureRandom secureRandom = new SecureRandom();
            secureRandom.nextBytes(initializationVector);
            AesCipher aesCipher = AesCipher.create(encryptionKey, salt, initializationVector);
            title = aesCipher.encrypt(title);
            text = aesCipher.encrypt(text);
            appName = aesCipher.encrypt(appName);
        }
        String url = ApiConfig.getFcmSenderUrl();
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("key", notificationKey);
            data.put("appName", appName);
            data.put("title", title);
            data.put("message", text);
            data.put("action", action);
            data.put("token", Prefs.getString(PrefKeys.firebaseTokenKey, ""));
            data.put("actions", actionsJson);
            data.put("id", id);
            // encrypted is derived from the same key check as the branch above, so it is true
            // exactly when initializationVector is present.
            data.put("encrypted", !TextUtils.isEmpty(encryptionKey));
            if (initializationVector != null) {
                data.put("initializationVector", Base64.getEncoder().encodeToString(initializationVector));
            }
            data.put("timestamp", timestamp);
            data.put("packageName", packageName);
            // Sent as timeToLiveMinutes from preferences; 300 is used when no value is stored.
            data.put("timeToLiveMinutes", Prefs.getLong(PrefKeys.timeToLiveInMinutesKey, 300L));
            jsonObject.put("data", data);
        } catch (JSONException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Unlike the targeted calls, this request carries no token query parameters; the sending
        // device is named by the token field inside data.
        AndroidNetworking.post(url)
                .addHeaders(ApiConfig.getHeaders())
                .addJSONObjectBody(jsonObject)
                .setTag("mirrorNotificationToRemoteDevices")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.i("Bridge:", "Mirror ok");
                    }

                    @Override
                    public void onError(ANError anError) {
                        // This method takes no context, so errors go to the context-free auth
                        // handler.
                        ApiErrorHandler.handleAuthError(anError);
                    }
                });
    }

    /**
     * Sends the stored battery charge level as the message. With no stored level the value is 0,
     * sent as the string "0" or as its ciphertext. actions is the string [] and title and appName
     * are empty.
     */
    public static void sendBatteryChargeNotification(Context context) {
        String url = ApiConfig.getFcmSenderUrl();
        JSONObject jsonObject = new JSONObject();
        try {
            String batteryChargePercentage = String.valueOf(Prefs.getInt(PrefKeys.batteryChargePercentKey, 0));
            String encryptionKey = Prefs.getString(PrefKeys.encryptionKey, "");
            byte[] initializationVector = null;
            if (!TextUtils.isEmpty(encryptionKey)) {
                String salt = Prefs.getString(PrefKeys.saltKey, "");
                initializationVector = new byte[16];
                SecureRandom secureRandom = new SecureRandom();
                secureRandom.nextBytes(initializationVector);
                AesCipher aesCipher = AesCipher.create(encryptionKey, salt, initializationVector);
                // Unlike mirrorNotification, encryption here is inside the try: a cipher failure
                // is recorded, data is never attached, and the post goes out with an empty body
                // object.
                batteryChargePercentage = aesCipher.encrypt(batteryChargePercentage);
            }
            JSONObject data = new JSONObject();
            data.put("key", context.getPackageName());
            data.put("appName", "");
            data.put("title", "");
            data.put("message", batteryChargePercentage);
            data.put("action", "batteryCharge");
            data.put("token", Prefs.getString(PrefKeys.firebaseTokenKey, ""));
            data.put("actions", new JSONArray().toString());
            data.put("id", PrefKeys.requestCode);
            data.put("encrypted", !TextUtils.isEmpty(encryptionKey));
            if (initializationVector != null) {
                data.put("initializationVector", Base64.getEncoder().encodeToString(initializationVector));
            }
            jsonObject.put("data", data);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        AndroidNetworking.post(url)
                .addHeaders(ApiConfig.getHeaders())
                .addJSONObjectBody(jsonObject)
                .setTag("sendBatteryChargeNotification")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.i("Bridge:", "sendBatteryChargeNotification ok");
                    }

                    @Override
                    public void onError(ANError anError) {
                        ApiErrorHandler.handleApiError(context, anError);
                    }
                });
    }

    /**
     * Asks the device behind operatorFirebaseToken to show a test notification; the payload has
     * the same fixed fields as sendGetAllNotificationsRequest, with a different action.
     */
    public static void sendTestNotification(Activity activity, String operatorFirebaseToken, String deviceName) {
        String url = ApiConfig.getFcmReceiverUrl();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("to", operatorFirebaseToken);
            JSONObject data = new JSONObject();
            data.put("key", activity.getPackageName());
            data.put("action", "testNotification");
            data.put("id", PrefKeys.requestCode);
            data.put("appName", "");
            data.put("title", "");
            jsonObject.put("data", data);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        AndroidNetworking.post(url)
                .addHeaders(ApiConfig.getHeaders())
                .addQueryParameter("operatorFirebaseToken", operatorFirebaseToken)
                .addQueryParameter("sideKickFirebaseToken", Prefs.getString(PrefKeys.firebaseTokenKey, ""))
                .setTag("sendTestNotification")
                .setPriority(Priority.IMMEDIATE)
                .addJSONObjectBody(jsonObject)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The success text comes from a string resource formatted with deviceName.
                        SnackbarUtils.showSuccessSnackbarText(activity, String.format(activity.getString(R.string.main_device_send_test_notification_success), deviceName));
                    }

                    @Override
                    public void onError(ANError anError) {
                        ApiErrorHandler.handleApiError(activity, anError);
                    }
                });
    }

    /**
     * Sends typed text to the device whose token is given. addressedTo goes in appName and is
     * encrypted along with text when a key is stored, while the success snackbar shows the plain
     * addressedTo. context must be an Activity because of the cast in onResponse.
     */
    public static void sendTextToDevice(Context context, String token, String addressedTo, String text) {
        String encryptionKey = Prefs.getString(PrefKeys.encryptionKey, "");
        byte[] initializationVector = null;
        String appName = addressedTo;
        if (!TextUtils.isEmpty(encryptionKey)) {
            String salt = Prefs.getString(PrefKeys.saltKey, "");
            initializationVector = new byte[16];
            SecureRandom secureRandom = new SecureRandom();
            secureRandom.nextBytes(initializationVector);
            AesCipher aesCipher = AesCipher.create(encryptionKey, salt, initializationVector);
            text = aesCipher.encrypt(text);
            appName = aesCipher.encrypt(addressedTo);
        }
        String url = ApiConfig.getFcmReceiverUrl();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("to", token);
            JSONObject data = new JSONObject();
            data.put("key", context.getPackageName());
            data.put("action", "sendTextToDeviceAction");
            data.put("id", PrefKeys.requestCode);
            data.put("appName", appName);
            data.put("title", "");
            data.put("message", text);
            // The encrypted flag and the IV field always appear together, both following whether a
            // key is stored.
            data.put("encrypted", !TextUtils.isEmpty(encryptionKey));
            if (initializationVector != null) {
                data.put("initializationVector", Base64.getEncoder().encodeToString(initializationVector));
            }
            jsonObject.put("data", data);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        AndroidNetworking.post(url)
                .addHeaders(ApiConfig.getHeaders())
                .addQueryParameter("operatorFirebaseToken", token)
                .addQueryParameter("sideKickFirebaseToken", Prefs.getString(PrefKeys.firebaseTokenKey, ""))
                .setTag("sendTextToDevice")
                .setPriority(Priority.IMMEDIATE)
                .addJSONObjectBody(jsonObject)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        SnackbarUtils.showSuccessSnackbarText((Activity) context, String.format(context.getString(R.string.main_device_send_text_to_device_notification_success), addressedTo));
                    }

                    @Override
                    public void onError(ANError anError) {
                        ApiErrorHandler.handleApiError(context, anError);
                    }
                });
    }
}
