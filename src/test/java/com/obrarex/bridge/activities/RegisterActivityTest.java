/*
 * Tests of the registration form against a local backend. A valid form gets a success sheet that
 * leads to the login screen, invalid fields are refused locally with field errors, and an email
 * that is already taken shows the server's message. Each test starts a backend and builds a fresh
 * activity in open. submit fills the three fields and clicks register, waitForSheet polls until a
 * dialog is showing, and text and error read a sheet's views and a layout's error.
 */
package com.obrarex.bridge.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;
import com.obrarex.bridge.AppTestSupport;
import com.obrarex.bridge.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {
    private BackendServer backend;
    private RegisterActivity activity;

    @Before
    public void open() throws Exception {
        backend = AppTestSupport.startBackend();
        activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
    }

    @After
    public void stop() {
        backend.stop();
    }

    private void submit(String email, String password, String confirm) {
        ((TextView) activity.findViewById(R.id.input_email)).setText(email);
        ((TextView) activity.findViewById(R.id.input_password)).setText(password);
        ((TextView) activity.findViewById(R.id.input_confirm_password)).setText(confirm);
        // All three fields are overwritten on every call, so successive submits in one test each
        // carry only their own values.
        activity.findViewById(R.id.btnRegister).performClick();
    }

    private static Dialog waitForSheet() {
        // Both conditions are needed because the latest dialog may be one that was shown earlier
        // and already dismissed.
        AppTestSupport.waitFor("a sheet", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog sheet, int id) {
        return ((TextView) sheet.findViewById(id)).getText().toString();
    }

    private CharSequence error(int layout) {
        // These errors sit on the wrapping TextInputLayout, unlike the password mismatch, which is
        // read off the confirm field itself.
        return ((TextInputLayout) activity.findViewById(layout)).getError();
    }

    @Test
    public void registersAndTheSuccessSheetLeadsToLogin() {
        submit("ann@example.com", "secret1", "secret1");

        Dialog sheet = waitForSheet();
        assertEquals("Registration successful", text(sheet, R.id.view_snackbar_title));
        assertTrue(text(sheet, R.id.view_snackbar_text).contains("trial has started"));
        // The positive action must both finish registration and start LoginActivity.
        sheet.findViewById(R.id.view_snackbar_action_positive).performClick();

        assertTrue(activity.isFinishing());
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void mismatchedBlankOrMalformedFieldsAreRefusedWithoutARequest() {
        // Four bad forms in a row: mismatched passwords, a blank email, blank passwords, and an
        // email with no '@'. Each must set its own error.
        submit("ann@example.com", "secret1", "secret2");
        assertEquals("Passwords do not match", ((TextView) activity.findViewById(R.id.input_confirm_password)).getError().toString());

        submit("", "secret1", "secret1");
        assertEquals("Email is blank", error(R.id.register_textinputlayout_email).toString());

        submit("ann@example.com", "", "");
        assertEquals("Password is blank", error(R.id.register_textinputlayout_password).toString());

        submit("ann.example.com", "secret1", "secret1");
        assertEquals("Email is not valid", error(R.id.register_textinputlayout_email).toString());

        // After idling, the absence of any dialog, the hidden progress bar and the still-labelled
        // button show that none of the four submits reached the backend.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertFalse(((TextView) activity.findViewById(R.id.btnRegister)).getText().toString().isEmpty());
    }

    @Test
    public void aRefusedRegistrationShowsTheServerTextAndRestoresTheButton() {
        // The first registration creates the account and its success sheet is dismissed; the
        // second uses the same address in upper case, which the test expects the backend to refuse
        // as a duplicate.
        submit("ann@example.com", "secret1", "secret1");
        waitForSheet().dismiss();

        submit("ANN@example.com", "secret1", "secret1");

        // The wait is on the title because the dismissed success sheet can still be the latest
        // dialog until the refusal appears.
        AppTestSupport.waitFor("the refusal", () -> text(ShadowDialog.getLatestDialog(), R.id.view_snackbar_title).equals("Registration failed"));
        assertEquals("An account with this email already exists.", text(ShadowDialog.getLatestDialog(), R.id.view_snackbar_text));
        // A refusal must restore the button's "REGISTER" label and hide the progress bar.
        assertEquals("REGISTER", ((TextView) activity.findViewById(R.id.btnRegister)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }
}
