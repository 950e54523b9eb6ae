/*
 * Checks that a token handed to FCMMessageHandler.onNewToken reaches the backend through
 * FirebaseTokenSync. Each test starts a fresh backend replacement and logs in, hands one or more
 * tokens to the service, then reads the result both from Prefs and from the account's device list
 * at the backend. The helper newToken runs the main looper until FirebaseTokenSync's static
 * tokenUpdateInProgress flag reads false, so assertions see the finished sync. Teardown stops the
 * backend and removes the ObjectBox store so the next test starts with no stored state.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;

import app.bridge.PrefKeys;

import com.obrarex.bridge.AppTestSupport;
import com.obrarex.bridge.firebase.FCMMessageHandler;
import com.obrarex.bridge.utils.ApplicationClass;
import com.pixplicity.easyprefs.library.Prefs;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import server.BackendServer;

/** A new FCM token, as FCM hands it to FCMMessageHandler.onNewToken, kept in step at the backend. */
@RunWith(RobolectricTestRunner.class)
public class FirebaseTokenSyncTest {

    private BackendServer backend;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void logIn() throws Exception {
        // A backend is started for each test, so every test begins with an account that has no
        // devices.
        backend = AppTestSupport.startBackend();
        AppTestSupport.logIn(app, "me@example.com", "secret1");
    }

    @After
    public void stop() {
        backend.stop();
        // The store is closed before its files are deleted; deleting the files of an open BoxStore
        // is refused.
        ApplicationClass.getBoxStore().close();
        ApplicationClass.getBoxStore().deleteAllFiles();
    }

    /** FCM's call, then the main looper until the sync's request has been answered. */
    private static void newToken(String token) throws Exception {
        Robolectric.setupService(FCMMessageHandler.class).onNewToken(token);
        // The flag is private and static, so it is read by reflection and getBoolean gets null as
        // its instance; the wait ends on the first check after an idle looper whose reading is
        // false.
        Field pending = FirebaseTokenSync.class.getDeclaredField("tokenUpdateInProgress");
        pending.setAccessible(true);
        AppTestSupport.waitFor("token sync", () -> {
            try {
                return !pending.getBoolean(null);
            } catch (IllegalAccessException e) {
                throw new AssertionError(e);
            }
        });
    }

    private static String backendDevices() {
        return AppTestSupport.backendCall("GET", "/api/Device/GetDevicesByEmail?email=me@example.com", null);
    }

    /** The account's one device at the backend. */
    private static JSONObject onlyDevice() throws Exception {
        JSONArray devices = new JSONArray(backendDevices());
        assertEquals(1, devices.length());
        return devices.getJSONObject(0);
    }

    @Test
    public void aNewTokenCreatesTheDeviceAndALaterOneUpdatesIt() throws Exception {
        newToken("token-1");
        String id = Prefs.getString(PrefKeys.idKey, "");
        // The id is compared as text because the stored id is a string while the JSON field may be
        // numeric.
        assertEquals(id, onlyDevice().get("Id").toString());
        assertEquals("token-1", onlyDevice().getString("FirebaseToken"));

        newToken("token-2");
        assertEquals("token-2", onlyDevice().getString("FirebaseToken"));
        // The device keeps the id from the first token, and onlyDevice has asserted one device, so
        // token-2 updated the existing device rather than adding a second.
        assertEquals(id, Prefs.getString(PrefKeys.idKey, ""));
        assertEquals("token-2", Prefs.getString(PrefKeys.firebaseTokenKey, ""));
    }

    @Test
    public void anIdTheBackendDoesNotKnowIsCreatedAgain() throws Exception {
        // "999" is an id the freshly started backend has never issued.
        Prefs.putString(PrefKeys.idKey, "999");

        newToken("token-1");
        // The stored id is expected to change away from "999" to the id the backend assigns to the
        // recreated device; this waits for that change on top of the flag wait in newToken.
        AppTestSupport.waitFor("new id", () -> !Prefs.getString(PrefKeys.idKey, "999").equals("999"));

        assertEquals(Prefs.getString(PrefKeys.idKey, ""), onlyDevice().get("Id").toString());
        assertEquals("token-1", onlyDevice().getString("FirebaseToken"));
    }

    @Test
    public void loggedOutTheTokenIsOnlyKeptOnTheDevice() throws Exception {
        Prefs.putBoolean(PrefKeys.loggedOutKey, true);

        newToken("token-1");

        assertEquals("token-1", Prefs.getString(PrefKeys.firebaseTokenKey, ""));
        assertEquals("", Prefs.getString(PrefKeys.idKey, ""));
        // The backend's answer for an account without devices is the empty JSON array "[]".
        assertEquals("[]", backendDevices());
    }
    @Test
    public void anExpiredTrialAtSyncLogsOutAndTellsTheUser() throws Exception {
        backend.expireTrial("me@example.com");

        newToken("token-1");

        assertTrue(Prefs.getBoolean(PrefKeys.loggedOutKey, false));
        assertTrue(Prefs.getBoolean(PrefKeys.trialExpiredKey, false));
        assertEquals("", Prefs.getString(PrefKeys.idKey, ""));
        // get(0) is the first notification the shadow NotificationManager recorded; the test
        // expects the sync to have posted it.
        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications().get(0);
        assertEquals("Trial expired", shown.extras.getString(Notification.EXTRA_TITLE));
    }
}
