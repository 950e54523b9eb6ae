/*
 * Sends account, purchase, device-list and feedback requests through AndroidNetworking and turns
 * each answer into a callback, while failures go to ApiErrorHandler and body or parse errors to
 * Crashlytics. Calls made with a session attach ApiConfig.getHeaders(). Password reset, the
 * deletion request and purchases go through the private post helper, which sends a JSON body and
 * no headers. State is shared through Prefs: login, register and refreshAccount write the email,
 * tokens and premium flags, and fetchDevices and sendFeedback read the stored email back. Each
 * method returns at once and its callback runs later.
 */
package app.sync;

import android.app.Activity;
import android.content.Context;

import app.bridge.ApiConfig;
import app.bridge.ApiErrorHandler;
import app.bridge.JsonMessageDialogs;
import app.bridge.PrefKeys;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;
import com.androidnetworking.interfaces.JSONObjectRequestListener;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obrarex.bridge.db.UniqueDevice;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.Arrays;
import java.util.List;
import java.util.function.BiConsumer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static helpers for the account endpoints, in the manner of DeviceApi. Login is the only call
 * that stores the session (email, bearer token, salt) and clears the logged-out flag.
 */
public abstract class AccountApi {
    /**
     * trialExpired is true only on the expired-trial error path, where message is the stored trial
     * message; after a normal login message is null.
     */
    public interface LoginCallback {
        void onResult(boolean trialExpired, String message);

        void onError();
    }

    /**
     * Gets the title and message of the registration response, each empty when the server leaves
     * it out.
     */
    public interface RegistrationCallback {
        void onSuccess(String title, String message);

        void onError();
    }

    /**
     * Gets the raw server answer of the email-only deletion request.
     */
    public interface ResponseCallback {
        void onResponse(JSONObject response);
    }

    /**
     * Runs once the server has accepted the feedback.
     */
    public interface SendListener {
        void onSubmitted();
    }

    /**
     * An OAuth password grant. An expired trial is not an error for the caller: it gets
     * onResult(true, message) so it can offer the purchase.
     */
    public static void login(Context context, String email, String password, LoginCallback callback) {
        // Sends a form-encoded body, as the OAuth password grant takes, at IMMEDIATE priority,
        // above the MEDIUM priority of the other calls in this class.
        AndroidNetworking.post(ApiConfig.getLoginUrl())
                .addBodyParameter("grant_type", "password")
                .addBodyParameter("username", email)
                .addBodyParameter("password", password)
                .setTag("login")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Both fields are required: getString throws when either is missing, and
                        // the catch reports it, shows the generic error and ends with onError
                        // instead of a result.
                        try {
                            Prefs.putString(PrefKeys.bearerKey, response.getString("access_token"));
                            Prefs.putString(PrefKeys.saltKey, response.getString("salt"));
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                            ApiErrorHandler.showGenericError(context);
                            callback.onError();
                            return;
                        }
                        // Reached only after both tokens are stored, so onResult(false, null) is
                        // only sent with a bearer and salt in place.
                        Prefs.putString(PrefKeys.emailKey, email);
                        Prefs.putBoolean(PrefKeys.loggedOutKey, false);
                        callback.onResult(false, null);
                    }

