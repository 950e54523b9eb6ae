/*
 * Runs the login screen: it takes email and password from the form, from stored preferences or
 * from a saved-credential callback, sends them through AccountApi, and on success saves the
 * credentials and opens MainActivity. When the stored trial-expired flag is set and premium is
 * not, it shows a trial-ended message and sends purchases through BillingManager: a monthly price
 * is loaded, PayWallActivity is launched, and an OK result carrying action "startPurchase" asks
 * the billing manager to refresh. Purchase tokens from the billing listener are registered with
 * the account service before the purchase is completed. The email field is shared state; every
 * purchase path needs it non-empty, and submit, credential results and restored preferences all
 * set it.
 */
package com.obrarex.bridge.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.databinding.DataBindingUtil;

import app.binding.LoginBaseBinding;
import app.bridge.BillingManager;
import app.bridge.BottomSheetDialogs;
import app.bridge.JsonMessageDialogs;
import app.bridge.PrefKeys;
import app.sync.AccountApi;
import app.sync.DeviceApi;

import com.google.android.gms.auth.api.credentials.Credential;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obrarex.bridge.R;

import org.json.JSONObject;

import com.pixplicity.easyprefs.library.Prefs;

/**
 * Acts as its own credential callback, so readCredentials(this, this) ends up in
 * onCredentialResult.
 */
public class LoginActivity extends CredentialBaseActivity implements CredentialBaseActivity.CredentialCallback {
    /**
     * Set only when the billing listener reports premium access; onDestroy closes the billing
     * connection only when it is true.
     */
    private boolean hasPendingPurchase;
    private LoginBaseBinding binding;
    private BillingManager presenter;
    private String email;
    private ActivityResultLauncher<android.content.Intent> payWallLauncher;
    /**
     * Mirrors the stored help-sheet counter while the sheet is open; a value of 3 or more stops
     * the sheet from showing.
     */
    private int helpShownCount;
    private BottomSheetDialog helpBottomSheet;
    private android.os.CountDownTimer shakeTimer;
    /**
     * savedSecret comes from the monthly subscription query and savedToken from the
     * lifetime-ownership fallback; restore uses whichever the queries filled.
     */
    private String savedToken, savedSecret;

    private void onRestoreClick(View v) {
        // Prefers the subscription value. If only the lifetime query succeeded, savedToken is
        // passed with the flag false.
        boolean hasSecret = !TextUtils.isEmpty(savedSecret);
        presenter.postRestoreDialog(hasSecret ? savedSecret : savedToken, hasSecret, this::onRestoreResult);
    }

    private void dismissHelpSheet(View v) {
        helpBottomSheet.dismiss();
    }

    private void onHelpSheetNegativeClick(View v) {
        // Stores 3, and the dismiss listener then stores helpShownCount + 1, which is 4. Any
        // stored value of 3 or more keeps the sheet hidden from then on.
        Prefs.putInt(PrefKeys.loginSmartLockDialogKey, 3);
        helpShownCount = 3;
        helpBottomSheet.dismiss();
    }

    private void onHelpSheetDismissed(DialogInterface ignored) {
        // Runs on every dismissal, including button taps and the dismiss in onPause. Starting from
        // 0, the sheet can therefore appear at most three times (counts 0, 1 and 2).
        Prefs.putInt(PrefKeys.loginSmartLockDialogKey, helpShownCount + 1);
    }

    private void onSignInClick(View v) {
        readCredentials(this, this);
    }

    private void onUnlockDialogResult(boolean userPressedUnlockButton) {
        if (!userPressedUnlockButton) return;
        if (!TextUtils.isEmpty(email)) {
            // Saves the email before purchasing because onPurchaseResult reads the email from
            // preferences, not from the field.
            Prefs.putString(PrefKeys.emailKey, email);
            requestPurchase();
        } else {
            binding.emailLayout.setError(getString(R.string.login_email_is_empty));
        }
    }

