/*
 * Tests the main device-list screen against a backend that is started before each test and stopped
 * after it, along with deletion of the object store. The public static helpers are written to be
 * reusable: they log in and register this device, add other devices as they would register
 * themselves, look up backend devices, read row names, find a TextView by exact text, and read the
 * latest sheet. The tests cover routing to login when logged out, loading and refreshing the list,
 * logout on an expired trial, menu and history navigation, confirmed logout, and the permission
 * banners.
 */
package com.obrarex.bridge.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.bridge.PrefKeys;

import com.obrarex.bridge.AppTestSupport;
import com.obrarex.bridge.R;
import com.obrarex.bridge.fragments.HelpActivity;
import com.obrarex.bridge.utils.ApplicationClass;
import com.pixplicity.easyprefs.library.Prefs;
import com.skydoves.powermenu.PowerMenuItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp") // room for every row of the list
public class MainActivityTest {

    private BackendServer backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void startBackend() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @After
    public void stop() {
        backend.stop();
        ApplicationClass.getBoxStore().close();
        ApplicationClass.getBoxStore().deleteAllFiles();
    }

    /** Logs in, and registers this device at the backend as FCM's first token would (notifications allowed). */
    public static void loggedInWithDevice() {
        // The notification permission is granted before login and device registration, so the
        // registration runs with notifications allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        AppTestSupport.logIn(RuntimeEnvironment.getApplication(), "me@example.com", "secret1");
        // Marks the first launch as done before any screen opens.
        Prefs.putBoolean(PrefKeys.firstLaunchKey, false);
        AppTestSupport.registerThisDevice("token-this");
    }

    /** Another device of the account, as that device would register itself. */
    public static void otherDevice(String name, String token) {
        // The JSON is built by concatenation, so the name and token must not contain quotes or
        // backslashes.
        AppTestSupport.backendCall("POST", "/api/Device/CreateDevice", "{\"Name\":\"" + name + "\",\"Model\":\"" + name
                + "\",\"FirebaseToken\":\"" + token + "\",\"Selected\":true}");
    }

    /** The account's device at the backend whose field has this value, or null. */
    public static JSONObject backendDevice(String field, String value) {
        try {
            JSONArray devices = new JSONArray(AppTestSupport.backendCall("GET", "/api/Device/GetDevicesByEmail?email=me@example.com", null));
            for (int i = 0; i < devices.length(); i++) {
                // Each field is compared through toString, so a numeric Id matches the string id
                // kept in preferences. The first match is returned. A device that lacks the field
                // makes get throw, which surfaces as an AssertionError.
                if (devices.getJSONObject(i).get(field).toString().equals(value)) return devices.getJSONObject(i);
            }
            return null;
        } catch (JSONException e) {
            throw new AssertionError(e);
        }
    }

