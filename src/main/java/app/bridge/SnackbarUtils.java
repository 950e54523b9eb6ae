/*
 * Wraps the Snacky builder to show snackbars on an Activity in the app's colors, one method per
 * style. Text comes from string resources, except in showSuccessSnackbarText, which takes a ready
 * string.
 */
package app.bridge;

import android.app.Activity;

import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;
import com.obrarex.bridge.R;

import de.mateware.snacky.Snacky;

public abstract class SnackbarUtils {

    /**
     * Uses an indefinite duration, so the snackbar stays up until closed. The Close action's
     * listener does nothing, but tapping a Snackbar action dismisses the snackbar.
     */
    public static void showErrorSnackbar(Activity context, int stringResourceId) {
        Snacky.builder()
                .setActivity(context)
                .setText(stringResourceId)
                .setDuration(Snackbar.LENGTH_INDEFINITE)
                .setTextColor(ContextCompat.getColor(context, R.color.black))
                .setBackgroundColor(ContextCompat.getColor(context, R.color.text_yellow))
                .error()
                .setAction(R.string.close, view -> {})
                .show();
    }

    public static void showSuccessSnackbar(Activity context, int stringResourceId) {
        Snacky.builder()
                .setActivity(context)
                .setText(stringResourceId)
                .setDuration(Snackbar.LENGTH_SHORT)
                .setBackgroundColor(ContextCompat.getColor(context, R.color.bottomsheet_background))
                .success()
                .show();
    }

    /**
     * Sets the action text but no click listener; the caller follows the snackbar through the show
     * and dismiss events of callback.
     */
    public static void showSnackbarWithAction(Activity context,
                                              int stringResourceId,
                                              int stringActionResourceId,
                                              Snackbar.Callback callback) {
        Snacky.builder()
                .setActivity(context)
                .setText(stringResourceId)
                .setActionText(stringActionResourceId)
                .setDuration(Snackbar.LENGTH_SHORT)
                .setBackgroundColor(ContextCompat.getColor(context, R.color.bottomsheet_background))
                .success()
                .addCallback(callback).show();
    }

    public static void showSuccessSnackbarText(Activity context, String text) {
        Snacky.builder()
                .setActivity(context)
                .setText(text)
                .setDuration(Snackbar.LENGTH_SHORT)
                .setBackgroundColor(ContextCompat.getColor(context, R.color.bottomsheet_background))
                .success()
                .show();
    }
}
