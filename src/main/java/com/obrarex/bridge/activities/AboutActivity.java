package com.obrarex.bridge.activities;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import app.binding.AboutFragmentBinding;
import app.bridge.ApiConfig;
import app.bridge.BottomSheetDialogs;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obrarex.bridge.R;

/*
 * AboutActivity - shows information about the app, with links to the website and the store listing
 */
public class AboutActivity extends AppCompatActivity {

    /**
     * Generated data-binding object for activity_about; assigned once in onCreate.
     */
    private AboutFragmentBinding binding;

    private Toast toast;

    /**
     * Taps on the logo within 2000 ms of each other. The count resets after a longer pause and
     * again when the password dialog opens.
     */
    private int clickCount = 0;
    private long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before any binding field is used below.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_about);
        binding.aboutText.setText(Html.fromHtml(getString(R.string.about_bridge_section)));

        binding.websiteLink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    // Any failure to open the browser is only recorded in Crashlytics. The user
                    // sees nothing.
                    Uri uri = Uri.parse("https://www.company.example");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception ex) {
                    FirebaseCrashlytics.getInstance().recordException(ex);
                }
            }

        });

        binding.playStoreLink.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=" +
                            AboutActivity.this.getPackageName()));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    BottomSheetDialogs.showTwoActionDialog(AboutActivity.this, "",
                            "No suitable app found to open link", "CLOSE", "",
                            BottomSheetDialogs.MessageType.ERROR, null);
                }
            }

        });

        // The version text is fixed here and is not read from the package. FeedbackActivity
        // repeats the same values, so both must change together.
        binding.aboutVersion.setText("Release 3.5.0 (Build 354)");

        binding.backButton.setOnClickListener(this::onCloseClicked);

        // Initialize our secret interaction handler
        setupSecretTap();
    }

    // this handles when close is clicked
    private void onCloseClicked(View v) {
        finish();
    }

    // Method to handle secret interaction on logo
    private void setupSecretTap() {
        binding.logo.setOnClickListener(v -> onLogoTapped(v));
    }

    // Handle logo tap
    private void onLogoTapped(View v) {
        // Example: taps at 0, 1500 and 3600 ms. The gap of 2100 ms before the third tap exceeds
        // 2000, so the count restarts at 1 there.
        long currentTime = System.currentTimeMillis();

        // Reset click count if too much time has passed since the last click
        if (currentTime - lastClickTime > 2000) {
            clickCount = 0;
        }

        lastClickTime = currentTime;
        clickCount++;

        // From the third click on, show the hint Toast, reusing the same Toast instance
        if (clickCount >= 3) {
            // One Toast instance is kept so that rapid taps replace the hint instead of queueing
            // several.
            if (toast == null) {
                // Create the Toast only once
                toast = Toast.makeText(this, "You are 4 clicks away from changing environment", Toast.LENGTH_SHORT);
                toast.show();
            } else {
                // Cancel the existing Toast and show it again with the message
                toast.cancel();  // Cancel the existing Toast to avoid stacking multiple toasts
                toast.setText("You are 4 clicks away from changing environment");
                toast.show();  // Show the updated message
            }
        }

        // Reset clickCount and show password dialog after 7 clicks
        if (clickCount == 7) {
            // The count is reset before the dialog opens, so the next tap starts a new sequence of
            // seven.
            clickCount = 0;
            // A new input field is created for each dialog.
            EditText passwordInput = new EditText(this);
            passwordInput.setInputType(InputType.TYPE_CLASS_TEXT);

            new AlertDialog.Builder(this)
                    .setTitle("Enter Password")
                    .setView(passwordInput)
                    .setPositiveButton("OK", (dialog, which) -> onPasswordEntered(passwordInput, dialog, which))
                    .setNegativeButton("Cancel", (dialog, which) -> dialog.cancel())
                    .show();
        }
    }

    // Handle password entry
    private void onPasswordEntered(EditText passwordInput, DialogInterface dialog, int which) {
        String enteredPassword = passwordInput.getText().toString();

        // Check the entered password before switching environment
        if ("PASSWORD_PLACEHOLDER".equals(enteredPassword)) {
            // Toggle between production and staging
            ApiConfig.toggleEnvironment();
            // The environment is read after the toggle, so the message shows the new state.
            Toast.makeText(this, "Environment switched to:" + (ApiConfig.isProduction() ? "PROD" : "STAGING"), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "Incorrect password", Toast.LENGTH_SHORT).show();
        }
    }
}
