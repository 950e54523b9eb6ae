/*
 * Turns the error of a failed network request into stored session state and feedback for the user.
 * handleApiError serves screens: a 402 or 401 response writes logged-out flags to Prefs, opens
 * LoginActivity and finishes the Activity. Other codes go through handleErrorBody, which logs the
 * body's exception fields to Crashlytics and picks a sheet by the body's displayStyle.
 * handleAuthError makes the same state changes with no screen and posts a system notification
 * instead. All sheets are drawn by BottomSheetDialogs, and parse failures are recorded to
 * Crashlytics rather than thrown.
 */
package app.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.androidnetworking.error.ANError;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obrarex.bridge.activities.LoginActivity;
import com.obrarex.bridge.utils.ApplicationClass;

import org.json.JSONObject;

import com.pixplicity.easyprefs.library.Prefs;

public abstract class ApiErrorHandler {

    // Handle ErrorBody for most cases
    private static void handleErrorBody(Context context, final ANError error) {
        try {
            // Absent exception fields become empty strings, so the logged text keeps its
            // three-line shape.
            JSONObject jsonObject = new JSONObject(error.getErrorBody());
            String text = jsonObject.optString("exceptionStatusCode", "") + "\n" +
                    jsonObject.optString("exceptionRequestMessage", "") + "\n" +
                    jsonObject.optString("exceptionMessage", "");

            FirebaseCrashlytics.getInstance().log(text);
            FirebaseCrashlytics.getInstance().recordException(error);

            // displayStyle is required; if it is missing, getString throws and the catch records
            // the exception without showing anything.
            String displayStyle = jsonObject.getString("displayStyle");

            // A 402 with style "dialog" never gets the titled dialog and falls through to the
            // fixed message. A null context, as handleAuthError passes, also lands on
            // showErrorMessage, where showTwoActionDialog returns at once, so nothing is shown.
            if (displayStyle.equals("dialog") && context != null && error.getErrorCode() != 402) {
                showErrorDialog(context, jsonObject);
            } else if (displayStyle.equals("toast") && context != null) {
                showErrorToast(context, jsonObject);
            } else {
                showErrorMessage(context, "Oops something went wrong. Please try again.");
            }
        } catch (final Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * The 401 and 402 paths finish the screen; without an Activity (a receiver or a service) the
     * error is handled as by handleAuthError.
     */
    public static void handleApiError(Context context, ANError error) {
        if (!(context instanceof Activity)) {
            handleAuthError(error);
            return;
        }
        try {
            if (error.getErrorBody() != null) {
                JSONObject jsonObject = new JSONObject(error.getErrorBody());

                // getString makes "message" required here, so a 402 body without it jumps to the
                // catch, which shows the generic sheet instead of opening LoginActivity.
                if (error.getErrorCode() == 402) {

                    Prefs.putBoolean(PrefKeys.trialExpiredKey, true);
                    Prefs.putString(PrefKeys.trialExpiredMessageKey, jsonObject.getString("message"));
                    Prefs.putBoolean(PrefKeys.firstLaunchKey, false);
                    Prefs.putBoolean(PrefKeys.loggedOutKey, true);

                    context.startActivity(new Intent(context, LoginActivity.class));
                    ((Activity) context).finish();
                } else if (error.getErrorCode() == 401) {
                    // A 401 only logs the user out and leaves the trial keys alone; a missing
                    // title or message becomes an empty string in the notification.
                    Prefs.putBoolean(PrefKeys.firstLaunchKey, false);
                    Prefs.putBoolean(PrefKeys.loggedOutKey, true);

                    context.startActivity(new Intent(context, LoginActivity.class));
                    String message = jsonObject.optString("message", "");
                    String title = jsonObject.optString("title", "");
                    NotificationHelper.showNotification(ApplicationClass.getAppContext(), title, message);
                    ((Activity) context).finish();
                } else {
                    handleErrorBody(context, error);
                }
            } else {
                showErrorMessage(context, "Oops something went wrong. Please try again.");
            }
        } catch (final Exception e) {
            // Reached when the body is not valid JSON or a 402 body lacks "message".
            showGenericError(context);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Handles 402 and 401 without a screen, reporting through a notification on the application
     * context. Beyond what handleApiError does for a 402, it also sets premiumKey to false and
     * stores a fixed trial-expired sentence under trialDaysRemainingKey. A null body does nothing.
     * Other codes reach handleErrorBody with a null context, which logs to Crashlytics and shows
     * nothing.
     */
    public static void handleAuthError(ANError error) {
        try {
            if (error.getErrorBody() != null) {
                JSONObject jsonObject = new JSONObject(error.getErrorBody());

                if (error.getErrorCode() == 402) {

                    Prefs.putBoolean(PrefKeys.trialExpiredKey, true);
                    Prefs.putString(PrefKeys.trialExpiredMessageKey, jsonObject.optString("message", ""));
                    Prefs.putBoolean(PrefKeys.firstLaunchKey, false);
                    Prefs.putBoolean(PrefKeys.loggedOutKey, true);
                    Prefs.putString(PrefKeys.trialDaysRemainingKey, "Trial is expired.\nClick here to purchase lifetime usage.");
                    Prefs.putBoolean(PrefKeys.premiumKey, false);

                    String message = jsonObject.optString("message", "");
                    String title = jsonObject.optString("title", "");
                    NotificationHelper.showNotification(ApplicationClass.getAppContext(), title, message);
                } else if (error.getErrorCode() == 401) {
                    Prefs.putBoolean(PrefKeys.firstLaunchKey, false);
                    Prefs.putBoolean(PrefKeys.loggedOutKey, true);

                    String message = jsonObject.optString("message", "");
                    String title = jsonObject.optString("title", "");
                    NotificationHelper.showNotification(ApplicationClass.getAppContext(), title, message);
                } else {
                    handleErrorBody(null, error);
                }
            }
        } catch (final Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Tests the body's "error" field, not the HTTP code, against "402". On a match it stores the
     * logged-out, trial-expired state with error_description as the message and returns true. A
     * body that doesn't parse or lacks "error" is logged with its raw text and gives false.
     */
    public static boolean isTrialExpired(ANError error) {
        try {
            JSONObject jsonObject = new JSONObject(error.getErrorBody());

            if (jsonObject.getString("error").equals("402")) {

                Prefs.putBoolean(PrefKeys.trialExpiredKey, true);
                Prefs.putString(PrefKeys.trialExpiredMessageKey, jsonObject.optString("error_description", ""));
                Prefs.putBoolean(PrefKeys.firstLaunchKey, false);
                Prefs.putBoolean(PrefKeys.loggedOutKey, true);
                Prefs.putBoolean(PrefKeys.premiumKey, false);

                return true;
            }

        } catch (final Exception e) {
            FirebaseCrashlytics.getInstance().log("ANError.getErrorBody: " + error.getErrorBody());
            FirebaseCrashlytics.getInstance().recordException(e);
        }

        return false;
    }

    /**
     * Both title and message are required; if either is missing, the generic error sheet is shown
     * in place of this one.
     */
    private static void showErrorDialog(final Context context, final JSONObject jsonObject) {
        try {
            String message = jsonObject.getString("message");

            BottomSheetDialogs.showTwoActionDialog(context, jsonObject.getString("title"),
                    message,
                    "CLOSE",
                    "",
                    BottomSheetDialogs.MessageType.ERROR,
                    null);

        } catch (Exception e) {
            showGenericError(context);
        }
    }

    /**
     * The empty title hides the title row and the empty negative label hides the second button,
     * leaving only CLOSE.
     */
    public static void showErrorMessage(final Context context, String message) {
        BottomSheetDialogs.showTwoActionDialog(context, "", message,
                "CLOSE", "", BottomSheetDialogs.MessageType.ERROR, null);
    }

    /**
     * Shows the body's message in the same untitled ERROR sheet as showErrorMessage; a missing
     * message gives the generic sheet.
     */
    public static void showErrorToast(final Context context, final JSONObject jsonObject) {
        try {
            BottomSheetDialogs.showTwoActionDialog(context, "", jsonObject.getString("message"),
                    "CLOSE", "", BottomSheetDialogs.MessageType.ERROR, null);
        } catch (Exception e) {
            showGenericError(context);
        }
    }

    public static void showGenericError(Context context) {
        BottomSheetDialogs.showTwoActionDialog(context, "Oops, an error occurred",
                "Please try again",
                "CLOSE",
                "",
                BottomSheetDialogs.MessageType.ERROR,
                null);
    }

    /**
     * The sheet text comes from the body's error_description; a body that is null, unparsable or
     * missing that field shows the generic sheet instead.
     */
    public static void showLoginError(Context context, ANError error) {
        try {
            JSONObject jsonObject = new JSONObject(error.getErrorBody());

            BottomSheetDialogs.showTwoActionDialog(context, "Login failed",
                    jsonObject.getString("error_description"),
                    "CLOSE",
                    "",
                    BottomSheetDialogs.MessageType.ERROR,
                    null);

        } catch (Exception e) {
            showGenericError(context);
        }
    }

}
