/*
 * A registration screen that checks the email and password fields locally, then submits them
 * through AccountApi while a progress loader replaces the button label. On success it registers
 * the device and shows a dialog whose OK answer goes back to the login screen. The back arrow, the
 * system back gesture and the success dialog all go through the back dispatcher, so the callback
 * added in onCreate decides where each of them leads. Each input clears its own field's error as
 * soon as its text changes.
 */
package com.obrarex.bridge.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;

import app.binding.RegisterBindingBase;
import app.bridge.BottomSheetDialogs;
import app.sync.AccountApi;
import app.sync.DeviceApi;

import com.google.android.material.textfield.TextInputEditText;
import com.obrarex.bridge.R;

import androidx.activity.OnBackPressedCallback;

public class RegisterActivity extends CredentialBaseActivity {
    private RegisterBindingBase binding;
    /**
     * Set from the email field on each register click, before validation runs.
     */
    private String email;

    /**
     * Goes through the dispatcher so the callback added in onCreate runs, opening LoginActivity
     * and finishing this screen.
     */
    private void onBackClick(View v) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_register);

        addErrorClearingListener(binding.emailInput);
        addErrorClearingListener(binding.passwordInput);
        addErrorClearingListener(binding.confirmPasswordInput);

        binding.registerButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Editable emailText = binding.emailInput.getText();
                Editable pwdText = binding.passwordInput.getText();
                Editable cPwdText = binding.confirmPasswordInput.getText();

                email = emailText != null ? emailText.toString() : "";
                String password = pwdText != null ? pwdText.toString() : "";
                String confirmPassword = cPwdText != null ? cPwdText.toString() : "";

                // The mismatch check runs before the blank checks: password "" with confirmation
                // "x" reports a mismatch, not a blank password.
                if (!password.equals(confirmPassword)) {
                    binding.confirmPasswordInput.setError("Passwords do not match");
                    return;
                }

                // Only one error is shown per click, email first: email "" with password "a" marks
                // only the email field.
                if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
                    if (TextUtils.isEmpty(email)) {
                        binding.emailLayout.setError("Email is blank");
                    } else if (TextUtils.isEmpty(password)) {
                        binding.passwordLayout.setError("Password is blank");
                    } else if (TextUtils.isEmpty(confirmPassword)) {
                        binding.confirmPasswordLayout.setError("Confirm password is blank");
                    }
                    return;
                }

                if (!isValidEmail(email)) {
                    binding.emailLayout.setError("Email is not valid");
                    return;
                }

                // Hides the keyboard and swaps the button label for the loader so the request's
                // progress stays visible until a callback answers.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                binding.registerButton.setText("");
                binding.progressLoader.setVisibility(View.VISIBLE);

                AccountApi.register(RegisterActivity.this,
                        email,
                        password,
                        confirmPassword,
                        new AccountApi.RegistrationCallback() {
                            @Override
                            public void onError() {
                                // Restores the label in upper case, since the text was cleared
                                // when the request started.
                                String registerString = getString(R.string.register_button).toUpperCase();
                                binding.registerButton.setText(registerString);
                                binding.progressLoader.setVisibility(View.GONE);
                            }

                            @Override
                            public void onSuccess(String title, String message) {
                                // The button label is not restored here, because the screen is
                                // left once the dialog is confirmed.
                                DeviceApi.registerDevice(RegisterActivity.this);
                                binding.progressLoader.setVisibility(View.GONE);
                                // Show success dialog and go to login on OK
                                BottomSheetDialogs.showTwoActionDialog(
                                        RegisterActivity.this,
                                        title,
                                        message,
                                        "OK",
                                        "",
                                        BottomSheetDialogs.MessageType.SUCCESS_NO_AUTO_DISMISS,
                                        new BottomSheetDialogs.ActionCallback() {
                                            @Override
                                            public void onAnswer(boolean confirmed) {
                                                // A false answer leaves the dialog's result ignored
                                                // and the user stays on this screen.
                                                if (confirmed) {
                                                    RegisterActivity.this.getOnBackPressedDispatcher().onBackPressed();
                                                }
                                            }
                                        }
                                );
                            }
                        }
                );
            }
        });

        binding.linkLoginText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This screen is finished before LoginActivity starts, so it is not left on the
                // back stack.
                finish();
                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
            }
        });

        binding.backButton.setOnClickListener(this::onBackClick);

        // Handle system back button
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                startActivity(new Intent(RegisterActivity.this, LoginActivity.class));
                finish();
            }
        });
    }

    /**
     * Adds the same watcher to each field; the watcher works out which field changed by comparing
     * Editables, so one method serves all three inputs.
     */
    private void addErrorClearingListener(TextInputEditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                Editable emailText = binding.emailInput.getText();
                Editable pwdText = binding.passwordInput.getText();
                Editable cPwdText = binding.confirmPasswordInput.getText();
                // Matches the changed text to a field by hash code and stops at the first match,
                // clearing only the error on that field's layout.
                if (emailText != null && s.hashCode() == emailText.hashCode()) {
                    binding.emailLayout.setError(null);
                } else if (pwdText != null && s.hashCode() == pwdText.hashCode()) {
                    binding.passwordLayout.setError(null);
                } else if (cPwdText != null && s.hashCode() == cPwdText.hashCode()) {
                    binding.confirmPasswordLayout.setError(null);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