    private void requestPurchase() {
        // The price arrives asynchronously, and launchPayWall runs only when the billing manager
        // calls back.
        presenter.loadMonthlyPrice(this::launchPayWall);
    }

    private void showTrialDialog() {
        // While the trial is still active, the sign-up link leads straight to registration and
        // this screen closes; the trial-ended dialog appears only once the stored flag is set.
        if (!Prefs.getBoolean(PrefKeys.trialExpiredKey, false)) {
            startActivity(new android.content.Intent(this, RegisterActivity.class));
            finish();
            return;
        }
        BottomSheetDialogs.showTwoActionDialog(this, getString(R.string.trial_ended),
                getString(R.string.purchase_to_continue), getString(R.string.unlock), getString(R.string.no_thanks),
                BottomSheetDialogs.MessageType.INFO, this::onTrialPurchaseResult);
    }

    private void onForgotPassword() {
        if (!Prefs.getBoolean(PrefKeys.trialExpiredKey, false)) {
            // The dialog is prefilled with the stored email. An empty entry or one that fails the
            // email pattern is dropped without any message.
            BottomSheetDialogs.showInputDialogWithText(this, getString(R.string.login_forgot_password),
                    Prefs.getString(PrefKeys.emailKey, ""), getString(R.string.login_forgot_password_text),
                    BottomSheetDialogs.InputType.EMAIL, new BottomSheetDialogs.InputCallback() {
                        @Override
                        public void onInput(String query) {
                            if (TextUtils.isEmpty(query)) return;
                            if (Patterns.EMAIL_ADDRESS.matcher(query).matches()) {
                                AccountApi.requestPasswordReset(LoginActivity.this, query);
                            }
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
        } else {
            // After expiry, a password reset is replaced by the unlock offer, which shows the
            // stored server message.
            showUnlockDialog(Prefs.getString(PrefKeys.trialExpiredMessageKey, ""));
        }
    }

    private void addErrorClearingWatcher(TextInputEditText editText) {
        // One watcher is attached to each input field, so editing either field clears its own
        // error.
        editText.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                // Clear the error of whichever field was edited
                Editable emailText = binding.emailInput.getText();
                Editable passwordText = binding.passwordInput.getText();
                if (emailText != null && emailText.hashCode() == s.hashCode()) {
                    binding.emailLayout.setError(null);
                } else if (passwordText != null && passwordText.hashCode() == s.hashCode()) {
                    binding.passwordLayout.setError(null);
                }
            }
        });
    }

    private void bindPresenterCallbacks() {
        // Asks for the monthly subscription first; onPriceResult falls back to the lifetime query
        // when that returns null. Either success reveals the restore link.
        presenter.queryMonthlySubscription(this::onPriceResult);
        binding.restorePurchaseLink.setOnClickListener(this::onRestoreClick);
    }

    private void showSmartLockHelp() {
        // Reads the persisted count again on each call, so showings are counted across launches.
        helpShownCount = Prefs.getInt(PrefKeys.loginSmartLockDialogKey, 0);
        if (helpShownCount >= 3) return;
        android.view.View view = getLayoutInflater().inflate(R.layout.dialog_view_smart_lock_help, null);
        helpBottomSheet = new BottomSheetDialog(this);
        helpBottomSheet.setContentView(view);
        android.view.View positiveButton = helpBottomSheet.findViewById(R.id.view_snackbar_action_positive);
        if (positiveButton != null) {
            positiveButton.setOnClickListener(this::dismissHelpSheet);
        }

        android.view.View negativeButton = helpBottomSheet.findViewById(R.id.view_snackbar_action_negative);
        if (negativeButton != null) {
            negativeButton.setOnClickListener(this::onHelpSheetNegativeClick);
        }

        helpBottomSheet.setOnDismissListener(this::onHelpSheetDismissed);
        helpBottomSheet.show();
    }

