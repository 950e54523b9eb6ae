/*
 * Static helpers build and show Material bottom sheets on an AppCompatActivity: an input sheet
 * that checks for a blank entry, a plain message sheet, and an alert sheet with an icon, confirm
 * and cancel buttons and an optional six-second auto-confirm. Each builder inflates a layout,
 * fills its views, attaches a lifecycle observer that dismisses the sheet on ON_PAUSE, and removes
 * that observer in the dismiss listener. Button listeners hide the keyboard where needed, report
 * through a callback, then dismiss. The only shared state is the static countdown used by SUCCESS
 * alerts, which the alert buttons and pause observer cancel and clear. Every builder casts the
 * given Context to AppCompatActivity.
 */
package com.obrarex.bridge.utils;

import databinding.InputSheetBinding;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.obrarex.bridge.R;

public abstract class BridgeBottomSheet {
    /**
     * Countdown of the latest SUCCESS alert, or null when none is pending. It is shared by all
     * alerts, so the buttons, the pause observer and the timer's own onFinish each reset it to
     * null once they have dealt with it.
     */
    private static CountDownTimer autoDismissTimer;

    /**
     * Receives true when the alert is confirmed or its countdown ends, and false when the cancel
     * button is pressed.
     */
    public interface ResultCallback {
        void onResult(boolean result);
    }

    /**
     * onConfirm gets the text only when the field is not empty, and onCancel runs from the cancel
     * button. A sheet dismissed any other way, such as by the pause observer, calls neither
     * method.
     */
    public interface InputCallback {
        void onConfirm(String input);
        void onCancel();
    }

    /**
     * Each value maps to android.text.InputType flags in the switch of showInputDialogInternal.
     */
    public enum InputType {
        TEXT,
        NUMBER,
        EMAIL
    }

    /**
     * Picks the alert icon. Only SUCCESS starts the auto-dismiss countdown.
     * SUCCESS_NO_AUTO_DISMISS uses the same icon but waits for a button press.
     */
    public enum AlertType {
        SUCCESS,
        INFO,
        WARNING,
        ERROR,
        SUCCESS_NO_AUTO_DISMISS
    }