    public static List<String> rowNames(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only laid-out rows are read; the tall-screen qualifier on the class keeps all of
            // them laid out.
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.row_device_name)).getText().toString());
        }
        return names;
    }

    /** The TextView under root that shows exactly this text, or null. */
    public static TextView find(View root, String text) {
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) return (TextView) root;
        // The instanceof test sits in the loop condition, so a view that is not a group skips the
        // loop and the search returns null.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    public static String sheetText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.view_snackbar_text)).getText().toString();
    }

    /** Opens the main menu and picks the item with this title from the shown PowerMenu. */
    private static void menu(Activity activity, String title) {
        // The PowerMenu opens in its own window rather than in the activity's views, so the click
        // is followed by an idle and then a scan of every window view.
        activity.findViewById(R.id.menu).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            ListView list = window.findViewById(com.skydoves.powermenu.R.id.power_menu_listView);
            // Windows that are not shown are skipped, so a menu left from an earlier pick cannot
            // be matched again.
            for (int i = 0; list != null && window.isShown() && i < list.getCount(); i++) {
                if (((PowerMenuItem) list.getItemAtPosition(i)).title.toString().equals(title)) {
                    list.performItemClick(list.getChildAt(i), i, i);
                    return;
                }
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    private String nextStarted() {
        Intent next = shadowOf(app).getNextStartedActivity();
        // Returns the class name for explicit intents and the action for implicit ones, such as
        // settings screens.
        return next == null ? null : next.getComponent() != null ? next.getComponent().getClassName() : next.getAction();
    }

    @Test
    public void loggedOutTheLauncherRoutesToLogin() {
        // Only create() runs. With no login stored, the screen finishes and routes to login during
        // creation.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).create().get();

        assertTrue(activity.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted());
    }

    @Test
    public void loggedInTheListLoadsMarksThisDeviceAndPullToRefreshReloads() throws Exception {
        loggedInWithDevice();
        otherDevice("Work tablet", "token-tablet");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Two rows are expected: this device and "Work tablet".
        AppTestSupport.waitFor("device rows", () -> rowNames(activity).size() == 2);
        assertTrue(rowNames(activity).toString(), rowNames(activity).contains("Work tablet"));
        assertTrue(rowNames(activity).toString(), rowNames(activity).stream().anyMatch(n -> n.endsWith("(this device)")));

        // The laptop is added after the first load, so it can only show up through the reload.
        otherDevice("Laptop", "token-laptop");
        // What the layout does at the end of a pull (its spinner animation needs drawing, which the host doesn't do).
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(activity.findViewById(R.id.swipeRefreshLayout))).onRefresh();
        AppTestSupport.waitFor("reloaded rows", () -> rowNames(activity).size() == 3);
        assertTrue(rowNames(activity).toString(), rowNames(activity).contains("Laptop"));
    }

    @Test
    public void anExpiredTrialAtTheListLoadLogsOutToTheLoginScreen() {
        loggedInWithDevice();
        // The trial is expired before the screen opens, so the first list load meets the expiry.
        backend.expireTrial("me@example.com");

        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        AppTestSupport.waitFor("logged out", activity::isFinishing);
        assertEquals(LoginActivity.class.getName(), nextStarted());
        assertTrue(Prefs.getBoolean(PrefKeys.loggedOutKey, false));
        assertTrue(Prefs.getBoolean(PrefKeys.trialExpiredKey, false));
    }

    @Test
    public void menuAndHistoryIconOpenTheirScreens() {
        loggedInWithDevice();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // Each nextStarted() call takes the intent it reads, so every menu pick is checked against
        // its own launch.
        menu(activity, "App settings");
        assertEquals(AppSettingsActivity.class.getName(), nextStarted());
        menu(activity, "Settings");
        assertEquals(SettingsActivity.class.getName(), nextStarted());
        menu(activity, "Help");
        assertEquals(HelpActivity.class.getName(), nextStarted());
        menu(activity, "About");
        assertEquals(AboutActivity.class.getName(), nextStarted());
        activity.findViewById(R.id.notificationHistory).performClick();
        assertEquals(NotificationHistoryActivity.class.getName(), nextStarted());
    }

    @Test
    public void logoutAsksThenLogsTheDeviceOutAtTheBackendAndOpensLogin() {
        loggedInWithDevice();
        String id = Prefs.getString(PrefKeys.idKey, "");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        menu(activity, "Log out");
        // Before confirmation, nothing is started and the backend still holds this device's token.
        assertEquals("Log out of this device?", sheetText());
        assertNull(nextStarted());
        assertEquals("token-this", backendDevice("Id", id).optString("FirebaseToken"));

        ShadowDialog.getLatestDialog().findViewById(R.id.view_snackbar_action_positive).performClick();
        // Confirming clears the device's FirebaseToken at the backend. The test waits for that,
        // then checks the route to login.
        AppTestSupport.waitFor("backend logout", () -> backendDevice("Id", id).optString("FirebaseToken").isEmpty());
        assertEquals(LoginActivity.class.getName(), nextStarted());
        assertTrue(activity.isFinishing());
        assertTrue(Prefs.getBoolean(PrefKeys.loggedOutKey, false));
    }

    @Test
    public void dozeAndNotificationAccessBannersFollowTheDeviceState() {
        loggedInWithDevice();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        View doze = activity.findViewById(R.id.dozePermission);
        View access = activity.findViewById(R.id.notificationAccessPermission);
        // Both banners start visible: the app is not exempt from battery optimizations and no
        // notification listener is enabled.
        assertEquals(View.VISIBLE, doze.getVisibility());
        assertEquals(View.VISIBLE, access.getVisibility());

        access.performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", nextStarted());
        doze.performClick();
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.getAction());
        assertEquals("package:" + app.getPackageName(), request.getDataString());

        // The user allows both; the system answers the request and the app comes back to the front.
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        // Lists a listener component under this app's package as enabled, so the access check now
        // finds the app.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners", app.getPackageName() + "/x");
        // The result is delivered and the activity paused and resumed, so the banners are checked
        // again with the new device state.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null);
        controller.pause().resume();
        assertEquals(View.GONE, doze.getVisibility());
        assertEquals(View.GONE, access.getVisibility());

        // The notification permission, refused at the first prompt and granted at the second, needs no sheet; a later refusal does.
        String[] post = {Manifest.permission.POST_NOTIFICATIONS};
        // The same request code is used for all three results. After the first two, no shown
        // dialog may contain "Missing permission".
        activity.onRequestPermissionsResult(88888, post, new int[]{PackageManager.PERMISSION_DENIED});
        activity.onRequestPermissionsResult(88888, post, new int[]{PackageManager.PERMISSION_GRANTED});
        for (Dialog shown : ShadowDialog.getShownDialogs()) assertNull(find(shown.getWindow().getDecorView(), "Missing permission"));
        activity.onRequestPermissionsResult(88888, post, new int[]{PackageManager.PERMISSION_DENIED});
        LoginActivityTest.waitForSheet("Missing permission");
    }
}