    private void initShakeAndClick() {
        final android.view.animation.Animation shake = android.view.animation.AnimationUtils.loadAnimation(this, R.anim.shake);
        // Shakes the image about every five seconds for one minute, plus once more when the timer
        // finishes.
        shakeTimer = new android.os.CountDownTimer(60000L, 5000L) {
            public void onTick(long millisUntilFinished) {
                binding.smartLockImage.startAnimation(shake);
            }

            public void onFinish() {
                binding.smartLockImage.startAnimation(shake);
            }
        }.start();
        // onCreate later replaces this listener with onSmartLockClick; both start the same
        // credential read.
        binding.smartLockImage.setOnClickListener(this::onSignInClick);
    }

    private void showUnlockDialog(String text) {
        // Passing true also re-queries purchases, so the restore link can appear next to the
        // trial-ended text.
        updateForgotPasswordVisibility(true);
        BottomSheetDialogs.showTwoActionDialog(this, getString(R.string.trial_ended), text,
                getString(R.string.unlock), getString(R.string.no_thanks), BottomSheetDialogs.MessageType.INFO, this::onUnlockDialogResult);
    }

    private void showDeleteAccountDialog() {
        BottomSheetDialogs.showInputDialogWithText(this,
                getString(R.string.login_delete_account_email), Prefs.getString(PrefKeys.emailKey, ""), getString(R.string.login_delete_account_hint),
                BottomSheetDialogs.InputType.EMAIL, new BottomSheetDialogs.InputCallback() {
                    @Override
                    public void onInput(String query) {
                        if (TextUtils.isEmpty(query)) return;
                        if (Patterns.EMAIL_ADDRESS.matcher(query).matches()) {
                            // Only a matching address reaches the server, and its JSON reply is
                            // shown in a closing message dialog.
                            AccountApi.deleteAccount(query, new AccountApi.ResponseCallback() {
                                @Override
                                public void onResponse(JSONObject result) {
                                    JsonMessageDialogs.showCloseMessage(LoginActivity.this, result);
                                }
                            });
                        }

                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    private void submitLogin(String password) {
        // The button stays hidden while the request runs so the login cannot be submitted twice.
        binding.loginButton.setVisibility(android.view.View.INVISIBLE);
        binding.progressLoader.setVisibility(android.view.View.VISIBLE);
        AccountApi.login(this, email, password, new AccountApi.LoginCallback() {
            @Override
            public void onResult(boolean trialExpired, String testText) {
                // The device is registered on every successful response, whether or not the trial
                // has expired.
                DeviceApi.registerDevice(LoginActivity.this);
                binding.progressLoader.setVisibility(android.view.View.GONE);
                binding.loginButton.setVisibility(android.view.View.VISIBLE);
                if (!trialExpired) {
                    // MainActivity opens only after the credential save calls back.
                    saveCredentials(email, password, this::openMain);
                    return;
                }
                binding.progressLoader.setVisibility(android.view.View.GONE);
                binding.loginButton.setVisibility(android.view.View.VISIBLE);
                // testText is the server's trial-ended message, shown in the unlock dialog.
                showUnlockDialog(testText);

            }

            @Override
            public void onError() {
                // Restores the button so the user can retry after a failed login.
                binding.loginButton.setVisibility(android.view.View.VISIBLE);
                binding.progressLoader.setVisibility(android.view.View.GONE);
            }

            private void openMain() {
                finish();
                startActivity(new android.content.Intent(LoginActivity.this,
                        MainActivity.class));
            }
        });
    }

    private void onPurchaseResult(int resultCode, android.content.Intent data) {
        // Closing the paywall, cancelling it or returning no data leaves the state unchanged; only
        // an OK result whose action extra equals "startPurchase" continues.
        if (resultCode != android.app.Activity.RESULT_OK || data == null) return;
        if (!"startPurchase".equals(data.getStringExtra("action"))) return;
        if (presenter != null) {
            presenter.onRefreshRequested(Prefs.getString(PrefKeys.emailKey, ""));
        }
    }

    private void updateForgotPasswordVisibility(boolean showPurchaseIfNeeded) {
        // Hides the trial text unless the trial has expired and premium is absent. For example,
        // expired=true with premium=true hides it.
        if (!Prefs.getBoolean(PrefKeys.trialExpiredKey, false) ||
                Prefs.getBoolean(PrefKeys.premiumKey, false)) {
            binding.trialExpiredText.setVisibility(android.view.View.GONE);
            return;
        }

        // Purchase callbacks pass false so that finishing a purchase does not start the price
        // queries again.
        if (showPurchaseIfNeeded) bindPresenterCallbacks();
        binding.trialExpiredText.setText(Prefs.getString(PrefKeys.trialExpiredMessageKey, ""));
        binding.trialExpiredText.setVisibility(android.view.View.VISIBLE);
        binding.trialExpiredText.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                // Reads the field value at click time, not when the listener was attached.
                if (!TextUtils.isEmpty(email)) {
                    requestPurchase();
                } else {
                    binding.emailLayout.setError(getString(R.string.login_email_is_empty));
                }
            }
        });
    }

    private void initPresenter() {
        presenter = new BillingManager(this, new BillingManager.PurchaseListener() {
            @Override
            public void onPurchaseToken(String token) {
                // The purchase is completed with the billing manager only after the account
                // service has recorded the token for this email.
                AccountApi.registerPurchase(LoginActivity.this, email, token, true, () -> completePurchase(token));
            }

            private void completePurchase(String token) {
                presenter.onPurchaseComplete(false, token, email);
                updateForgotPasswordVisibility(false);
            }

            @Override
            public void onAccessChanged(boolean hasPremiumAccess) {
                if (hasPremiumAccess) {
                    // Marks a live billing connection for onDestroy and re-runs the purchase
                    // queries to reveal the restore link.
                    hasPendingPurchase = true;
                    bindPresenterCallbacks();
                }
            }
        });
    }

    private void launchPayWall(String price, boolean showFree) {
        android.content.Intent intent = new android.content.Intent(this, PayWallActivity.class);
        intent.putExtra("price", price);
        // showFree travels under the extra name "isLifetime"; PayWallActivity reads these extras.
        intent.putExtra("isLifetime", showFree);
        payWallLauncher.launch(intent);
    }

    private void onSmartLockClick(View v) {
        readCredentials(this, this);
    }

    private void onSubmitClick(View v) {
        Editable emailText = binding.emailInput.getText();
        Editable passwordText = binding.passwordInput.getText();
        // Stores the trimmed-free text in the shared field so later purchase paths use the email
        // that was submitted.
        email = emailText != null ? emailText.toString() : "";
        String password = passwordText != null ? passwordText.toString() : "";
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            // Only one error is shown per attempt, and an empty email is reported before an empty
            // password.
            if (TextUtils.isEmpty(email)) {
                binding.emailLayout.setError(getString(R.string.login_email_is_empty));
            } else if (TextUtils.isEmpty(password)) {
                binding.passwordLayout.setError(getString(R.string.login_password_is_blank));
            }
            return;
        }
        boolean emailValid = isValidEmail(email);
        if (!emailValid) {
            binding.emailLayout.setError(getString(R.string.login_email_is_not_valid));
            return;
        }

        final InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard before the network call so the progress loader is visible.
        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        submitLogin(password);
    }

