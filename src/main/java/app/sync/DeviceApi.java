/*
 * Wraps the server's device endpoints: registering this handset's hardware details with its push
 * token, listing, renaming and deleting the account's devices, and marking this device logged out.
 * registerDevice runs two asynchronous steps, a device-name lookup and then a push token fetch,
 * before postDeviceInfo sends the details. getDevices rebuilds the local UniqueDevice store from
 * the server and flags the entry whose token matches the stored push token. Account email, device
 * id and push token are all read from shared preferences, so they must be stored before these
 * calls can target the right records.
 */
package app.sync;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.content.ContextCompat;

import app.bridge.ApiConfig;
import app.bridge.ApiErrorHandler;
import app.bridge.PrefKeys;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.OkHttpResponseListener;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.obrarex.bridge.R;
import com.obrarex.bridge.activities.MainActivity;
import com.obrarex.bridge.db.UniqueDevice;
import com.obrarex.bridge.utils.ApplicationClass;

import de.mateware.snacky.Snacky;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.jaredrummler.android.device.DeviceName;
import com.pixplicity.easyprefs.library.Prefs;
import okhttp3.Response;

public abstract class DeviceApi {
    /**
     * Receives the outcome of getDevices: the fresh list with updated set to true, or null with
     * false when the request or the parsing fails.
     */
    public interface DeviceListCallback {
        void onDevicesLoaded(List<UniqueDevice> devices, boolean updated);
    }

    /**
     * Signals that a device request finished; deleteDevice calls it only on success, while
     * updateDevice calls it on any server response.
     */
    public interface DeviceActionCallback {
        void onComplete();
    }

    /**
     * Package-level entry that forwards its arguments unchanged to postDeviceInfo; registerDevice
     * reaches the server through it.
     */
    static void sendDeviceInfo(String deviceName, String model, String manufacturer, String codeName, String firebaseToken) {
        postDeviceInfo(deviceName, model, manufacturer, codeName, firebaseToken);
    }

    /**
     * Nothing is sent until both lookups finish: the device-name callback supplies manufacturer,
     * codename, model and display name, and only a successful push token fetch triggers the post.
     * The exception passed to onFinished is not consulted, and a failed token task leads to no
     * request.
     */
    public static void registerDevice(Context context) {
        DeviceName.with(context).request(new DeviceName.Callback() {
            @Override
            public void onFinished(DeviceName.DeviceInfo deviceInfo, Exception e) {
                String manufacturer = deviceInfo.manufacturer;
                String codeName = deviceInfo.codename;
                String model = deviceInfo.model;
                String deviceName = deviceInfo.getName();

                // The name fields are held in locals so the nested token listener can still use
                // them when the token arrives later.
                FirebaseMessaging.getInstance().getToken().addOnSuccessListener(new com.google.android.gms.tasks.OnSuccessListener<String>() {
                    @Override
                    public void onSuccess(String token) {
                        onToken(token);
                    }

                    public void onToken(String token) {
                        sendDeviceInfo(deviceName, model, manufacturer, codeName, token);
                    }
                });
            }
        });
    }

    /**
     * Deletes the device with the given server id, sent as the id query parameter. callback is
     * invoked without a null check, so callers must supply one; on failure it is not called and
     * the error goes to ApiErrorHandler.
     */
    public static void deleteDevice(Context context, int deviceId, DeviceActionCallback callback) {
        String url = ApiConfig.getBaseUrl() + "/Device/DeleteDevice";
        AndroidNetworking.delete(url)
                .addHeaders(ApiConfig.getHeaders())
                .addQueryParameter("id", String.valueOf(deviceId))
                .setTag("deleteDevice")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        callback.onComplete();
                    }

