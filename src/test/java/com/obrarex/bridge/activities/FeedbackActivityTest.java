/*
 * Logs into a started backend and opens the feedback screen. It checks that sending an empty
 * comment only shows a snackbar, and that a comment typed as a bug reaches the backend with its
 * type and device details. The screen closes only after a delay, which the test covers by idling
 * the main looper for five seconds of virtual time.
 */
package com.obrarex.bridge.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import app.binding.FeedbackFragmentBinding;

import com.fasterxml.jackson.databind.JsonNode;
import com.obrarex.bridge.AppTestSupport;
import com.obrarex.bridge.R;
import com.obrarex.bridge.utils.ApplicationClass;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    private BackendServer backend;

    @After
    public void tearDown() {
        // The single test always starts a backend, so it is stopped without a null check.
        backend.stop();
        ApplicationClass.getBoxStore().close();
        ApplicationClass.getBoxStore().deleteAllFiles();
    }

    /** Whether a text view under the view shows the text (snackbars sit in the activity's views). */
    private static boolean shows(View view, String text) {
        // Searches depth-first through the whole view tree, because snackbars are added inside the
        // activity's own view hierarchy.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void anEmptyCommentIsRefusedAndACommentGoesToTheBackendWithTypeAndDeviceDetailsThenTheScreenCloses() throws Exception {
        backend = AppTestSupport.startBackend();
        AppTestSupport.logIn(RuntimeEnvironment.getApplication(), SettingsActivityTest.EMAIL, SettingsActivityTest.PASSWORD);
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        View screen = activity.getWindow().getDecorView(), send = activity.findViewById(R.id.sendFeedback);
        EditText comment = activity.findViewById(R.id.feedbackInput);

        send.performClick();
        // The snackbar appears through posted work, so the looper is idled before looking for it.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(screen, "Write your feedback first"));

        ((FeedbackFragmentBinding) DataBindingUtil.findBinding(comment)).bugButton.performClick();
        comment.setText("The device list is slow");
        send.performClick();
        AppTestSupport.waitFor("the thank-you snackbar", () -> shows(screen, "Thank you for your feedback"));

        JsonNode sent = backend.feedback(SettingsActivityTest.EMAIL).get(0);
        assertEquals("Bug", sent.get("Type").asText());
        assertEquals("The device list is slow", sent.get("Comment").asText());
        // The full device details are the failure message. The check only requires that they
        // report encryption as false.
        assertTrue(sent.get("DeviceDetails").asText(), sent.get("DeviceDetails").asText().contains(", Encryption: false, "));
        // Right after the thank-you, the screen is still open; it finishes only once the delayed
        // close runs within the next five virtual seconds.
        assertFalse(activity.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(activity.isFinishing());
    }
}
