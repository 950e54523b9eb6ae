/*
 * Keeps the server's record of this device's push token current. sendToken is the entry point: it
 * chooses between creating a device record and updating the stored one. The static
 * tokenUpdateInProgress flag blocks further sends until the request in flight answers. Every
 * callback clears the flag, except the 404 path, which sets it again while a replacement record is
 * created. A successful create stores the returned id, so later sends take the update route.
 */
package app.sync;

import android.text.TextUtils;

import app.bridge.ApiConfig;
import app.bridge.ApiErrorHandler;
import app.bridge.PrefKeys;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.androidnetworking.interfaces.OkHttpResponseListener;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONObject;

import com.jaredrummler.android.device.DeviceName;
import com.pixplicity.easyprefs.library.Prefs;
import okhttp3.Response;

public abstract class FirebaseTokenSync {
    /**
     * While true, sendToken drops calls rather than queueing them, so a token that arrives during
     * a request is not sent by this class.
     */
    private static boolean tokenUpdateInProgress = false;

    static void setTokenUpdateInProgress(boolean progress) {
        tokenUpdateInProgress = progress;
    }

    /**
     * Registers a new device record for the stored email, using the device display name for both
     * Name and Model. It does not set the busy flag itself, but both callbacks clear it.
     */
    public static void createFirebaseToken(String firebaseToken) {
        String url = ApiConfig.getBaseUrl() + "/Device/CreateDevice";
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Name", DeviceName.getDeviceName());
            jsonObject.put("Model", DeviceName.getDeviceName());
            jsonObject.put("FirebaseToken", firebaseToken);
            jsonObject.put("Selected", false);
            jsonObject.put("Email", Prefs.getString(PrefKeys.emailKey, ""));
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        AndroidNetworking.post(url)
                .addHeaders(ApiConfig.getHeaders())
                .addJSONObjectBody(jsonObject)
                .setTag("createFirebaseTokenInDB")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject deviceJson) {
                        setTokenUpdateInProgress(false);
                        try {
                            // The stored id is what sends the next sendToken down the update path;
                            // a response without Id leaves no id stored, so the next send creates
                            // a record again.
                            Prefs.putString(PrefKeys.idKey, deviceJson.getString("Id"));
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        setTokenUpdateInProgress(false);
                        ApiErrorHandler.handleAuthError(anError);
                    }
                });
    }

    public static void sendToken(String firebaseToken) {
        // An absent logged-out preference counts as logged out, so nothing is sent until that flag
        // is stored as false.
        if (tokenUpdateInProgress || Prefs.getBoolean(PrefKeys.loggedOutKey, true)) return;
        // A stored server id means the record already exists and only its token needs changing.
        if (!TextUtils.isEmpty(Prefs.getString(PrefKeys.idKey, ""))) {
            tokenUpdateInProgress = true;
            updateFirebaseToken(firebaseToken);
            return;
        }
        tokenUpdateInProgress = true;
        createFirebaseToken(firebaseToken);
    }

    /**
     * The device id, the new token and the email travel as query parameters. Each callback clears
     * the busy flag first, so a later sendToken can proceed even after a failed update.
     */
    public static void updateFirebaseToken(String firebaseToken) {
        String url = ApiConfig.getBaseUrl() + "/Device/UpdateFirebaseToken";
        AndroidNetworking.put(url)
                .addQueryParameter("deviceId", Prefs.getString(PrefKeys.idKey, ""))
                .addQueryParameter("firebaseToken", firebaseToken)
                .addQueryParameter("email", Prefs.getString(PrefKeys.emailKey, ""))
                .addHeaders(ApiConfig.getHeaders())
                .setTag("updateFirebaseToken")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsOkHttpResponse(new OkHttpResponseListener() {
                    @Override
                    public void onResponse(Response response) {
                        setTokenUpdateInProgress(false);
                        if (!response.isSuccessful()) {
                            // A 404 is taken to mean the stored id no longer exists on the server.
                            // The id is dropped and a fresh record is created with the same token,
                            // with sends held until it answers. Other failure codes change nothing.
                            if (response.code() == 404) {
                                Prefs.remove(PrefKeys.idKey);
                                setTokenUpdateInProgress(true);
                                createFirebaseToken(firebaseToken);
                            }
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        setTokenUpdateInProgress(false);
                        ApiErrorHandler.handleAuthError(anError);
                    }
                });
    }
}