                    @Override
                    public void onError(ANError anError) {
                        // On an expired trial the email is still stored, but no token is written
                        // and the logged-out flag is left as it was; the message comes from prefs
                        // and falls back to an empty string.
                        if (ApiErrorHandler.isTrialExpired(anError)) {
                            Prefs.putString(PrefKeys.emailKey, email);
                            callback.onResult(true, Prefs.getString(PrefKeys.trialExpiredMessageKey, ""));
                        } else {
                            // Any other failure shows the login error and calls onError.
                            ApiErrorHandler.showLoginError(context, anError);
                            callback.onError();
                        }
                    }
                });
    }

    /**
     * The email is kept so the device registration that follows, and the login screen, can use it.
     */
    public static void register(Context context, String email, String password, String confirmPassword, RegistrationCallback callback) {
        // A failure while filling the body is only reported; the request is still sent with
        // whatever fields were set.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Email", email);
            jsonObject.put("Password", password);
            jsonObject.put("ConfirmPassword", confirmPassword);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        AndroidNetworking.post(ApiConfig.getRegisterUrl())
                .addJSONObjectBody(jsonObject)
                .setTag("register")
                .setPriority(Priority.IMMEDIATE)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The email is stored before the callback runs, so the callback can
                        // already read it from prefs.
                        Prefs.putString(PrefKeys.emailKey, email);
                        callback.onSuccess(response.optString("title", ""), response.optString("message", ""));
                    }

                    @Override
                    public void onError(ANError anError) {
                        ApiErrorHandler.handleApiError(context, anError);
                        callback.onError();
                    }
                });
    }

    public static void requestPasswordReset(Context context, String email) {
        // On success the JSON answer is handed to JsonMessageDialogs with the CLOSE label; on
        // failure only handleApiError runs and nothing else follows.
        post(ApiConfig.getBaseUrl() + "/Account/ForgotPassword", emailBody(email), "requestPasswordReset",
                new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        JsonMessageDialogs.showMessageFromJson(context, response, "CLOSE");
                    }

                    @Override
                    public void onError(ANError anError) {
                        ApiErrorHandler.handleApiError(context, anError);
                    }
                });
    }

    /**
     * Asked for from the login screen, without a session: the server answers with a message about
     * the request.
     */
    public static void deleteAccount(String email, ResponseCallback callback) {
        // The callback gets the response only on success. A failure goes to handleAuthError, which
        // takes no context, and the callback is not called.
        post(ApiConfig.getBaseUrl() + "/Account/RequestDeletion", emailBody(email), "requestAccountDeletion",
                new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        callback.onResponse(response);
                    }

                    @Override
                    public void onError(ANError anError) {
                        ApiErrorHandler.handleAuthError(anError);
                    }
                });
    }

    /**
     * Deletes the logged-in account; onDeleted runs only when the server has done so.
     */
    public static void deleteAccount(Context context, Runnable onDeleted) {
        // Unlike the email-only overload, this one sends the session headers and uses HTTP DELETE.
        AndroidNetworking.delete(ApiConfig.getBaseUrl() + "/Account/DeleteAccount")
                .addHeaders(ApiConfig.getHeaders())
                .setTag("deleteAccount")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        onDeleted.run();
                    }

                    @Override
                    public void onError(ANError anError) {
                        ApiErrorHandler.handleApiError(context, anError);
                    }
                });
    }

    /**
     * credentials holds OldPassword, NewPassword, ConfirmPassword and Email.
     */
    public static void changePassword(Context context, JSONObject credentials, Runnable onChanged) {
        // credentials is sent as given, together with the session headers.
        AndroidNetworking.post(ApiConfig.getBaseUrl() + "/Account/ChangePassword")
                .addHeaders(ApiConfig.getHeaders())
                .addJSONObjectBody(credentials)
                .setTag("changePassword")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // The success dialog is shown before onChanged runs.
                        JsonMessageDialogs.showSuccessMessage(context, response);
                        onChanged.run();
                    }

                    @Override
                    public void onError(ANError anError) {
                        ApiErrorHandler.handleApiError(context, anError);
                    }
                });
    }

    /**
     * The server can only add premium (a purchase made elsewhere); onPremium runs whenever the
     * account is premium. An expired trial or a lost session ends in handleAuthError.
     */
    public static void refreshAccount(Runnable onPremium) {
        AndroidNetworking.get(ApiConfig.getBaseUrl() + "/Account/GetAccount")
                .addHeaders(ApiConfig.getHeaders())
                .setTag("refreshAccount")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Premium is only ever set to true here, never cleared, and
                        // PremiumSubscription is copied only together with it. For example, a
                        // stored premium flag of true and a response with Premium false leave both
                        // prefs unchanged.
                        if (response.optBoolean("Premium", false)) {
                            Prefs.putBoolean(PrefKeys.premiumKey, true);
                            Prefs.putBoolean(PrefKeys.premiumSubscriptionKey, response.optBoolean("PremiumSubscription", false));
                        }
                        // Checks the stored flag, not the response, so in that example onPremium
                        // still runs; with no stored flag and Premium false it does not.
                        if (Prefs.getBoolean(PrefKeys.premiumKey, false)) {
                            onPremium.run();
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        ApiErrorHandler.handleAuthError(anError);
                    }
                });
    }

    /**
     * A purchase made while logged in; the same server call as registerPurchase.
     */
    public static void verifyPurchaseToken(Activity activity, String email, String token, Runnable onVerified) {
        // Always registers as a subscription, through the same RegisterPurchase path.
        registerPurchase(activity, email, token, true, onVerified);
    }

    public static void registerPurchase(Activity activity, String email, String token, boolean isSubscription, Runnable onRegistered) {
        // Register and restore differ only in the path; the body, tag and error handling are
        // shared in sendPurchase.
        sendPurchase(activity, "/Purchase/RegisterPurchase", email, token, isSubscription, onRegistered);
    }

    public static void restorePurchase(Activity activity, String email, String token, boolean isSubscription, Runnable onRestored) {
        sendPurchase(activity, "/Purchase/RestorePurchase", email, token, isSubscription, onRestored);
    }

    /**
     * The GDPR view: the email and the devices the server keeps for the account.
     */
    public static void fetchDevices(BiConsumer<String, List<UniqueDevice>> callback) {
        // The email is read once and captured, so the callback gets the same email that was used
        // for the query.
        String email = Prefs.getString(PrefKeys.emailKey, "");
        AndroidNetworking.get(ApiConfig.getBaseUrl() + "/Device/GetDevicesByEmail")
                .addHeaders(ApiConfig.getHeaders())
                .addQueryParameter("email", email)
                .setTag("fetchDevices")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray devices) {
                        try {
                            // Jackson maps the array to UniqueDevice objects, and Arrays.asList
                            // wraps them in a fixed-size list. A parse failure is reported to
                            // Crashlytics and the callback is not called.
                            callback.accept(email, Arrays.asList(new ObjectMapper().readValue(devices.toString(), UniqueDevice[].class)));
                        } catch (Exception e) {
                            FirebaseCrashlytics.getInstance().recordException(e);
                        }
                    }

                    @Override
                    public void onError(ANError anError) {
                        // Errors go to handleAuthError only; the callback is not called.
                        ApiErrorHandler.handleAuthError(anError);
                    }
                });
    }

    public static void sendFeedback(Activity activity, String type, String comment, String deviceDetails, SendListener listener) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Sends the stored email, or an empty string when none is stored.
            jsonObject.put("Email", Prefs.getString(PrefKeys.emailKey, ""));
            jsonObject.put("Type", type);
            jsonObject.put("Comment", comment);
            jsonObject.put("DeviceDetails", deviceDetails);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        AndroidNetworking.post(ApiConfig.getBaseUrl() + "/Feedback/SendFeedback")
                .addHeaders(ApiConfig.getHeaders())
                .addJSONObjectBody(jsonObject)
                .setTag("sendFeedback")
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(new JSONObjectRequestListener() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // listener is told only on success; failures go to handleApiError with the
                        // activity as context.
                        listener.onSubmitted();
                    }

                    @Override
                    public void onError(ANError anError) {
                        ApiErrorHandler.handleApiError(activity, anError);
                    }
                });
    }

    /**
     * Purchases are sent with the email and the store's token, without a session: they are made
     * from the login screen too.
     */
    private static void sendPurchase(Activity activity, String path, String email, String token, boolean isSubscription, Runnable onAccepted) {
        // Builds on emailBody, so the body carries Email, PurchaseToken and IsSubscription; a put
        // failure is reported and the request still goes out.
        JSONObject jsonObject = emailBody(email);
        try {
            jsonObject.put("PurchaseToken", token);
            jsonObject.put("IsSubscription", isSubscription);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        // Register and restore both use the tag purchase.
        post(ApiConfig.getBaseUrl() + path, jsonObject, "purchase", new JSONObjectRequestListener() {
            @Override
            public void onResponse(JSONObject response) {
                onAccepted.run();
            }

            @Override
            public void onError(ANError anError) {
                ApiErrorHandler.handleApiError(activity, anError);
            }
        });
    }

    /**
     * Returns the object even when the put failed, so callers never get null.
     */
    private static JSONObject emailBody(String email) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Email", email);
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return jsonObject;
    }

    /**
     * A JSON post without a session, for the calls made while logged out.
     */
    private static void post(String url, JSONObject body, String tag, JSONObjectRequestListener listener) {
        // No headers are added, and the priority is MEDIUM.
        AndroidNetworking.post(url)
                .addJSONObjectBody(body)
                .setTag(tag)
                .setPriority(Priority.MEDIUM)
                .build()
                .getAsJSONObject(listener);
    }
}
