/*
 * Builds the app's bottom sheets: a text input sheet, a progress sheet the caller updates and
 * closes, and a message sheet with up to two buttons and a type icon. Each sheet casts its context
 * to AppCompatActivity, dismisses itself when that activity pauses, and removes its lifecycle
 * observer on dismiss. SUCCESS message sheets start a six-second countdown that answers true on
 * their own. The static timer field lets any later pause finish the newest countdown early. Both
 * public message entry points return without doing anything when the context is null.
 */
package app.bridge;

import android.content.Context;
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

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import app.binding.InputDialogBinding;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.obrarex.bridge.R;

public abstract class BottomSheetDialogs {
    /**
     * Holds only the most recently started auto-dismiss countdown. A later SUCCESS dialog
     * overwrites the reference; an answer, the countdown's end and the pause handler clear it.
     */
    private static CountDownTimer timer;

    /**
     * Package-visible access to the shared countdown, used by the pause handler in
     * buildTwoActionDialog.
     */
    static CountDownTimer getTimer() {
        return timer;
    }

    static void setTimer(final CountDownTimer timer) {
        BottomSheetDialogs.timer = timer;
    }

    /**
     * Accepts null or a sheet that is already closed, such as the result of showProgressDialog
     * after a pause.
     */
    public static void dismissDialog(final BottomSheetDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }

    }

    /**
     * onInput fires only for accepted text on OK, and onCancel only for the Cancel button; a
     * pause, swipe or back press closes the sheet without calling either.
     */
    public interface InputCallback {
        void onInput(String input);
        void onCancel();
    }

    /**
     * Picks the keyboard for the input field; TEXT also capitalises sentences.
     */
    public enum InputType {
        TEXT,
        NUMBER,
        EMAIL
    }

    /**
     * Opens the input sheet with an empty field.
     */
    public static void showInputDialog(
            final Context context,
            final String title,
            final String hint,
            final InputType inputType,
            final InputCallback callback) {

         buildInputDialog(context,title,"",hint,inputType,callback);
    }

    /**
     * Opens the input sheet with text filled in; null or empty text leaves the field empty.
     */
    public static void showInputDialogWithText(
            final Context context,
            final String title,
            final String text,
            final String hint,
            final InputType inputType,
            final InputCallback callback) {

        buildInputDialog(context,title,text,hint,inputType,callback);
    }

    private static void buildInputDialog(final Context context,
                                         final String title,
                                         final String text,
                                         final String hint,
                                         final InputType inputType,
                                         final InputCallback callback){

        final BottomSheetDialog dialog = new BottomSheetDialog(context);

        InputDialogBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.fragment_bottom_sheet_dialog_input, null, false);

        dialog.setContentView(binding.getRoot());

        binding.title.setText(title);
        binding.inputLayout.setHint(hint);

        binding.inputLayout.setDefaultHintTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
        binding.inputLayout.setErrorTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.text_yellow)));

        // Found through the dialog, which only works once setContentView above has attached the
        // layout.
        TextInputEditText inputEditText = dialog.findViewById(R.id.view_snackbar_input);

        if (!TextUtils.isEmpty(text))
            inputEditText.setText(text);

        switch (inputType) {
            case TEXT:
                inputEditText.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
                break;
            case NUMBER:
                inputEditText.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
                break;
            case EMAIL:
                inputEditText.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            default:
        }

        // Hides the keyboard first, whether or not the input is accepted.
        binding.buttonOk.setOnClickListener(v -> {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);

            // onInput runs before dismiss and gets the raw text, untrimmed. A string of spaces
            // counts as non-blank.
            if (!TextUtils.isEmpty(inputEditText.getText().toString())) {
                if (callback != null)
                    callback.onInput(inputEditText.getText().toString());

                dialog.dismiss();
            } else
                binding.inputLayout.setError("Input can't be blank");

        });

        binding.buttonCancel.setOnClickListener(v -> {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);

            if (callback != null){
                callback.onCancel();
            }
            dialog.dismiss();
        });

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears the blank-input error as soon as the user edits the field.
                if (inputEditText.getText().hashCode() == s.hashCode()) {

                    binding.inputLayout.setError(null);
                }
            }
        });

        final LifecycleEventObserver pauseObserver = (owner, event) -> {
            // The context must be an AppCompatActivity or the cast throws. A pause dismisses the
            // sheet without calling onCancel or onInput.
            if (event == Lifecycle.Event.ON_PAUSE && dialog.isShowing()) {
                dialog.dismiss();
            }
        };
        ((AppCompatActivity) context).getLifecycle().addObserver(pauseObserver);
        // The observer goes with the sheet, so a dismissed sheet is not kept alive
        dialog.setOnDismissListener(d -> ((AppCompatActivity) context).getLifecycle().removeObserver(pauseObserver));

        // Opens the sheet fully expanded rather than at its collapsed peek height.
        dialog.setOnShowListener(d -> {
            BottomSheetDialog shownDialog = (BottomSheetDialog) d;
            FrameLayout bottomSheet = shownDialog.findViewById(R.id.design_bottom_sheet);
            BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
        });

        dialog.show();
    }

    /**
     * Shows a sheet without buttons and returns it. The caller changes its text with
     * setDialogMessage and closes it with dismissDialog, unless a pause of the activity has
     * already closed it. The context must be an AppCompatActivity.
     */
    public static BottomSheetDialog showProgressDialog(final Context context, final String title, final String message) {
        AppCompatActivity activity = (AppCompatActivity) context;
        View contentView = activity.getLayoutInflater().inflate(R.layout.view_snackbar_progress, null);

        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        dialog.setContentView(contentView);

        TextView textView = dialog.findViewById(R.id.view_snackbar_title);
        TextView textMessage = dialog.findViewById(R.id.view_snackbar_text);

        textView.setText(title);
        textMessage.setText(message);

        final LifecycleEventObserver pauseObserver = new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_PAUSE && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        };
        activity.getLifecycle().addObserver(pauseObserver);
        // The observer goes with the sheet, so a dismissed sheet is not kept alive
        dialog.setOnDismissListener(d -> activity.getLifecycle().removeObserver(pauseObserver));

        dialog.show();

        return dialog;
    }

    public interface ActionCallback {
        void onAnswer(boolean answer);
    }

    /**
     * SUCCESS and SUCCESS_NO_AUTO_DISMISS share the check icon; only SUCCESS starts the countdown.
     */
    public enum MessageType {
        SUCCESS,
        INFO,
        WARNING,
        ERROR,
        SUCCESS_NO_AUTO_DISMISS
    }

    /**
     * Same as showTwoActionDialog but with styled text; the empty plain message it passes makes
     * the builder show spannedMessage.
     */
    public static void showTwoActionDialogSpanned(
            final Context context,
            final String title,
            final Spanned spannedMessage,
            final String positiveButton,
            final String negativeButton,
            final MessageType messageType,
            final ActionCallback callback) {

        if (context == null)
            return;

        buildTwoActionDialog(context,title,"",
                spannedMessage,positiveButton,negativeButton,
                messageType,callback);
    }

    /**
     * Shared builder for both message sheets. The callback gets true from the positive button or
     * the finished countdown, and false from the negative button. A swipe, back press or pause
     * that closes the sheet calls nothing, except for the forced countdown finish on pause.
     */
    private static void buildTwoActionDialog(
            final Context context,
            final String title,
            final String message,
            final Spanned spannedMessage,
            final String positiveButton,
            final String negativeButton,
            final MessageType messageType,
            final ActionCallback callback) {

        AppCompatActivity activity = (AppCompatActivity) context;
        View contentView = activity.getLayoutInflater().inflate(R.layout.view_bottomsheet_two_actions, null);

        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        // Both system bars take the sheet background color while the sheet is up.
        dialog.getWindow().setNavigationBarColor(ContextCompat.getColor(context, R.color.bottomsheet_background));
        dialog.getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.bottomsheet_background));

        dialog.setDismissWithAnimation(true);

        dialog.setContentView(contentView);

        TextView textViewTitle = dialog.findViewById(R.id.view_snackbar_title);
        textViewTitle.setText(title);

        TextView textView = dialog.findViewById(R.id.view_snackbar_text);
        // A non-empty message wins; for example, the "" passed by showTwoActionDialogSpanned
        // selects spannedMessage.
        textView.setText(TextUtils.isEmpty(message) ? spannedMessage : message);

        TextView textViewPositive = dialog.findViewById(R.id.view_snackbar_action_positive);
        textViewPositive.setText(positiveButton);

        TextView textViewNegative = dialog.findViewById(R.id.view_snackbar_action_negative);
        textViewNegative.setText(negativeButton);

        if (TextUtils.isEmpty(title))
            textViewTitle.setVisibility(View.GONE);

        if (TextUtils.isEmpty(negativeButton)) {
            View view = dialog.findViewById(R.id.view_snackbar_action_negative);
            view.setVisibility(View.GONE);
        }

        ImageView imageView = dialog.findViewById(R.id.view_snackbar_icon);

        switch (messageType) {
            case SUCCESS_NO_AUTO_DISMISS:
            case SUCCESS:
                imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_check_circle_primary_24dp));

                // Only plain SUCCESS dismisses itself after a countdown
                if (messageType == MessageType.SUCCESS)
                    timer = new CountDownTimer(6000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            // Shows the seconds left on the positive label; integer division
                            // truncates, so a tick with 4,980 ms left reads "CLOSE (4)" for a
                            // CLOSE button.
                            textViewPositive.setText(positiveButton + " (" + millisUntilFinished / 1000 + ")");
                        }

                        @Override
                        public void onFinish() {
                            // Clears the shared reference only if no newer countdown has replaced
                            // it.
                            if (timer == this)
                                timer = null;
                            if (callback != null)
                                callback.onAnswer(true);

                            dialog.dismiss();
                        }
                    }.start();
                break;
            case INFO:
                imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_info_outline_black_24dp));
                break;
            case WARNING:
                imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_warning_orange_24dp));
                break;
            case ERROR:
                imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_error_outline_red_24dp));
                break;
            default:
        }

        // This sheet's own countdown, if it started one
        final CountDownTimer countdown = messageType == MessageType.SUCCESS ? timer : null;

        dialog.findViewById(R.id.view_snackbar_action_positive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops this sheet's countdown so the callback runs only once
                if (countdown != null) {
                    countdown.cancel();
                    if (timer == countdown) timer = null;
                }
                if (callback != null)
                    callback.onAnswer(true);

                dialog.dismiss();
            }
        });

        dialog.findViewById(R.id.view_snackbar_action_negative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops this sheet's countdown so the callback runs only once
                if (countdown != null) {
                    countdown.cancel();
                    if (timer == countdown) timer = null;
                }
                if (callback != null)
                    callback.onAnswer(false);

                dialog.dismiss();
            }
        });

        // Every open message sheet has such an observer. Pausing while any of them is open
        // therefore also finishes the newest SUCCESS countdown, even one that belongs to another
        // sheet.
        final LifecycleEventObserver pauseObserver = new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_PAUSE) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }

                    // A pause forces the pending countdown to finish at once: the timer is
                    // cancelled, then delivers onAnswer(true) and is cleared. Only the latest
                    // timer is reached this way.
                    if (BottomSheetDialogs.getTimer() != null) {
                        BottomSheetDialogs.getTimer().cancel();
                        BottomSheetDialogs.getTimer().onFinish();
                        BottomSheetDialogs.setTimer(null);
                    }
                }
            }
        };
        activity.getLifecycle().addObserver(pauseObserver);
        // The observer goes with the sheet, so a dismissed sheet is not kept alive
        dialog.setOnDismissListener(d -> activity.getLifecycle().removeObserver(pauseObserver));

        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Entry point for plain-text sheets. A null context returns before any cast, so callers such
     * as ApiErrorHandler.handleErrorBody can pass null, and then nothing is shown.
     */
    public static void showTwoActionDialog(
            final Context context,
            final String title,
            final String message,
            final String positiveButton,
            final String negativeButton,
            final MessageType messageType,
            final ActionCallback callback) {

        if (context == null)
            return;

        buildTwoActionDialog(context,title,message,
                null,positiveButton,negativeButton,
                messageType,callback);
    }

    /**
     * Works on sheets from both showProgressDialog and buildTwoActionDialog, since both layouts
     * use view_snackbar_text; a null or closed sheet is left alone.
     */
    public static void setDialogMessage(final BottomSheetDialog dialog, String message) {
        if (dialog != null && dialog.isShowing()) {
            TextView textView = dialog.findViewById(R.id.view_snackbar_text);
            textView.setText(message);
        }
    }
}
