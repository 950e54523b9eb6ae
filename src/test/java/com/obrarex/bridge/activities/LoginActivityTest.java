package com.obrarex.bridge.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import app.bridge.PrefKeys;
import app.sync.AccountApi;

import com.google.android.material.textfield.TextInputLayout;
import com.obrarex.bridge.AppTestSupport;
import com.obrarex.bridge.R;
import com.obrarex.bridge.firebase.FCMMessageHandler;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.concurrent.atomic.AtomicBoolean;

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
public class LoginActivityTest {
    private static final String EMAIL = "bob@example.com";
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;
    private LoginActivity activity;

    @Before
    public void start() throws Exception {
        // The backend has to run before registration, because register() calls it and waits for
        // the answer.
        backend = AppTestSupport.startBackend();
        register(app, EMAIL);
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @After
    public void stop() {
        backend.stop();
    }

    static void register(Application app, String email) {
        AtomicBoolean done = new AtomicBoolean();
        // The password is passed twice, as the password and its confirmation. done is set only on
        // success, and the wait below polls it until then.
        AccountApi.register(app, email, "secret1", "secret1", new AccountApi.RegistrationCallback() {
            @Override
            public void onSuccess(String title, String message) {
                done.set(true);
            }

            @Override
            public void onError() {
                fail("register failed");
            }
        });
        AppTestSupport.waitFor("register", done::get);
    }

    static void logIn(LoginActivity activity, String email, String password) {
        ((TextView) activity.findViewById(R.id.input_email)).setText(email);
        ((TextView) activity.findViewById(R.id.input_password)).setText(password);
        // Clicking runs the screen's validation first, so field errors can be read right after
        // this returns.
        activity.findViewById(R.id.btnLogin).performClick();
    }

    static Dialog waitForSheet(String title) {
        // All three conditions must hold: the latest dialog exists, is showing, and has this
        // title. An earlier sheet that is still open does not satisfy a wait for a new title.
        AppTestSupport.waitFor("the sheet " + title, () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing() && text(ShadowDialog.getLatestDialog(), R.id.view_snackbar_title).equals(title));
        return ShadowDialog.getLatestDialog();
    }

    static String text(Dialog sheet, int id) {
        return ((TextView) sheet.findViewById(id)).getText().toString();
    }

    /** Types into the latest input sheet and confirms it. */
    static void answer(String input) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(R.id.view_snackbar_input)).setText(input);
        sheet.findViewById(R.id.view_snackbar_action_positive).performClick();
    }

    private String nextScreen() {
        // getNextStartedActivity removes the intent it returns, so consecutive calls see
        // successive launches. It returns null when nothing else was started.
        Intent next = shadowOf(app).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /**
     * Returns null when the layout shows no error, which is how the test checks that an error was
     * cleared.
     */
    private String fieldError(int layout) {
        CharSequence error = ((TextInputLayout) activity.findViewById(layout)).getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void logsInStoresTheSessionAndCredentialsAndOpensMain() {
        logIn(activity, EMAIL, "secret1");

        // The screen finishes after a successful login, so the test waits for that before checking
        // the stored session.
        AppTestSupport.waitFor("the main screen", activity::isFinishing);
        assertEquals(MainActivity.class.getName(), nextScreen());
        assertEquals(EMAIL, Prefs.getString(PrefKeys.emailKey, ""));
        assertEquals("secret1", Prefs.getString(PrefKeys.passwordKey, ""));
        // Only the salt's presence is checked, not its value.
        assertFalse(Prefs.getString(PrefKeys.saltKey, "").isEmpty());
        assertFalse(Prefs.getBoolean(PrefKeys.loggedOutKey, true));
        // FCM's part: the device registers with the session the login stored.
        Robolectric.setupService(FCMMessageHandler.class).onNewToken("token-bob");
        AppTestSupport.waitFor("the device id", () -> !Prefs.getString(PrefKeys.idKey, "").isEmpty());

        // Smart Lock now holds the pair: a fresh login screen signs in with it.
        Prefs.remove(PrefKeys.passwordKey);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        again.findViewById(R.id.imageSmartLock).performClick();
        AppTestSupport.waitFor("the Smart Lock sign-in", again::isFinishing);
        assertEquals("secret1", ((TextView) again.findViewById(R.id.input_password)).getText().toString());
        assertEquals(MainActivity.class.getName(), nextScreen());
    }

    @Test
    public void aWrongPasswordShowsTheServerText() {
        logIn(activity, EMAIL, "wrong-one");

        Dialog sheet = waitForSheet("Login failed");
        assertEquals("The user name or password is incorrect.", text(sheet, R.id.view_snackbar_text));
        assertFalse(activity.isFinishing());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnLogin).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        // A failed login leaves the logged-out flag set.
        assertTrue(Prefs.getBoolean(PrefKeys.loggedOutKey, true));
    }

    @Test
    public void anEmptyOrMalformedEmailShowsItsFieldError() {
        // The three bad inputs are tried in turn, each checked against its own field's error.
        logIn(activity, "", "secret1");
        assertEquals("Email is empty", fieldError(R.id.login_textinputlayout_email));

        logIn(activity, EMAIL, "");
        assertEquals("Password is empty", fieldError(R.id.login_textinputlayout_password));

        logIn(activity, "bob.example.com", "secret1");
        assertEquals("Email is not valid", fieldError(R.id.login_textinputlayout_email));

        // Editing the field clears its error.
        ((TextView) activity.findViewById(R.id.input_email)).setText(EMAIL);
        // Setting the email text clears its error right away, without idling.
        assertNull(fieldError(R.id.login_textinputlayout_email));
        shadowOf(Looper.getMainLooper()).idle();
        // Validation failed before any request, so no sheet was ever shown and the login button
        // stays visible.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.btnLogin).getVisibility());
    }

    @Test
    public void anExpiredTrialShowsTheUnlockSheetAndSignUpOffersThePurchase() {
        // The backend marks the trial as expired before the login, so the login answer reports it.
        backend.expireTrial(EMAIL);
        logIn(activity, EMAIL, "secret1");

        Dialog unlock = waitForSheet("Trial ended");
        assertTrue(text(unlock, R.id.view_snackbar_text).startsWith("Your 30-day trial has ended."));
        assertFalse(activity.isFinishing());
        TextView banner = activity.findViewById(R.id.login_trial_expired);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner on the screen repeats the sheet's text.
        assertEquals(text(unlock, R.id.view_snackbar_text), banner.getText().toString());
        unlock.dismiss();
        // The reset link, too, now offers the unlock instead of a reset.
        activity.findViewById(R.id.resetPassword).performClick();
        unlock = waitForSheet("Trial ended");
        unlock.dismiss();

        activity.findViewById(R.id.link_signup).performClick();
        Dialog offer = waitForSheet("Trial ended");
        assertEquals(activity.getString(R.string.purchase_to_continue), text(offer, R.id.view_snackbar_text));
        // Confirming the offer should start the paywall, which is then checked for its class and a
        // "price" extra of "N/A".
        offer.findViewById(R.id.view_snackbar_action_positive).performClick();

        AppTestSupport.waitFor("the paywall", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent paywall = shadowOf(app).getNextStartedActivity();
        assertEquals(PayWallActivity.class.getName(), paywall.getComponent().getClassName());
        assertEquals("N/A", paywall.getStringExtra("price"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void signUpOpensRegistrationWhileTheTrialRuns() {
        activity.findViewById(R.id.link_signup).performClick();

        // No wait is needed here: with the trial running, the sign-up link finishes the screen and
        // starts registration straight away.
        assertTrue(activity.isFinishing());
        assertEquals(RegisterActivity.class.getName(), nextScreen());
    }

    @Test
    public void passwordResetAndAccountDeletionShowTheServerMessage() {
        activity.findViewById(R.id.resetPassword).performClick();
        // The reset sheet's input field is set up for email addresses.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.view_snackbar_input)).getInputType());
        answer(EMAIL);
        Dialog reset = waitForSheet("Password reset");
        assertTrue(text(reset, R.id.view_snackbar_text).contains(EMAIL));
        reset.dismiss();

        // A malformed address is dropped: only the valid one is answered.
        activity.findViewById(R.id.deleteAccount).performClick();
        answer("not-an-email");
        // Deletion is asked twice. The first answer is malformed, and the loop below checks that
        // no sheet ever repeated it.
        activity.findViewById(R.id.deleteAccount).performClick();
        answer(EMAIL);
        AppTestSupport.waitFor("the deletion message", () -> text(ShadowDialog.getLatestDialog(), R.id.view_snackbar_text)
                .equals("If an account exists for " + EMAIL + ", a link to confirm its deletion has been sent to it."));
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(text(shown, R.id.view_snackbar_text).contains("not-an-email"));
        }
        // The deletion message stays open and is not dismissed on its own.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