                    @Override
                    public void onError(ANError anError) {
                        ApiErrorHandler.handleApiError(context, anError);
                    }
                });
    }

    /**
     * Tells the server that the device whose id is stored in preferences has logged out; with no
     * stored id, an empty id is sent. Neither the response nor an error is acted on.
     */
    public static void logoutDevice() {
        String url = ApiConfig.getBaseUrl() + "/Device/Logout";
        AndroidNetworking.put(url)
                .addHeaders(ApiConfig.getHeaders())
                .addQueryParameter("id", Prefs.getString(PrefKeys.idKey, ""))
                .setTag("deviceLogout")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsOkHttpResponse(new OkHttpResponseListener() {
                    @Override
                    public void onResponse(Response response) {
                    }

                    @Override
                    public void onError(ANError anError) {
                    }
                });
    }

    /**
     * Fetches every device registered under the stored email. The local store is changed only
     * after every element has parsed, so one bad element leaves the previous records in place and
     * the callback receives null with false.
     */
    public static void getDevices(Context context, DeviceListCallback callback) {
        String url = ApiConfig.getBaseUrl() + "/Device/GetDevicesByEmail";
        AndroidNetworking.get(url)
                .addHeaders(ApiConfig.getHeaders())
                .addQueryParameter("email", Prefs.getString(PrefKeys.emailKey, ""))
                .setTag("getDevices")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray devices) {
                        try {
                            List<UniqueDevice> freshDevices = new ArrayList<>();
                            for (int i = 0; i < devices.length(); i++) {
                                JSONObject object = devices.getJSONObject(i);
                                // Parse the basic device info
                                UniqueDevice uniqueDevice = new ObjectMapper().readValue(object.toString(), UniqueDevice.class);
                                // Check if this device is a current device
                                if (uniqueDevice.getFirebaseToken().equals(Prefs.getString(PrefKeys.firebaseTokenKey, ""))) {
                                    // Matching is exact string equality with the stored push
                                    // token; with no token stored, only a device reporting an
                                    // empty token would match.
                                    uniqueDevice.setCurrentDevice(true);
                                }
                                freshDevices.add(uniqueDevice);
                            }
                            // removeAll before put makes the store mirror the server list exactly,
                            // so devices deleted elsewhere disappear here too.
                            ApplicationClass.getUniqueDeviceBox().removeAll();
                            ApplicationClass.getUniqueDeviceBox().put(freshDevices);
                            if (callback != null) {
                                callback.onDevicesLoaded(freshDevices, true);
                            }
                        } catch (Exception e) {
                            // Any failure while parsing or storing lands here; the caller still
                            // gets a callback so that a loading state can end.
                            if (callback != null)
                                callback.onDevicesLoaded(null, false);
                            FirebaseCrashlytics.getInstance().recordException(e);
                            ApiErrorHandler.showErrorMessage(context, "Failed to get devices. Please try again");
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        if (callback != null)
                            callback.onDevicesLoaded(null, false);
                        ApiErrorHandler.handleApiError(context, anError);
                    }
                });
    }

    /**
     * Builds the registration body from the account email, the device fields, fixed app version
     * values and the platform SDK level. If building throws, the exception is recorded and the
     * partly filled body is still posted.
     */
    private static void postDeviceInfo(String deviceName, String model, String manufacturer, String codeName, String firebaseToken) {
        String url = ApiConfig.getBaseUrl() + "/DeviceInfo/CreateDeviceInfo";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Email", Prefs.getString(PrefKeys.emailKey, ""));
            jsonObject.put("Name", deviceName);
            jsonObject.put("Model", model);
            jsonObject.put("DeviceManufacturer", manufacturer);
            jsonObject.put("DeviceCodeName", codeName);
            jsonObject.put("AppVersionCode", 354);
            jsonObject.put("AppVersionName", "3.5.0");
            jsonObject.put("AndroidVersion", Build.VERSION.SDK_INT);
            jsonObject.put("FirebaseToken", firebaseToken);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        AndroidNetworking.post(url)
                .setTag("createDeviceInfo")
                .setPriority(Priority.IMMEDIATE)
                .addJSONObjectBody(jsonObject)
                .build()
                .getAsOkHttpResponse(new OkHttpResponseListener() {
                    @Override
                    public void onResponse(Response response) {
                        // The outcome is only logged: success goes to logcat, a non-2xx answer
                        // goes to the crash log with its status message, and a transport error is
                        // recorded as an exception. Callers are never told.
                        if (response.isSuccessful()) {
                            Log.i("sendDeviceInfo", "OK");
                        } else {
                            // Falls back to "no body" when response.message() is empty, so the logged
                            // line always names something.
                            String body = !TextUtils.isEmpty(response.message()) ? response.message() : "no body"
                                    ;
                            FirebaseCrashlytics.getInstance().
                                    log("sendDeviceInfo failed: " + body);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        FirebaseCrashlytics.getInstance().recordException(anError);
                    }
                });
    }

    /**
     * Sends the whole UniqueDevice as JSON to update it on the server. When showToastOnSuccess is
     * true, context must be a MainActivity, because the success snackbar casts it.
     */
    public static void updateDevice(Context context, UniqueDevice uniqueDevice, DeviceActionCallback callback, boolean showToastOnSuccess) {
        String url = ApiConfig.getBaseUrl() + "/Device/UpdateDevice";

        AndroidNetworking.put(url)
                .addHeaders(ApiConfig.getHeaders())
                .addApplicationJsonBody(uniqueDevice)
                .setTag("updateDevice")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsOkHttpResponse(new OkHttpResponseListener() {
                    @Override
                    public void onResponse(Response response) {
                        // The callback runs before the status is checked, so it fires on failure
                        // codes too; it is skipped only when onError is reached.
                        if (callback != null) {
                            callback.onComplete();
                        }
                        try {
                            if (response.isSuccessful()) {
                                if (showToastOnSuccess) {
                                    Snacky.builder()
                                            .setActivity(((MainActivity) context))
                                            .setText("Device successfully renamed")
                                            .setDuration(Snackbar.LENGTH_SHORT)
                                            .setBackgroundColor(ContextCompat.getColor(context, R.color.materialDarkLight))
                                            .success()
                                            .show();
                                }
                            } else {
                                // A failed update is expected to carry a JSON body with a Message
                                // field, which is shown to the user; a body that is not JSON or
                                // lacks Message falls to the catch, and the generic text is shown
                                // instead.
                                String jsonResponseString = response.body().source().readUtf8();
                                String message = new JSONObject(jsonResponseString).getString("Message");
                                ApiErrorHandler.showErrorMessage(context, message);
                            }
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                            ApiErrorHandler.showErrorMessage(context, "Failed to update device. Please try again");
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        ApiErrorHandler.handleApiError(context, anError);
                    }
                });
    }
}
