/*
 * Drives the main screen's device list against a local backend. Setup logs in with this device and
 * registers a second one, "Work tablet". Each test opens the list, works a row's switch or menu
 * sheet, and then polls the backend or the window until the effect shows, because every call
 * completes asynchronously. deliver closes the loop for relayed actions by handing the backend's
 * queued messages to the FCM handler, so the receiving side can be checked on the same test
 * device. Teardown stops the backend, then closes the object store and deletes its files, so one
 * test's stored data does not reach the next.
 */
package app.adapters;

import static com.obrarex.bridge.AppTestSupport.backendCall;
import static com.obrarex.bridge.activities.MainActivityTest.backendDevice;
import static com.obrarex.bridge.activities.MainActivityTest.find;
import static com.obrarex.bridge.activities.MainActivityTest.otherDevice;
import static com.obrarex.bridge.activities.MainActivityTest.rowNames;
import static com.obrarex.bridge.activities.MainActivityTest.sheetText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.BottomSheetDeviceMenuBinding;
import app.bridge.PrefKeys;

import com.google.firebase.messaging.RemoteMessage;
import com.obrarex.bridge.AppTestSupport;
import com.obrarex.bridge.R;
import com.obrarex.bridge.activities.LoginActivity;
import com.obrarex.bridge.activities.MainActivity;
import com.obrarex.bridge.activities.MainActivityTest;
import com.obrarex.bridge.activities.PayWallActivity;
import com.obrarex.bridge.db.ClipboardDataEntity;
import com.obrarex.bridge.firebase.FCMMessageHandler;
import com.obrarex.bridge.utils.ApplicationClass;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import server.BackendServer;