    public static void dismissDialog(@Nullable BottomSheetDialog dialog) {
        // Accepts null and ignores a sheet that is not showing, so callers can call it without
        // checking first.
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    public static void showInputDialog(
            @NonNull Context context,
            @NonNull String title,
            @Nullable String hint,
            @NonNull InputType inputType,
            @Nullable InputCallback callback) {
        // Passes an empty prefill, which the TextUtils.isEmpty check in the internal builder
        // skips, so the field starts blank.
        showInputDialogInternal(context, title, "", hint, inputType, callback);
    }

    /**
     * Hides the soft keyboard before the sheet goes, so it does not stay open over the activity.
     */
    private static void onConfirmClicked(Context context, TextInputEditText input, InputCallback callback, BottomSheetDialog dialog, InputSheetBinding dialogView, View v) {
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        // The check is TextUtils.isEmpty on the raw text. "  " counts as input and is passed on
        // untrimmed, while "" keeps the sheet open and shows the error under the field.
        if (!TextUtils.isEmpty(input.getText().toString())) {
            if (callback != null) {
                callback.onConfirm(input.getText().toString());
            }
            dialog.dismiss();
        } else {
            dialogView.inputLayout.setError(
                    "Input can't be blank");
        }
    }

    /**
     * Cancel reports and dismisses whatever the field holds, even an empty or invalid one.
     */
    private static void onCancelClicked(Context context, TextInputEditText input, InputCallback callback, BottomSheetDialog dialog, View v) {
        InputMethodManager imm =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
        if (callback != null) {
            callback.onCancel();
        }
        dialog.dismiss();
    }

    /**
     * Only ON_PAUSE acts here. The dismiss then fires the dismiss listener, which unregisters the
     * observer that called this method.
     */
    private static void onLifecycleEvent(BottomSheetDialog dialog, LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_PAUSE && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Runs from the show listener because the sheet's frame, found by the Material
     * design_bottom_sheet id, is ready by then. Forcing STATE_EXPANDED opens the whole form with
     * its buttons instead of the behavior's default state.
     */
    private static void expandSheet(DialogInterface dialogInterface) {
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) dialogInterface;
        FrameLayout sheet =
                bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        BottomSheetBehavior<FrameLayout> bottomSheetBehavior = BottomSheetBehavior.from(sheet);
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    public static void showInputDialogWithHint(
            @NonNull Context context,
            @NonNull String title,
            @Nullable String initialText,
            @Nullable String hint,
            @NonNull InputType inputType,
            @Nullable InputCallback callback) {
        // Same path as showInputDialog, but a non-empty initialText is placed in the field.
        showInputDialogInternal(context, title, initialText, hint, inputType, callback);
    }

    /**
     * Builds the sheet, fills title and hint, sets the keyboard type, wires confirm and cancel,
     * clears errors on edit, ties the sheet to the activity's pause and expands it when shown. The
     * Context must be an AppCompatActivity because of the lifecycle cast.
     */
    private static void showInputDialogInternal(
            @NonNull Context context,
            @NonNull String title,
            @Nullable String initialText,
            @Nullable String hint,
            @NonNull InputType inputType,
            @Nullable InputCallback callback) {
        // Inflate the dialog layout using DataBindingUtil
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        // Inflated with no parent and not attached, then handed to setContentView, which lets the
        // dialog own the root view.
        InputSheetBinding dialogView =
                DataBindingUtil.inflate(
                        LayoutInflater.from(context), R.layout.input_sheet, null, false);
        dialog.setContentView(dialogView.getRoot());

        // Set title and hint dynamically
        dialogView.titleView.setText(title);
        // A null hint is allowed and leaves the layout without a hint.
        dialogView.inputLayout.setHint(hint);
        // Sets the hint colour and the error colour from app colour resources, so both stay the
        // same whatever the theme.
        dialogView.inputLayout.setDefaultHintTextColor(
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.color_667085)));
        dialogView.inputLayout.setErrorTextColor(
                ColorStateList.valueOf(ContextCompat.getColor(context, R.color.error)));

        // Prefill the input field and set its input type
        final TextInputEditText input = (TextInputEditText) dialog.findViewById(R.id.input);

        // Null and "" both skip the prefill.
        if (!TextUtils.isEmpty(initialText)) {
            input.setText(initialText);
        }

        // Every enum value has a case. EMAIL brings up an address keyboard, NUMBER a digit
        // keyboard, and TEXT capitalises each sentence.
        switch (inputType) {
            case EMAIL:
                input.setInputType(android.text.InputType.TYPE_CLASS_TEXT
                        | android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
                break;
            case NUMBER:
                input.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
                break;
            case TEXT:
                input.setInputType(android.text.InputType.TYPE_CLASS_TEXT
                        | android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                break;
        }

        // Confirm button click listener
        dialogView.confirmButton.setOnClickListener(v -> {
            // Passes the binding so a blank entry can set the error on inputLayout.
            onConfirmClicked(context, input, callback, dialog, dialogView, v);
        });

        // Cancel button click listener
        dialogView.cancelButton.setOnClickListener(v -> {
            onCancelClicked(context, input, callback, dialog, v);
        });

        // Text change listener to remove error when user types
        input.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(
                            CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(
                            CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Clears the blank-input error once the user edits the field, so the
                        // message shows only until the next change.
                        if (input.getText().hashCode() == editable.hashCode())
                            dialogView.inputLayout.setError(null);
                    }
                });

        // Observe lifecycle to dismiss dialog when paused
        final LifecycleEventObserver pauseObserver =
                        (source, event) -> {
                            // Registered on the activity's lifecycle and unregistered by the
                            // dismiss listener below.
                            onLifecycleEvent(dialog, source, event);
                        };
        ((AppCompatActivity) context).getLifecycle().addObserver(pauseObserver);
        // The observer goes with the sheet, so a dismissed sheet is not kept alive
        dialog.setOnDismissListener(
                d -> ((AppCompatActivity) context).getLifecycle().removeObserver(pauseObserver));

        // Expansion waits for the show listener because the sheet view is attached only then.
        dialog.setOnShowListener(dialogInterface -> {
            expandSheet(dialogInterface);
        });

        dialog.show();
    }

    /**
     * Returns the dialog so the caller can later change its text with updateMessage or close it
     * with dismissDialog. The sheet has no buttons, so it closes only on pause or through the
     * dialog itself.
     */
    public static BottomSheetDialog showMessageSheet(
            @NonNull Context context, @NonNull String title, @NonNull String message) {
        // A Context that is not an AppCompatActivity fails here with a ClassCastException.
        AppCompatActivity activity = (AppCompatActivity) context;
        View dialogView =
                activity.getLayoutInflater().inflate(R.layout.success_sheet, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(dialogView);

        TextView successTitle = dialog.findViewById(R.id.title);
        TextView successMessage = dialog.findViewById(R.id.message);
        successTitle.setText(title);
        successMessage.setText(message);
        final LifecycleEventObserver pauseObserver =
                        new LifecycleEventObserver() {
                            @Override
                            public void onStateChanged(
                                    @NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                                if (event == Lifecycle.Event.ON_PAUSE && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                            }
                        };
        ((AppCompatActivity) context).getLifecycle().addObserver(pauseObserver);
        // The observer goes with the sheet, so a dismissed sheet is not kept alive
        dialog.setOnDismissListener(
                d -> ((AppCompatActivity) context).getLifecycle().removeObserver(pauseObserver));
        dialog.show();
        return dialog;
    }

    /**
     * Uses the styled Spanned message and passes "" as the description, so showAlertInternal shows
     * the Spanned text. The null check means a null context shows nothing and raises no error.
     */
    public static void showAlert
            (
                    @NonNull Context context,
                    @Nullable String title,
                    @Nullable Spanned message,
                    @NonNull String confirmLabel,
                    @Nullable String cancelLabel,
                    @NonNull AlertType alertType,
                    @Nullable ResultCallback resultCallback) {
        if (context != null)
            showAlertInternal(context, title, "", message, confirmLabel, cancelLabel, alertType, resultCallback);
    }

    /**
     * Shared by showAlert and showAlertWithDetail. It fills the alert layout, picks an icon, may
     * start the countdown, wires both buttons to the callback and ties the sheet to the activity's
     * pause.
     */
    private static void showAlertInternal(
            @NonNull Context context,
            @Nullable String title,
            @Nullable String description,
            @Nullable Spanned message,
            @NonNull String confirmLabel,
            @Nullable String cancelLabel,
            @NonNull AlertType alertType,
            @Nullable ResultCallback resultCallback) {

        AppCompatActivity activity = (AppCompatActivity) context;
        View dialogView =
                activity.getLayoutInflater().inflate(R.layout.alert_sheet, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        // Sets the navigation bar and status bar colours of the dialog's own window, so they apply
        // while the sheet covers the activity.
        dialog.getWindow().setNavigationBarColor(ContextCompat.getColor(context, R.color.color_FFFFFF));
        dialog.getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.color_1D2939));
        dialog.setDismissWithAnimation(true);
        dialog.setContentView(dialogView);

        // Set title, message, and button labels
        TextView dialogTitle = dialog.findViewById(R.id.title);
        dialogTitle.setText(title);
        TextView messageTV = dialog.findViewById(R.id.message);
        // A non-empty description takes precedence over message. For example, showAlertWithDetail
        // passes message null and shows the description, and showAlert passes "" and shows the
        // Spanned.
        messageTV.setText(TextUtils.isEmpty(description) ? message : description);
        TextView confirmButton = dialog.findViewById(R.id.proceed);
        confirmButton.setText(confirmLabel);

        ((TextView) dialog.findViewById(R.id.cancel)).setText(cancelLabel);
        // Hide title and cancel button when their text is empty
        if (TextUtils.isEmpty(title))
            dialogTitle.setVisibility(View.GONE);
        // A null or empty cancelLabel hides the button but leaves its click listener attached.
        if (TextUtils.isEmpty(cancelLabel))
            dialog.findViewById(R.id.cancel).setVisibility(View.GONE);

        ImageView imageView = dialog.findViewById(R.id.icon);
        // Set icon based on alert type
        switch (alertType) {
            case ERROR:
                imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_error));
                break;

            case INFO:
                imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_info));
                break;

