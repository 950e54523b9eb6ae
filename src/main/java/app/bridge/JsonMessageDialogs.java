/*
 * Shows INFO or SUCCESS bottom sheets whose text comes from a server JSON object, by passing its
 * fields to BottomSheetDialogs.showTwoActionDialog. A missing field makes getString throw; the
 * exception goes to Crashlytics and no sheet appears.
 */
package app.bridge;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import org.json.JSONObject;

public abstract class JsonMessageDialogs {

    /**
     * Needs both title and message; the single button shows buttonTitle and closes the sheet.
     */
    public static void showMessageFromJson(final Context context, final JSONObject jsonObject, String buttonTitle) {
        try {
            BottomSheetDialogs.showTwoActionDialog(context, jsonObject.getString("title"),
                    jsonObject.getString("message"),
                    buttonTitle,
                    "",
                    BottomSheetDialogs.MessageType.INFO,
                    null);

        } catch (final Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public static void showCloseMessage(final Context context, final JSONObject jsonObject) {
        try {
            BottomSheetDialogs.showTwoActionDialog(context, "", jsonObject.getString("message"),
                    "CLOSE", "", BottomSheetDialogs.MessageType.INFO, null);
        } catch (final Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * SUCCESS type, so the sheet closes itself after the six-second countdown unless CLOSE is
     * tapped first.
     */
    public static void showSuccessMessage(final Context context, final JSONObject jsonObject) {
        try {
            BottomSheetDialogs.showTwoActionDialog(context, "", jsonObject.getString("message"),
                    "CLOSE", "", BottomSheetDialogs.MessageType.SUCCESS, null);
        } catch (final Exception e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

}