/** The actions of a device row's menu on the main screen, through the backend replacement. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class DevicesAdapterTest {

    private BackendServer backend;
    private final Application app = RuntimeEnvironment.getApplication();
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        backend = AppTestSupport.startBackend();
        // Logging in with this device comes first, and the extra device is added after it. Most
        // tests therefore expect two rows: this device and "Work tablet".
        MainActivityTest.loggedInWithDevice();
        otherDevice("Work tablet", "token-tablet");
    }

    @After
    public void stop() {
        backend.stop();
        // The store is closed first because its files are deleted right after.
        ApplicationClass.getBoxStore().close();
        ApplicationClass.getBoxStore().deleteAllFiles();
    }

    private void openList(int rows) {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Polls rather than asserts because the list is filled by an asynchronous load. rows is
        // the expected row count, e.g. 3 once the web client has been added as well.
        AppTestSupport.waitFor("device rows", () -> rowNames(activity).size() == rows);
    }

    private View row(String name) {
        // Takes the laid-out child at the name's index, so it assumes the first child is row 0 and
        // no row is off screen. The tall h1200dp qualifier gives the rows room.
        return activity.<RecyclerView>findViewById(R.id.recyclerView).getChildAt(rowNames(activity).indexOf(name));
    }

    /** Opens the row's menu sheet. */
    private BottomSheetDeviceMenuBinding menu(String name) {
        row(name).findViewById(R.id.row_device_menu).performClick();
        // The binding is found through a view inside the latest dialog, so this works only right
        // after the click has shown the menu sheet.
        return DataBindingUtil.findBinding(ShadowDialog.getLatestDialog().findViewById(R.id.renameDevice));
    }

    /** Types into the shown input sheet (unless null) and presses the sheet's positive button. */
    private static void confirm(String text) {
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Passing null suits confirmation sheets without input, such as the delete confirmation.
        if (text != null) ((TextView) sheet.findViewById(R.id.view_snackbar_input)).setText(text);
        sheet.findViewById(R.id.view_snackbar_action_positive).performClick();
    }

    /** Waits for the backend to relay the action to the token; hands what it relayed to FCMMessageHandler as FCM would. */
    private void deliver(String token, String action) {
        List<Map<String, String>> messages = new ArrayList<>();
        // Each poll's result is added to the list, so messages from earlier polls are kept. addAll
        // returns false for an empty poll, which skips the action check. Once any collected
        // message has the action, every collected message is handed on, not only the matching one.
        AppTestSupport.waitFor("relayed " + action, () -> messages.addAll(backend.takeMessages(token))
                && messages.stream().anyMatch(m -> action.equals(m.get("action"))));
        for (Map<String, String> message : messages) {
            Robolectric.setupService(FCMMessageHandler.class).onMessageReceived(new RemoteMessage.Builder("x").setData(message).build());
        }
    }

    private void waitForText(String text) {
        // Searches from the decor view rather than the list, so a confirmation text shown anywhere
        // in the window counts.
        AppTestSupport.waitFor(text, () -> find(activity.getWindow().getDecorView(), text) != null);
    }

    @Test
    public void switchSendsTheSelectionUpdate() throws Exception {
        openList(2);
        // The tablet starts out selected at the backend. optBoolean in the wait below also reads a
        // missing field as unselected.
        assertTrue(backendDevice("FirebaseToken", "token-tablet").getBoolean("Selected"));

        row("Work tablet").findViewById(R.id.row_device_selected).performClick();

        AppTestSupport.waitFor("unselected", () -> !backendDevice("FirebaseToken", "token-tablet").optBoolean("Selected"));
    }

    @Test
    public void aRowRecycledFromTheWebClientGetsItsMenuBackAndNoWebsiteLink() throws Exception {
        otherDevice("Website", "web");
        openList(3);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        RecyclerView.ViewHolder web = list.getChildViewHolder(row("Website"));
        assertEquals(View.GONE, web.itemView.findViewById(R.id.row_device_menu).getVisibility());

        ((DevicesAdapter) list.getAdapter()).onBindViewHolder(web, rowNames(activity).indexOf("Work tablet"));
        assertEquals(View.VISIBLE, web.itemView.findViewById(R.id.row_device_menu).getVisibility());
        assertFalse(web.itemView.findViewById(R.id.row_device_model).hasOnClickListeners());
    }

    @Test
    public void renameShowsTheNewNameAfterTheReload() throws Exception {
        openList(2);

        menu("Work tablet").renameDeviceButton.performClick();
        confirm("Kitchen tablet");

        // The new name appears only after the list reloads. The backend record must hold it too.
        AppTestSupport.waitFor("renamed row", () -> rowNames(activity).contains("Kitchen tablet"));
        assertEquals("Kitchen tablet", backendDevice("FirebaseToken", "token-tablet").getString("Name"));
        waitForText("Device successfully renamed");
    }

    @Test
    public void renamingADeviceRemovedElsewhereShowsTheBackendsMessageAndReloads() throws Exception {
        openList(2);
        // The tablet is deleted at the backend while the list still shows it, so the rename
        // targets a missing device. The list must then reload to the one remaining row, and the
        // sheet must show the backend's message.
        backendCall("DELETE", "/api/Device/DeleteDevice?id=" + backendDevice("FirebaseToken", "token-tablet").getInt("Id"), null);

        menu("Work tablet").renameDeviceButton.performClick();
        confirm("Kitchen tablet");

        AppTestSupport.waitFor("reloaded rows", () -> rowNames(activity).size() == 1);
        assertEquals("The device is not registered.", sheetText());
    }

    @Test
    public void testNotificationIsRelayedAndPostedOnTheOtherDevice() {
        openList(2);

        menu("Work tablet").sendTestNotificationButton.performClick();
        deliver("token-tablet", "testNotification");

        // The handler runs on this same test device, so its notification manager holds what the
        // tablet would post. Index 0 assumes nothing was posted earlier in the test.
        Notification posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Test notification", posted.extras.getString(Notification.EXTRA_TITLE));
        waitForText("Test notification sent to Work tablet");
    }

    @Test
    public void requestForActiveNotificationsIsRelayedToTheDevice() {
        openList(2);

        menu("Work tablet").getActiveNotificationsButton.performClick();

        // Only the relay is checked here. Nothing is delivered back to a handler.
        AppTestSupport.waitFor("relayed request", () -> backend.takeMessages("token-tablet").stream()
                .anyMatch(m -> "getAllActiveNotifications".equals(m.get("action"))));
        waitForText("Bridge successfully requested all active notifications from Work tablet");
    }

    @Test
    public void deletingAnotherDeviceRemovesItFromTheList() {
        openList(2);

        menu("Work tablet").deleteDeviceButton.performClick();
        confirm(null);

        AppTestSupport.waitFor("row gone", () -> rowNames(activity).size() == 1);
        assertFalse(rowNames(activity).contains("Work tablet"));
        assertNull(backendDevice("FirebaseToken", "token-tablet"));
        // Deleting another device leaves the main screen running, unlike deleting this one below.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deletingThisDeviceLogsOut() {
        openList(2);
        // This device's row is the one whose name ends with the "(this device)" suffix.
        String thisDevice = rowNames(activity).stream().filter(n -> n.endsWith("(this device)")).findFirst().get();

        menu(thisDevice).deleteDeviceButton.performClick();
        confirm(null);

        // The backend deletion comes first. After it, the login screen must have been started,
        // main must be finishing, the logged-out flag must be set, and the stored id must be
        // empty.
        AppTestSupport.waitFor("deleted at the backend", () -> backendDevice("FirebaseToken", "token-this") == null);
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(Prefs.getBoolean(PrefKeys.loggedOutKey, false));
        assertEquals("", Prefs.getString(PrefKeys.idKey, ""));
    }

    @Test
    public void sendTextWithoutPremiumOpensThePaywall() {
        openList(2);

        menu("Work tablet").sendTextButton.performClick();

        AppTestSupport.waitFor("paywall", () -> shadowOf(app).peekNextStartedActivity() != null);
        assertEquals(PayWallActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // The paywall path must relay nothing to the tablet.
        assertTrue(backend.takeMessages("token-tablet").isEmpty());
    }

    @Test
    public void sendTextWithPremiumIsRelayedIntoTheOtherDevicesClipboardHistory() {
        Prefs.putBoolean(PrefKeys.premiumSubscriptionKey, true);
        // Unlike the previous test, premium is stored and this package is listed among the enabled
        // notification listeners before the screen opens.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", app.getPackageName() + "/x");
        openList(2);

        menu("Work tablet").sendTextButton.performClick();
        confirm("the door code is 4711");
        deliver("token-tablet", "sendTextToDeviceAction");

        // Handing the relayed action to the handler on this test device must store exactly one
        // clip, holding the typed text unchanged.
        List<?> clips = ApplicationClass.getClipboardDataBox().getAll();
        assertEquals(1, clips.size());
        assertEquals("the door code is 4711", ((ClipboardDataEntity) clips.get(0)).getContent());
    }
}