            case WARNING:
                imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_warning));
                break;

            case SUCCESS_NO_AUTO_DISMISS:
                imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_success));
                break;

            case SUCCESS:
                imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_success));

                // Counts 6000 ms in 1000 ms steps and shows the whole seconds left in the label.
                // With about 3500 ms remaining, a label "OK" reads "OK (3)". When the countdown
                // ends, true is reported just as if confirm had been pressed.
                autoDismissTimer = new CountDownTimer(6000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        confirmButton.setText(confirmLabel + " (" + (millisUntilFinished / 1000) + ")");
                    }

                    @Override
                    public void onFinish() {
                        // Clears the field only when it still points at this timer, so a countdown
                        // started by a newer SUCCESS alert is not lost.
                        if (autoDismissTimer == this) {
                            autoDismissTimer = null;
                        }
                        if (resultCallback != null) {
                            resultCallback.onResult(true);
                        }
                        dialog.dismiss();
                    }
                }.start();
                break;

        }

        // Confirm reports true, and a pending countdown is stopped first so its onFinish does not
        // also report.
        dialog.findViewById(R.id.proceed)
                .setOnClickListener(
                        new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                // Stop the auto-dismiss countdown so the callback runs only once
                                if (autoDismissTimer != null) {
                                    autoDismissTimer.cancel();
                                    autoDismissTimer = null;
                                }
                                // Execute result callback with true
                                if (resultCallback != null) {
                                    resultCallback.onResult(true);
                                }
                                dialog.dismiss();
                            }
                        });
        // Cancel reports false and stops a pending countdown that would otherwise report true
        // later.
        dialog.findViewById(R.id.cancel)
                .setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Stop the auto-dismiss countdown so the callback runs only once
                                if (autoDismissTimer != null) {
                                    autoDismissTimer.cancel();
                                    autoDismissTimer = null;
                                }
                                // Execute result callback with false
                                if (resultCallback != null) {
                                    resultCallback.onResult(false);
                                }
                                dialog.dismiss();
                            }
                        });

        final LifecycleEventObserver pauseObserver =
                        new LifecycleEventObserver() {
                            @Override
                            public void onStateChanged(
                                    @NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                                // On pause a pending countdown is completed at once. cancel stops
                                // further ticks, onFinish delivers true to the callback, and the
                                // field is cleared so buttons and later pauses see no timer.
                                if (event == Lifecycle.Event.ON_PAUSE) {
                                    // The dismiss runs the dismiss listener, which removes this
                                    // observer. The countdown is then finished here rather than
                                    // left running against a sheet that is already gone.
                                    if (dialog.isShowing()) dialog.dismiss();
                                    if (autoDismissTimer != null) {
                                        autoDismissTimer.cancel();
                                        autoDismissTimer.onFinish();
                                        autoDismissTimer = null;
                                    }
                                }
                            }
                        };
        // Registered after both buttons are wired, so a pause arriving now finds the timer field
        // in its final state.
        activity.getLifecycle().addObserver(pauseObserver);
        // The observer goes with the sheet, so a dismissed sheet is not kept alive
        dialog.setOnDismissListener(d -> activity.getLifecycle().removeObserver(pauseObserver));

        // Showing is skipped while the activity is finishing, but the sheet, its observer and any
        // SUCCESS countdown have already been created.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Plain-string form of showAlert. message is null, so the description is shown.
     */
    public static void showAlertWithDetail
            (
                    @NonNull Context context,
                    @Nullable String title,
                    @Nullable String description,
                    @NonNull String confirmLabel,
                    @Nullable String cancelLabel,
                    @NonNull AlertType alertType,
                    @Nullable ResultCallback resultCallback) {
        // Like showAlert, a null context silently shows nothing.
        if (context != null)
            showAlertInternal(context, title, description, null, confirmLabel, cancelLabel, alertType, resultCallback);
    }

    public static void updateMessage(@NonNull BottomSheetDialog dialog, @NonNull String message) {
        // Only a sheet that is showing is updated. The layout must contain R.id.message, as both
        // the message sheet and the alert sheet do.
        if (dialog != null && dialog.isShowing()) {
            TextView messageTV = dialog.findViewById(R.id.message);
            messageTV.setText(message);
        }
    }
}