    private void onPurchaseClick(View v) {
        showTrialDialog();
    }

    private void onForgotPasswordClick(View v) {
        onForgotPassword();
    }

    private void onDeleteAccountClick(View v) {
        showDeleteAccountDialog();
    }

    private void onWebsiteClick(View v) {
        // Opening the link throws when no installed app can handle the URL; the exception is
        // recorded and the screen stays open.
        try {
            startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.obrarex_url))));
        } catch (Exception error) {
           FirebaseCrashlytics.getInstance().recordException(error);
        }
    }

    private void onTrialPurchaseResult(boolean userPressedPositiveButton) {
        if (!userPressedPositiveButton) return;
        if (!TextUtils.isEmpty(email)) {
            requestPurchase();
        } else {
            binding.emailLayout.setError(getString(R.string.login_email_is_empty));
        }

    }

    private void onPriceLoaded(String response, String secret) {
        // A null response means no lifetime ownership was found, so the restore link stays as it
        // was.
        if (response == null) return;
        binding.restorePurchaseLink.setVisibility(android.view.View.VISIBLE);
        savedToken = secret;
    }

    private void onPriceResult(String response, String secret) {
        if (response != null) {
            binding.restorePurchaseLink.setVisibility(android.view.View.VISIBLE);
            savedSecret = secret;
        } else {
            // Falls back to the lifetime check only when the subscription query gave nothing.
            presenter.queryLifetimeOwnership(this::onPriceLoaded);
        }
    }

    private void onRestoreResult(boolean operationResult) {
        // A successful restore refreshes the trial text, which hides it once the premium flag is
        // stored.
        if (operationResult) updateForgotPasswordVisibility(false);
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        // The presenter must exist before updateForgotPasswordVisibility(true), which may call it
        // through bindPresenterCallbacks.
        initPresenter();
        initShakeAndClick();
        addErrorClearingWatcher(binding.emailInput);
        addErrorClearingWatcher(binding.passwordInput);
        updateForgotPasswordVisibility(true);
        binding.smartLockImage.setOnClickListener(this::onSmartLockClick);
        binding.loginButton.setOnClickListener(this::onSubmitClick);
        binding.signUpLink.setOnClickListener(this::onPurchaseClick);
        binding.resetPasswordLink.setOnClickListener(this::onForgotPasswordClick);
        binding.deleteAccountButton.setOnClickListener(this::onDeleteAccountClick);
        binding.websiteLink.setOnClickListener(this::onWebsiteClick);
        String restoredEmail = Prefs.getString(PrefKeys.emailKey, "");
        String restoredPassword = Prefs.getString(PrefKeys.passwordKey, "");
        // The field is still null on a fresh instance, so the stored email becomes the working
        // email unless it is empty.
        if (!restoredEmail.isEmpty() && email == null) {
            email = restoredEmail;
        }
        binding.emailInput.setText(restoredEmail);
        binding.passwordInput.setText(restoredPassword);

        // Registered during onCreate, before the activity is started, as the activity-result API
        // requires.
        payWallLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                ActivityResult activityResult = result;
                onPurchaseResult(activityResult.getResultCode(), activityResult.getData());
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the repeating shake so the timer does not keep touching the destroyed view.
        if (shakeTimer != null) shakeTimer.cancel();
        if (presenter != null && hasPendingPurchase) {
            presenter.billingClient.endConnection();
        }
    }


    @Override
    protected void onPause() {
        // Dismissing here also fires the dismiss listener, which counts this showing.
        if (helpBottomSheet != null && helpBottomSheet.isShowing()) {
            helpBottomSheet.dismiss();
        }
        super.onPause();
    }

    @Override
    public void onStart() {
        super.onStart();
        // After an explicit logout, automatic credential sign-in is turned off so the user is not
        // logged back in at once, and the help sheet explains the manual option.
        if (Prefs.getBoolean(PrefKeys.loggedOutKey, false)) {
            credentialsClient.disableAutoSignIn();
            showSmartLockHelp();
        }
    }

    @Override
    public void onCredentialResult(Credential credential) {
        email = credential.getId();
        String password = credential.getPassword();
        binding.emailInput.setText(email);
        binding.passwordInput.setText(password);
        // Submits automatically only when the saved credential holds both an id and a password;
        // otherwise the fields are just filled.
        if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) {
            submitLogin(password);
        }
    }


}
