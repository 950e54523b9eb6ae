/*
 * Checks how the app reacts when the local backend refuses or drops a call made while logged in.
 * Each test starts a backend and logs in, then provokes the error in one of two ways: by sending
 * feedback from FeedbackActivity, or with no screen through AccountApi.refreshAccount. It then
 * checks the started activity, the stored flags, and the notification that notification() looks up
 * by its fixed tag and id.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.sync.AccountApi;

import com.obrarex.bridge.AppTestSupport;
import com.obrarex.bridge.R;
import com.obrarex.bridge.activities.FeedbackActivity;
import com.obrarex.bridge.activities.LoginActivity;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** 401 and 402 answers to calls made while logged in, on a screen (handleApiError) and without one (handleAuthError). */
@RunWith(RobolectricTestRunner.class)
public class ApiErrorHandlerTest {
    private static final String EMAIL = "dee@example.com";
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;

    @Before
    public void logIn() throws Exception {
        backend = AppTestSupport.startBackend();
        AppTestSupport.logIn(app, EMAIL, "secret1");
    }

    @After
    public void stop() {
        backend.stop();
    }

    /** Sends feedback from its screen, the host of an authenticated call with handleApiError. */
    private FeedbackActivity sendFeedback() {
        FeedbackActivity screen = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((TextView) screen.findViewById(R.id.feedbackInput)).setText("Works well");
        screen.findViewById(R.id.sendFeedback).performClick();
        return screen;
    }

    private Notification notification() {
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Returns null while nothing has been posted under that tag and id, which the no-screen
        // test polls on.
        return shadowOf(manager).getNotification("showNotification", 501);
    }

    private void assertLoginOpened() {
        // This consumes the recorded start. If nothing was started, next is null and the line
        // after it throws a NullPointerException rather than failing an assertion.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void a401LogsOutToTheLoginScreenAndNotifies() throws Exception {
        backend.stop();
        backend = AppTestSupport.startBackend(); // a restarted backend knows no session

        // The call presents the session from the earlier login and is refused with 401. The screen
        // must finish, login must open, logged-out must be set but not trial-expired, and the
        // notification must read "Session expired".
        FeedbackActivity screen = sendFeedback();

        AppTestSupport.waitFor("the logout", screen::isFinishing);
        assertLoginOpened();
        assertTrue(Prefs.getBoolean(PrefKeys.loggedOutKey, false));
        assertFalse(Prefs.getBoolean(PrefKeys.trialExpiredKey, false));
        assertEquals("Session expired", notification().extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void a402MarksTheTrialExpiredAndTheLoginScreenShowsIt() {
        // The account's trial is ended at the backend before the call, so the feedback request
        // draws the 402.
        backend.expireTrial(EMAIL);

        FeedbackActivity screen = sendFeedback();

        AppTestSupport.waitFor("the logout", screen::isFinishing);
        assertLoginOpened();
        assertTrue(Prefs.getBoolean(PrefKeys.trialExpiredKey, false));
        assertTrue(Prefs.getBoolean(PrefKeys.loggedOutKey, false));
        String message = Prefs.getString(PrefKeys.trialExpiredMessageKey, "");
        assertTrue(message, message.startsWith("Your 30-day trial has ended."));
        // A newly started login screen must read the stored message back into its visible banner,
        // word for word.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView banner = login.findViewById(R.id.login_trial_expired);
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertEquals(message, banner.getText().toString());
    }

    @Test
    public void withoutAScreenA402OnlyUpdatesThePrefsAndNotifies() {
        // premium is stored as true first, so the final check shows that the 402 cleared it.
        Prefs.putBoolean(PrefKeys.premiumKey, true);
        backend.expireTrial(EMAIL);

        // The callback fails the test if it runs, because reaching it would mean premium was
        // granted after a 402.
        AccountApi.refreshAccount(() -> { throw new AssertionError("premium after a 402"); });

        AppTestSupport.waitFor("the notification", () -> notification() != null);
        assertEquals("Trial expired", notification().extras.getString(Notification.EXTRA_TITLE));
        assertTrue(Prefs.getBoolean(PrefKeys.trialExpiredKey, false));
        assertTrue(Prefs.getBoolean(PrefKeys.loggedOutKey, false));
        // With true as the default, this passes only if the key holds false, so a removed key
        // would also fail.
        assertFalse(Prefs.getBoolean(PrefKeys.premiumKey, true));
        // Without a screen, no activity is started.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void noReplyAtAllShowsTheGenericSheet() {
        // With the backend stopped, the call gets no HTTP answer at all, so neither the 401 path
        // nor the 402 path runs.
        backend.stop();

        FeedbackActivity screen = sendFeedback();

        AppTestSupport.waitFor("the error sheet", () -> ShadowDialog.getLatestDialog() != null);
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.view_snackbar_text);
        assertEquals("Oops something went wrong. Please try again.", text.getText().toString());
        assertFalse(screen.isFinishing());
        // With true as the default, this passes only if a false logged-out flag is stored, so the
        // failed call must not have logged out.
        assertFalse(Prefs.getBoolean(PrefKeys.loggedOutKey, true));
    }
}
