/*
 * Robolectric tests of the two-device relay, in which a notification posted on device A is
 * mirrored to device B and buttons pressed on B's copy travel back to A as messages. The Devices
 * harness records the data maps each device sends through relayed and relayedOne, hands them to
 * the handler through deliver and deliverAll, and reports what each side shows. setUp registers a
 * receiver so that A's own button PendingIntents land in fired, where tests read what the source
 * notification received. Prefs values set before each step choose between encrypted and plain
 * text, the reply sheet, or an expired session.
 */
package com.obrarex.bridge.firebase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;

import app.bridge.PrefKeys;

import com.obrarex.bridge.IncomingCallActivity;
import com.obrarex.bridge.NotificationListenerTest.Devices;
import com.obrarex.bridge.R;
import com.obrarex.bridge.activities.ReplyReceiverActivity;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class FCMMessageHandlerTest {
    private static final String CHAT = "com.example.chat";
    private Devices devices;
    /** What device A's own notifications' buttons received when fired. */
    private final List<Intent> fired = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        devices = new Devices();
        // The receiver is not exported, and it still gets the button broadcasts because button()
        // makes each Intent explicit to this app's package.
        devices.app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                fired.add(intent);
            }
        }, new IntentFilter() {{
            addAction("test.REPLY");
            addAction("test.READ");
        }}, Context.RECEIVER_NOT_EXPORTED);
    }

    @After
    public void tearDown() {
        devices.stop();
    }

    private PendingIntent button(String action) {
        // The request code comes from the action string, giving each button its own code.
        // FLAG_MUTABLE lets a sender merge fill-in extras, which is how typed reply text reaches
        // the intent.
        return PendingIntent.getBroadcast(devices.app, action.hashCode(), new Intent(action).setPackage(devices.app.getPackageName()), PendingIntent.FLAG_MUTABLE);
    }

    /** The key of the last notification mirrored. */
    private String key;

    /** Posts on A, relays the mirror to B and returns B's copy. */
    private Notification mirror(int id, NotificationCompat.Builder builder) {
        // The key of A's StatusBarNotification is kept in the key field, and together with the id
        // it looks up B's copy.
        key = devices.post(CHAT, id, builder).getKey();
        // Every message queued for B is handed to its handler before B's copy is read.
        devices.deliverAll(Devices.B);
        return devices.shown(key, id);
    }

    private NotificationCompat.Builder withReply() {
        // The source's remote input uses the result key "key_reply". The tests show that the copy
        // exposes "REPLY" instead, and that the typed text still reaches the source under
        // "key_reply".
        return Devices.notification("Ann", "Lunch at noon?").addAction(new NotificationCompat.Action.Builder(0, "Reply",
                button("test.REPLY")).addRemoteInput(new RemoteInput.Builder("key_reply").build()).build());
    }

    private boolean shownOnA(int id) {
        // A notification counts as shown on A while the listener still lists one with that id.
        for (StatusBarNotification sbn : devices.listener.getActiveNotifications()) if (sbn.getId() == id) return true;
        return false;
    }

    private static String text(Notification notification, String extra) {
        return notification.extras.getCharSequence(extra).toString();
    }

    @Test
    public void encryptedFieldsAreCiphertextAtTheBackendAndPlainOnTheOtherDeviceOrAMismatchNotice() {
        // With a key set, title, message and app name leave A as ciphertext and "encrypted" is
        // "true".
        Prefs.putString(PrefKeys.encryptionKey, "correct horse");
        StatusBarNotification sbn = devices.post(CHAT, 1, Devices.notification("Ann", "Lunch at noon?"));
        Map<String, String> data = devices.relayedOne(Devices.B);
        assertEquals("true", data.get("encrypted"));
        assertNotEquals("Ann", data.get("title"));
        assertNotEquals("Lunch at noon?", data.get("message"));
        assertNotEquals("Chat", data.get("appName"));

        // Handing the same ciphertext to B's handler decrypts it back to the original title and
        // text.
        devices.deliver(data);
        Notification shown = devices.shown(sbn.getKey(), 1);
        assertEquals("Ann", text(shown, Notification.EXTRA_TITLE));
        assertEquals("Lunch at noon?", text(shown, Notification.EXTRA_TEXT));

        // After the key is removed, the same message gives a mismatch notice under the same key
        // and id, not the ciphertext.
        Prefs.remove(PrefKeys.encryptionKey);
        devices.deliver(data);
        shown = devices.shown(sbn.getKey(), 1);
        assertEquals("Encryption", text(shown, Notification.EXTRA_TITLE));
        assertEquals("Encryption key mismatch.", text(shown, Notification.EXTRA_TEXT));
    }

    @Test
    public void replyAndActionButtonsOfTheCopyRunOnTheSourceWhichIsThenDismissed() throws Exception {
        Prefs.putString(PrefKeys.encryptionKey, "correct horse");
        Notification copy = mirror(1, withReply());
        Notification.Action reply = copy.actions[0];
        assertEquals("REPLY", reply.getRemoteInputs()[0].getResultKey());
        Intent typed = new Intent();
        Bundle results = new Bundle();
        results.putCharSequence("REPLY", "On my way");
        // The typed reply is filled in under the copy's result key, the same way the system fills
        // it when a user types.
        android.app.RemoteInput.addResultsToIntent(reply.getRemoteInputs(), typed, results);
        // The typed intent is passed as the fill-in intent, so its extras are merged into the
        // copy's action.
        reply.actionIntent.send(devices.app, 0, typed);

        // B relays exactly one message to A, with action "reply" and the reply text encrypted.
        Map<String, String> sidekick = devices.relayedOne(Devices.A);
        assertEquals("reply", sidekick.get("action"));
        assertNotEquals("On my way", sidekick.get("reply"));
        // Delivering it fires the source's reply button and dismisses both the source on A and the
        // copy on B.
        devices.deliver(sidekick);
        assertEquals("On my way", RemoteInput.getResultsFromIntent(fired.get(0)).getCharSequence("key_reply").toString());
        assertFalse(shownOnA(1));
        assertNull(devices.shown(key, 1));

        // A second, plain button is sent with no fill-in, and exactly one relayed message carries
        // it back.
        copy = mirror(2, Devices.notification("Bob", "Done?").addAction(0, "Mark read", button("test.READ")));
        copy.actions[0].actionIntent.send();
        assertEquals(1, devices.deliverAll(Devices.A));
        // Index 1 is used because the reply fired first.
        assertEquals("test.READ", fired.get(1).getAction());
        assertFalse(shownOnA(2));
        assertNull(devices.shown(key, 2));

        // With the key removed since, a reply to an encrypted copy is not sent in plain text.
        reply = mirror(3, withReply()).actions[0];
        // The copy was built while the key was set. Removing it before the press means nothing is
        // relayed, and the source stays on A.
        Prefs.remove(PrefKeys.encryptionKey);
        reply.actionIntent.send(devices.app, 0, typed);
        assertEquals(0, devices.deliverAll(Devices.A));
        assertTrue(shownOnA(3));
    }

    @Test
    public void withTheReplyDialogSettingTheReplyButtonOpensASheetWhoseTextIsSent() throws Exception {
        // With this setting the copy's reply button opens ReplyReceiverActivity, so the test takes
        // the Intent saved in the PendingIntent and starts the activity itself.
        Prefs.putBoolean(PrefKeys.useDialogForReplyKey, true);
        Notification copy = mirror(1, withReply());
        Intent open = shadowOf(copy.actions[0].actionIntent).getSavedIntent();
        ReplyReceiverActivity screen = Robolectric.buildActivity(ReplyReceiverActivity.class, open).setup().get();
        // The sheet is the latest dialog. Setting its input text and clicking positive sends the
        // reply and finishes the screen.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((TextView) sheet.findViewById(R.id.view_snackbar_input)).setText("On my way");
        sheet.findViewById(R.id.view_snackbar_action_positive).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(1, devices.deliverAll(Devices.A));
        assertEquals("On my way", RemoteInput.getResultsFromIntent(fired.get(0)).getCharSequence("key_reply").toString());
        assertFalse(shownOnA(1));
    }

    @Test
    public void theLinkButtonOpensTheUrlAndSwipingTheCopyAwayDismissesTheSource() throws Exception {
        // Text containing a web address gives the copy an "Open link" action as its first button.
        Notification copy = mirror(1, Devices.notification("Carol", "Menu: example.com/menu"));
        assertEquals("Open link", copy.actions[0].title.toString());
        copy.actions[0].actionIntent.send();
        devices.deliverAll(Devices.A);
        Intent opened = shadowOf(devices.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://example.com/menu", opened.getDataString());
        assertFalse(shownOnA(1));
        assertNull(devices.shown(key, 1));

        copy = mirror(2, Devices.notification("Dave", "Bye"));
        // Swiping the copy away fires its deleteIntent, which sends one message to A and dismisses
        // the source.
        copy.deleteIntent.send();
        assertEquals(1, devices.deliverAll(Devices.A));
        assertFalse(shownOnA(2));
    }

    @Test
    public void aCallOpensTheCallScreenWhoseButtonsAnswerBackUntilItIsHungUp() {
        // The static flag is reset so that a call left open by an earlier test does not change
        // this one.
        FCMMessageHandler.callInProgress = false;
        // Map.of gives an immutable map, so it is copied into a HashMap that the test can later
        // put new title and action values into. The actions JSON lists two buttons that are not
        // replies.
        Map<String, String> call = new HashMap<>(Map.of("endPoint", "Operator", "action", "call", "appName", "Phone",
                "title", "Ann", "message", "Incoming call", "token", Devices.A, "key", "call-key", "id", "5",
                "operatorDeviceName", "Phone A",
                "actions", "[{\"actionTitle\":\"Answer\",\"isReply\":false},{\"actionTitle\":\"Decline\",\"isReply\":false}]"));
        devices.deliver(call);
        // The call is shown with a full-screen intent, and the Intent saved in it opens
        // IncomingCallActivity.
        Intent open = shadowOf(devices.shown("call-key", 5).fullScreenIntent).getSavedIntent();
        IncomingCallActivity screen = Robolectric.buildActivity(IncomingCallActivity.class, open).setup().get();
        assertEquals("Ann", label(screen, R.id.incomingCallTitle));
        assertEquals("Phone A", label(screen, R.id.incomingCallDevice));
        assertEquals("Answer", label(screen, R.id.incomingCallAction1));
        assertEquals("Decline", label(screen, R.id.incomingCallAction2));
        // Only two actions are given, so the third button stays invisible.
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.incomingCallAction3).getVisibility());

        // Delivering the same key again with a new title updates the screen that is already open.
        call.put("title", "Ann (mobile)");
        devices.deliver(call);
        assertEquals("Ann (mobile)", label(screen, R.id.incomingCallTitle));

        // Clicking a button relays to A an action named by its title, with the call's key and id.
        screen.findViewById(R.id.incomingCallAction1).performClick();
        Map<String, String> answer = devices.relayedOne(Devices.A);
        assertEquals("Answer", answer.get("action"));
        assertEquals("call-key", answer.get("key"));
        assertEquals("5", answer.get("id"));

        // The same message with action "callHungUp" finishes the call screen.
        call.put("action", "callHungUp");
        devices.deliver(call);
        assertTrue(screen.isFinishing());
    }

    private static String label(IncomingCallActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aButtonPressedAfterTheSessionExpiredLogsOutAndKeepsTheCopy() throws Exception {
        Notification copy = mirror(1, Devices.notification("Bob", "Done?").addAction(0, "Mark read", button("test.READ")));
        // The bearer is replaced only after the copy is shown, so the mirroring itself succeeds
        // and only the button press meets the expired session.
        Prefs.putString(PrefKeys.bearerKey, "expired");
        copy.actions[0].actionIntent.send();
        Devices.settle();
        assertTrue(Prefs.getBoolean(PrefKeys.loggedOutKey, false));
        // The logout notice is shown under key "showNotification" with id 501, and the copy on B
        // stays.
        assertEquals("Please log in again.", text(devices.shown("showNotification", 501), Notification.EXTRA_TEXT));
        assertNotNull(devices.shown(key, 1));
    }
}
