package com.smali.helper;

import android.app.Activity;
import android.app.AlertDialog;

import com.obrarex.bridge.R;

/**
 * A plain alert dialog shown over the given activity: the app's name and an OK button.
 */
public class CustomAlertDialog {
    private final Activity activity;

    public CustomAlertDialog(Activity activity) {
        this.activity = activity;
    }

    public void showAlertDialog() {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.app_name)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
