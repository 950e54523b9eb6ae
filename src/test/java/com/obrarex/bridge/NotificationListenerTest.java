/*
 * Tests NotificationListener and FCMMessageHandler with one process playing two devices of one
 * account: device A is the app itself, device B exists only at the backend replacement. The
 * Devices fixture logs in, registers A through onNewToken, creates B with a direct backend call,
 * binds the listener and marks it enabled in the secure settings. Tests post notifications on A,
 * call settle to let every AndroidNetworking request and main-looper callback finish, then take
 * what the backend queued for a token. Handing those messages to deliver plays the receiving
 * device, so requests addressed to A come back into the same app.
 */
package com.obrarex.bridge;

import static com.obrarex.bridge.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.testing.TestDriver;
import androidx.work.testing.WorkManagerTestInitHelper;

import app.bridge.PrefKeys;
import app.sync.NotificationSender;

import com.androidnetworking.AndroidNetworking;
import com.google.firebase.messaging.RemoteMessage;
import com.obrarex.bridge.activities.MainActivity;
import com.obrarex.bridge.activities.SettingsActivity;
import com.obrarex.bridge.db.ClipboardDataEntity;
import com.obrarex.bridge.db.ContentSensitiveApp;
import com.obrarex.bridge.db.WhitelistApp;
import com.obrarex.bridge.firebase.FCMMessageHandler;
import com.obrarex.bridge.utils.ApplicationClass;
import com.pixplicity.easyprefs.library.Prefs;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/**
 * Each test gets a new Devices fixture in setUp and stops it in tearDown, so backend, Prefs
 * session and ObjectBox data never carry over between tests.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationListenerTest {
    /**
     * CHAT is installed by the fixture; the others are installed only by the tests that need their
     * labels.
     */
    static final String CHAT = "com.example.chat", NEWS = "com.example.news", BANK = "com.example.bank",
            DIALER = "com.example.dialer";

    /**
     * One account's two devices in this process: A is the app (its listener, its FCM token given
     * through onNewToken), B a second selected device created at the backend; what the backend
     * relays to a token is handed to FCMMessageHandler as FCM would.
     */
    public static final class Devices {
        /**
         * A is given to the app as its FCM token; B is only a value stored at the backend, so
         * whatever is relayed to B is read from the backend instead of reaching any handler.
         */
        public static final String A = "token-A", B = "token-B";
        public final Application app = RuntimeEnvironment.getApplication();
        public final BackendServer backend;
        public final FCMMessageHandler fcm;
        public final NotificationListener listener;

        public Devices() throws Exception {
            backend = AppTestSupport.startBackend();
            AppTestSupport.logIn(app, "a@example.com", "secret1");
            fcm = Robolectric.setupService(FCMMessageHandler.class);
            AppTestSupport.registerThisDevice(A);
            // B is created directly at the backend with Selected true; the tests then expect
            // notifications from A to be relayed to B's token.
            AppTestSupport.backendCall("POST", "/api/Device/CreateDevice", "{\"Name\":\"Tablet B\",\"FirebaseToken\":\"" + B + "\",\"Selected\":true}");
            // The listener is created through Robolectric and bound with an empty Intent so its
            // lifecycle has run before any notification is handed to it.
            listener = Robolectric.buildService(NotificationListener.class).create().get();
            listener.onBind(new Intent());
            // The listener's flattened component name is stored under the secure setting that
            // lists enabled notification listeners, so code that looks it up finds the listener
            // enabled.
            Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                    new ComponentName(app, NotificationListener.class).flattenToString());
            install(CHAT, "Chat");
        }

        public void install(String pkg, String label) {
            // Both name and nonLocalizedLabel are set to the label so that a label lookup on the
            // package returns it; the first test reads "Chat" back as appName.
            PackageInfo info = new PackageInfo();
            info.packageName = pkg;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = pkg;
            info.applicationInfo.name = label;
            info.applicationInfo.nonLocalizedLabel = label;
            shadowOf(app.getPackageManager()).installPackage(info);
        }

        public static NotificationCompat.Builder notification(String title, String text) {
            return new NotificationCompat.Builder(RuntimeEnvironment.getApplication(), "c")
                    .setSmallIcon(R.drawable.ic_stat_bridgelogo).setContentTitle(title).setContentText(text);
        }

        /** Shows the notification on device A and hands it to the listener as the system would. */
        public StatusBarNotification post(String pkg, int id, NotificationCompat.Builder builder) {
            Notification notification = builder.build();
            // addActiveNotification returns the key the system would give this package and id;
            // reposting the same package and id yields the same key.
            String key = shadowOf(listener).addActiveNotification(pkg, id, notification);
            StatusBarNotification[] active = listener.getActiveNotifications();
            // A repost replaces the one shown under the same key.
            for (StatusBarNotification sbn : active) {
                // An entry with the same key but a different Notification object is the earlier
                // one, so it is cancelled and only the newest stays active.
                if (sbn.getKey().equals(key) && sbn.getNotification() != notification) listener.cancelNotification(key);
            }
            // The new notification is expected to be the last active entry, and the same entry is
            // returned so tests can later hand it to onNotificationRemoved.
            listener.onNotificationPosted(active[active.length - 1]);
            return active[active.length - 1];
        }

        /** Waits until every request of the app is answered and its callbacks have run. */
        public static void settle() {
            Dispatcher dispatcher;
            try {
                // AndroidNetworking keeps its OkHttpClient in a private static field named client,
                // read by reflection to reach the dispatcher that runs the app's requests.
                Field field = AndroidNetworking.class.getDeclaredField("client");
                field.setAccessible(true);
                dispatcher = ((OkHttpClient) field.get(null)).dispatcher();
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
            // Both conditions are checked together because a callback run on the main looper can
            // start a new request, and a finished request can post a new callback.
            waitFor("requests", () -> dispatcher.runningCallsCount() + dispatcher.queuedCallsCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle());
        }

        public List<Map<String, String>> relayed(String token) {
            settle();
            // The tests rely on each call returning only messages relayed since the previous call,
            // which is why tests call relayed just to drain earlier messages.
            return backend.takeMessages(token);
        }

        public Map<String, String> relayedOne(String token) {
            List<Map<String, String>> messages = relayed(token);
            // The list's text is the failure message, so a wrong count shows what was relayed.
            assertEquals(messages.toString(), 1, messages.size());
            return messages.get(0);
        }

        public void deliver(Map<String, String> data) {
            fcm.onMessageReceived(new RemoteMessage.Builder("x").setData(data).build());
            // FCMMessageHandler may answer with its own requests, so deliver settles before
            // returning.
            settle();
        }

        /** Hands everything relayed to the token to FCMMessageHandler; returns how many. */
        public int deliverAll(String token) {
            List<Map<String, String>> messages = relayed(token);
            for (Map<String, String> data : messages) deliver(data);
            return messages.size();
        }

        public Notification shown(String tag, int id) {
            // Mirrored notifications are looked up with the original's key as tag and its id, as
            // the first test shows; the app's own notifications use fixed tags and ids such as
            // "showNotification" and 501.
            return shadowOf(app.getSystemService(NotificationManager.class)).getNotification(tag, id);
        }

        public void stop() {
            backend.stop();
            ApplicationClass.getBoxStore().close();
            ApplicationClass.getBoxStore().deleteAllFiles();
        }
    }

    private Devices devices;

    @Before
    public void setUp() throws Exception {
        devices = new Devices();
    }

    @After
    public void tearDown() {
        devices.stop();
    }

    private static PendingIntent broadcast(String action) {
        // Request code 0 is shared, but the two actions use different Intent actions, so the two
        // PendingIntents stay distinct.
        return PendingIntent.getBroadcast(RuntimeEnvironment.getApplication(), 0, new Intent(action), PendingIntent.FLAG_MUTABLE);
    }

    @Test
    public void postedNotificationIsMirroredToTheOtherDeviceAndItsRemovalDismissesTheCopy() throws Exception {
        // The first action carries a RemoteInput and is expected back with isReply true; the
        // second is a plain action, so both kinds appear in the relayed actions array.
        NotificationCompat.Builder builder = Devices.notification("Ann", "Lunch at noon?")
                .addAction(new NotificationCompat.Action.Builder(0, "Reply", broadcast("reply"))
                        .addRemoteInput(new RemoteInput.Builder("key_reply").setLabel("Reply").build()).build())
                .addAction(0, "Mark read", broadcast("read"));
        StatusBarNotification sbn = devices.post(CHAT, 7, builder);

        Map<String, String> data = devices.relayedOne(Devices.B);
        assertEquals("mirror", data.get("action"));
        assertEquals(sbn.getKey(), data.get("key"));
        assertEquals("Chat", data.get("appName"));
        assertEquals("Ann", data.get("title"));
        assertEquals("Lunch at noon?", data.get("message"));
        JSONArray actions = new JSONArray(data.get("actions"));
        assertEquals("Reply", actions.getJSONObject(0).getString("actionTitle"));
        assertTrue(actions.getJSONObject(0).getBoolean("isReply"));
        assertEquals("Mark read", actions.getJSONObject(1).getString("actionTitle"));

        // Delivering the relayed data into this process plays device B, so the mirrored copy is
        // shown under the original's key and id 7.
        devices.deliver(data);
        Notification mirrored = devices.shown(sbn.getKey(), 7);
        assertEquals("Ann", mirrored.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Lunch at noon?", mirrored.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        devices.listener.onNotificationRemoved(sbn);
        // The removal relays exactly one message to B, and delivering it cancels the mirrored
        // copy, so shown then returns null.
        assertEquals(1, devices.deliverAll(Devices.B));
        assertNull(devices.shown(sbn.getKey(), 7));
    }

    private List<String> relayedTitles() {
        List<String> titles = new ArrayList<>();
        // Titles are sorted so the assertions do not depend on the order in which requests finish.
        for (Map<String, String> data : devices.relayed(Devices.B)) titles.add(data.get("title"));
        Collections.sort(titles);
        return titles;
    }

    @Test
    public void loggedOutAndTheWhiteOrBlackListDecideWhichAppsAreSent() {
        Prefs.putBoolean(PrefKeys.loggedOutKey, true);
        devices.post(CHAT, 1, Devices.notification("while logged out", ""));
        assertEquals(List.of(), relayedTitles());

        Prefs.putBoolean(PrefKeys.loggedOutKey, false);
        // With blacklistModeKey unset the listed apps are the only ones sent; the same
        // WhitelistApp box later acts as a block list once blacklist mode is on.
        ApplicationClass.getWhitelistAppBox().put(new WhitelistApp(CHAT));
        devices.post(CHAT, 2, Devices.notification("listed chat", ""));
        devices.post(NEWS, 3, Devices.notification("unlisted news", ""));
        assertEquals(List.of("listed chat"), relayedTitles());

        Prefs.putBoolean(PrefKeys.blacklistModeKey, true);
        // CHAT is still in the box, so in blacklist mode it is blocked while the unlisted NEWS now
        // goes through.
        StatusBarNotification blocked = devices.post(CHAT, 4, Devices.notification("blocked chat", ""));
        StatusBarNotification news = devices.post(NEWS, 5, Devices.notification("news", ""));
        assertEquals(List.of("news"), relayedTitles());
        // A removal takes the same decision: the blocked app's removal sends no dismiss.
        devices.listener.onNotificationRemoved(blocked);
        devices.listener.onNotificationRemoved(news);
        // Of the two removals only NEWS's is relayed, carrying the key of the news notification.
        List<Map<String, String>> dismissals = devices.relayed(Devices.B);
        assertEquals(1, dismissals.size());
        assertEquals(news.getKey(), dismissals.get(0).get("key"));
    }

    @Test
    public void ongoingGroupSummariesOwnAndRepeatsAreSkippedAndSensitiveAppsHidden() {
        ApplicationClass.getContentSensitiveAppBox().put(new ContentSensitiveApp(BANK));
        // BANK is marked content-sensitive before it is installed; the relayed message keeps being
        // sent but with placeholder title and text instead of the payment details.
        devices.install(BANK, "Bank");
        devices.post(BANK, 1, Devices.notification("Payment of 50 EUR", "to Ann"));
        Map<String, String> hidden = devices.relayedOne(Devices.B);
        assertEquals("Content hidden", hidden.get("title"));
        assertEquals("Message is hidden", hidden.get("message"));

        // Neither the ongoing one, the group summary nor the app's own notification is relayed,
        // and the second identical post under id 5 is not relayed again, so only "repeated"
        // appears once.
        devices.post(CHAT, 2, Devices.notification("ongoing", "").setOngoing(true));
        devices.post(CHAT, 3, Devices.notification("summary", "").setGroup("g").setGroupSummary(true));
        devices.post(devices.app.getPackageName(), 4, Devices.notification("own", ""));
        NotificationCompat.Builder repeated = Devices.notification("repeated", "same text");
        devices.post(CHAT, 5, repeated);
        devices.post(CHAT, 5, repeated);
        assertEquals(List.of("repeated"), relayedTitles());

        // A second later the same content is news again; ongoing ones go when the setting allows them.
        devices.post(CHAT, 5, Devices.notification("repeated", "same text").setWhen(System.currentTimeMillis() + 1500));
        Prefs.putBoolean(PrefKeys.ongoingNotificationKey, true);
        // The looper is idled so whatever the preference change causes on the main looper has run
        // before the next ongoing notification is posted.
        shadowOf(Looper.getMainLooper()).idle();
        devices.post(CHAT, 2, Devices.notification("ongoing", "").setOngoing(true));
        assertEquals(List.of("ongoing", "repeated"), relayedTitles());
    }

    @Test
    public void requestsFromTheOtherDeviceMirrorAllCopyTextAndShowTheTestNotification() throws Exception {
        devices.post(CHAT, 1, Devices.notification("Ann", "Hi"));
        devices.relayed(Devices.B);
        // Blacklist mode with NEWS listed means the Headline post is filtered when posted, and the
        // app's own notification is only added to the active list without onNotificationPosted, so
        // nothing is relayed.
        Prefs.putBoolean(PrefKeys.blacklistModeKey, true);
        ApplicationClass.getWhitelistAppBox().put(new WhitelistApp(NEWS));
        devices.post(NEWS, 2, Devices.notification("Headline", "filtered when posted"));
        shadowOf(devices.listener).addActiveNotification(devices.app.getPackageName(), 3, Devices.notification("own", "").build());
        assertEquals(List.of(), relayedTitles());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A request sent to A's own token is delivered back into this process as the request from
        // B; the handler answers by sending A's active notifications to B, and the expected titles
        // show Headline sent despite the filter while the app's own notification is left out.
        NotificationSender.sendGetAllNotificationsRequest(main, Devices.A, "Phone A");
        assertEquals(1, devices.deliverAll(Devices.A));
        assertEquals(List.of("Ann", "Headline"), relayedTitles());

        NotificationSender.sendTextToDevice(main, Devices.A, "Phone A", "Hello from B");
        // The app's process is reported with cached importance, so the delivered text is handled
        // while the app counts as being in the background.
        ActivityManager.RunningAppProcessInfo background = new ActivityManager.RunningAppProcessInfo(devices.app.getPackageName(), Process.myPid(), null);
        background.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf(devices.app.getSystemService(ActivityManager.class)).setProcesses(List.of(background));
        assertEquals(1, devices.deliverAll(Devices.A));
        // The copied text is expected as the first entry of the clipboard box, and a notification
        // tagged "showGoToClipboardHistory" with id 502 shows the same text.
        ClipboardDataEntity copied = (ClipboardDataEntity) ApplicationClass.getClipboardDataBox().getAll().get(0);
        assertEquals("Hello from B", copied.getContent());
        assertEquals("Hello from B", devices.shown("showGoToClipboardHistory", 502).extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // The test notification request, delivered back, shows a notification under tag
        // "showNotification" and id 501 with fixed title and text.
        NotificationSender.sendTestNotification(main, Devices.A, "Phone A");
        assertEquals(1, devices.deliverAll(Devices.A));
        Notification test = devices.shown("showNotification", 501);
        assertEquals("Test notification", test.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Welcome to Bridge!", test.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }

    @Test
    public void remoteDismissCancelsTheMatchingOneAndTheLastOnesSummaryWithoutEcho() {
        // A summary and two children share group "g", so the summary is expected to go once its
        // last child is gone.
        StatusBarNotification summary = devices.post(CHAT, 1, Devices.notification("Chat", "2 new").setGroup("g").setGroupSummary(true));
        StatusBarNotification ann = devices.post(CHAT, 2, Devices.notification("Ann", "Hi").setGroup("g"));
        StatusBarNotification bob = devices.post(CHAT, 3, Devices.notification("Bob", "Yo").setGroup("g"));
        devices.relayed(Devices.B);

        // Dismissing Ann leaves the summary because Bob still belongs to the group; dismissing Bob
        // then cancels both Bob and the summary.
        devices.listener.onMessage("Chat", "Ann");
        assertEquals(List.of(summary.getKey(), bob.getKey()), activeKeys());
        devices.listener.onMessage("Chat", "Bob");
        assertEquals(List.of(), activeKeys());
        // The system then reports the removals; what was dismissed remotely is not dismissed back.
        devices.listener.onNotificationRemoved(ann);
        devices.listener.onNotificationRemoved(bob);
        devices.listener.onNotificationRemoved(summary);
        // None of the three reported removals is relayed to B, so a remote dismiss does not
        // produce a dismiss sent back.
        assertEquals(List.of(), devices.relayed(Devices.B));
    }

    @Test
    public void immediateMirroringSwitchStartsAndStopsTheForegroundNotification() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The first click on the switch is expected to put the listener in the foreground with
        // notification id 1 on channel "4566"; the second click stops the foreground and removes
        // that notification.
        settings.findViewById(R.id.settingsRunAsPersistent).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shadowOf(devices.listener).isForegroundStopped());
        assertEquals(1, shadowOf(devices.listener).getLastForegroundNotificationId());
        Notification foreground = shadowOf(devices.listener).getLastForegroundNotification();
        assertEquals("4566", foreground.getChannelId());
        assertEquals("Immediate mirroring enabled", foreground.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        settings.findViewById(R.id.settingsRunAsPersistent).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(devices.listener).isForegroundStopped());
        assertTrue(shadowOf(devices.listener).getNotificationShouldRemoved());
    }

    @Test
    public void callNotificationsFollowTheDialerTheWorkerFindsAndBypassTheFilters() throws Exception {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // Turning call notifications on happens before the dialer is known to the package manager,
        // so the DIALER post below is still filtered by blacklist mode and relayed titles stay
        // empty.
        settings.findViewById(R.id.settingsCallNotification).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Prefs.putBoolean(PrefKeys.blacklistModeKey, true);
        ApplicationClass.getWhitelistAppBox().put(new WhitelistApp(DIALER));
        devices.install(DIALER, "Phone");
        devices.post(DIALER, 1, Devices.notification("Ann", "Incoming call"));
        assertEquals(List.of(), relayedTitles());

        // The dialer changed after the switch: the periodic work finds it.
        ResolveInfo dialer = new ResolveInfo();
        dialer.activityInfo = new ActivityInfo();
        dialer.activityInfo.packageName = DIALER;
        // DIALER is registered as the handler of ACTION_DIAL only now, after the switch was turned
        // on.
        shadowOf(devices.app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_DIAL), dialer);
        // The unique work is expected to exist because the switch scheduled it; get(0) is its one
        // WorkInfo.
        WorkInfo work = WorkManager.getInstance(devices.app).getWorkInfosForUniqueWork("DIALER_PACKAGE_WORK_REQUEST").get().get(0);
        TestDriver driver = WorkManagerTestInitHelper.getTestDriver(devices.app);
        // Marking its constraints and initial delay as met lets the TestDriver run the work, which
        // finds DIALER as the dialer package.
        driver.setAllConstraintsMet(work.getId());
        driver.setInitialDelayMet(work.getId());

        // Three posts follow: the ringing call under id 1, an identical repost under id 1, and a
        // different call notification under id 2.
        StatusBarNotification ringing = devices.post(DIALER, 1, Devices.notification("Ann", "Incoming call"));
        devices.post(DIALER, 1, Devices.notification("Ann", "Incoming call"));
        devices.post(DIALER, 2, Devices.notification("Ann", "Ongoing call"));
        List<Map<String, String>> sent = devices.relayed(Devices.B);
        // Two messages are expected and both carry the ringing key, so the identical repost is
        // sent again despite the repeat check, the id 2 notification is not sent, and the block
        // list no longer applies to the dialer.
        assertEquals(sent.toString(), 2, sent.size());
        for (Map<String, String> data : sent) assertEquals(ringing.getKey(), data.get("key"));
    }

    private List<String> activeKeys() {
        List<String> keys = new ArrayList<>();
        // Keys come in the listener's active order, which the group test compares against summary
        // first, then bob.
        for (StatusBarNotification sbn : devices.listener.getActiveNotifications()) keys.add(sbn.getKey());
        return keys;
    }
}
