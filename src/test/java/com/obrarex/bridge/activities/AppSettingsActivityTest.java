/*
 * Robolectric tests for the app-settings screen. Before each test, two user apps and one system
 * app are installed into the shadowed package manager. Each test opens the activity and reads its
 * RecyclerView, through the adapter's displayed list or its laid-out row bindings, to check
 * listing, search, the order set by stored whitelist and content-sensitive entries, the row
 * controls, the mode switches' preferences and select-all. open(), listed() and row() wait on the
 * screen's background loading before anything is read. The object store is closed and its files
 * deleted after every test, so box entries never carry over from one test to the next.
 */
package com.obrarex.bridge.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.InstalledAppsAdapter;
import app.binding.SwitchItemBinding;
import app.bridge.PrefKeys;

import com.obrarex.bridge.AppTestSupport;
import com.obrarex.bridge.NotificationListener;
import com.obrarex.bridge.R;
import com.obrarex.bridge.db.ContentSensitiveApp;
import com.obrarex.bridge.db.WhitelistApp;
import com.obrarex.bridge.utils.ApplicationClass;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import models.AppInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsActivityTest {
    /**
     * The Robolectric application, used both for its package manager when installing apps and for
     * resolving expected strings.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Stays null unless a test starts a backend, which only the mirroring test does; tearDown
     * checks for null before stopping it.
     */
    private BackendServer backend;

    @Before
    public void installApps() {
        install("com.example.chat", "Chat", 0);
        // The lowercase label lets the search test show that matching ignores case: "MA" still
        // finds "maps".
        install("com.example.maps", "maps", 0);
        // FLAG_SYSTEM marks this one as a system app, which the list hides until the
        // show-system-apps switch is clicked.
        install("com.android.phone", "Phone", ApplicationInfo.FLAG_SYSTEM);
    }

    @After
    public void tearDown() {
        if (backend != null) backend.stop();
        // ObjectBox only deletes a store's files once the store is closed, so the close has to
        // come first.
        ApplicationClass.getBoxStore().close();
        ApplicationClass.getBoxStore().deleteAllFiles();
    }

    /**
     * Builds the smallest PackageInfo the screen needs: a package name, a label given as
     * nonLocalizedLabel, and flags that decide whether it counts as a system app.
     */
    private void install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Opens the screen and waits for its list of installed apps. */
    private static AppSettingsActivity open() {
        // setup() takes the activity through create, start and resume, so the list starts loading
        // before the wait below.
        AppSettingsActivity activity = Robolectric.buildActivity(AppSettingsActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The adapter is attached only once the installed apps have loaded, so a non-null adapter
        // is taken as the signal that the list is ready.
        AppTestSupport.waitFor("the app list", () -> list.getAdapter() != null);
        return activity;
    }

    private static List<String> listed(AppSettingsActivity activity) {
        List<String> labels = new ArrayList<>();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // getDisplayedApps reflects the current system-app and search filters, not every installed
        // package, so the labels change as those filters change.
        for (Object app : ((InstalledAppsAdapter) list.getAdapter()).getDisplayedApps()) labels.add(((AppInfo) app).getLabel());
        return labels;
    }

    /** The row that shows the label, once the list has laid it out. */
    private static SwitchItemBinding row(AppSettingsActivity activity, String label) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // A one-element array, because the waitFor lambda can only capture effectively final
        // locals but still has to hand the match back.
        SwitchItemBinding[] found = new SwitchItemBinding[1];
        AppTestSupport.waitFor("the row of " + label, () -> {
            // Only rows that are laid out are scanned. If a row is off screen, the wait keeps
            // polling until it times out.
            for (int i = 0; i < list.getChildCount(); i++) {
                SwitchItemBinding row = DataBindingUtil.getBinding(list.getChildAt(i));
                // contentEquals compares the CharSequence title without converting it first. If
                // several rows match, the last one scanned wins.
                if (label.contentEquals(row.title.getText())) found[0] = row;
            }
            return found[0] != null;
        });
        return found[0];
    }

    @Test
    public void listsInstalledAppsWithSystemAppsOnlyWhenAskedAndSearchFilters() {
        AppSettingsActivity activity = open();
        // Phone is missing because system apps are hidden by default.
        assertEquals(List.of("Chat", "maps"), listed(activity));

        activity.findViewById(R.id.app_settings_show_system_apps).performClick();
        // The list reloads asynchronously after the click, so the test waits for the third entry
        // before comparing.
        AppTestSupport.waitFor("the list with system apps", () -> listed(activity).size() == 3);
        assertEquals(List.of("Chat", "maps", "Phone"), listed(activity));

        ((EditText) activity.findViewById(R.id.search)).setText("MA");
        // "MA" leaves only "maps": "Chat" and "Phone" do not contain "ma" in any case.
        AppTestSupport.waitFor("the search", () -> listed(activity).equals(List.of("maps")));
    }

    @Test
    public void whitelistedAppsAreListedBeforeContentSensitiveOnes() {
        // Entries are stored before the screen opens, so the first load sorts by them: maps comes
        // first as whitelisted even though the unsorted order is Chat then maps.
        ApplicationClass.getWhitelistAppBox().put(new WhitelistApp("com.example.maps"));
        ApplicationClass.getContentSensitiveAppBox().put(new ContentSensitiveApp("com.example.chat"));
        assertEquals(List.of("maps", "Chat"), listed(open()));
    }

    @Test
    public void rowToggleWhitelistsAnAppThatAloneIsThenMirroredAndTheEyeMarksContentSensitive() throws Exception {
        // An account with two devices lets relayed notifications be observed at the other device.
        backend = SettingsActivityTest.accountWithTwoDevices();
        AppSettingsActivity activity = open();

        // Whitelisting one app should switch the header to the text saying that only the selected
        // apps are mirrored.
        row(activity, "Chat").toggle.performClick();
        assertTrue(WhitelistApp.existsByPackageName("com.example.chat"));
        assertEquals(app.getString(R.string.app_settings_only_selected_apps_mirror),
                ((TextView) activity.findViewById(R.id.app_settings_header)).getText().toString());

        NotificationListener listener = Robolectric.setupService(NotificationListener.class);
        // Maps is posted first and Chat second. Only Chat's package is expected in what was
        // relayed, because Chat alone is whitelisted.
        SettingsActivityTest.post(listener, "com.example.maps", 1, false);
        SettingsActivityTest.post(listener, "com.example.chat", 2, false);
        List<String> mirrored = new ArrayList<>();
        for (Map<String, String> message : SettingsActivityTest.relayedToOtherDevice(backend)) mirrored.add(message.get("packageName"));
        assertEquals(List.of("com.example.chat"), mirrored);

        SwitchItemBinding maps = row(activity, "maps");
        // The eye icon works as a toggle: the first click stores a content-sensitive entry for
        // maps and the second removes it.
        maps.contentSensitiveIcon.performClick();
        assertTrue(ContentSensitiveApp.existsByPackageName("com.example.maps"));
        maps.contentSensitiveIcon.performClick();
        assertFalse(ContentSensitiveApp.existsByPackageName("com.example.maps"));
    }

    @Test
    public void blacklistAndReceiverOnlyModesStoreTheirSettingAndSwitchEachOtherOff() {
        AppSettingsActivity activity = open();
        CompoundButton receiverOnly = activity.findViewById(R.id.app_settings_receiver_only);
        CompoundButton blacklist = activity.findViewById(R.id.app_settings_blacklist_mode);
        // Blacklist mode is turned on first, so the next click on receiver-only can show that the
        // two switch each other off.
        blacklist.performClick();

        receiverOnly.performClick();
        assertTrue(Prefs.getBoolean(PrefKeys.appSettingsReceiverOnlyKey, false));
        assertFalse(Prefs.getBoolean(PrefKeys.blacklistModeKey, true));
        assertFalse(blacklist.isChecked());
        // In receiver-only mode the app list is hidden entirely.
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerView).getVisibility());

        blacklist.performClick();
        assertTrue(Prefs.getBoolean(PrefKeys.blacklistModeKey, false));
        assertFalse(Prefs.getBoolean(PrefKeys.appSettingsReceiverOnlyKey, true));
        assertFalse(receiverOnly.isChecked());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recyclerView).getVisibility());
        // Receiver-only mode's marker, this app's own whitelist entry, is gone again.
        assertEquals(0, WhitelistApp.countAll());
    }

    @Test
    public void selectAllFillsTheWhitelistWithTheDisplayedAppsAndEmptiesItLeavingHiddenOnes() {
        // Maps is whitelisted in advance. The search then hides it, to show that select-all
        // touches only the apps on display.
        ApplicationClass.getWhitelistAppBox().put(new WhitelistApp("com.example.maps"));
        AppSettingsActivity activity = open();
        CompoundButton selectAll = activity.findViewById(R.id.app_settings_select_all);

        ((EditText) activity.findViewById(R.id.search)).setText("chat");
        AppTestSupport.waitFor("the search", () -> listed(activity).equals(List.of("Chat")));
        // With only Chat on display, select-all adds Chat and keeps maps, giving 2 entries.
        selectAll.performClick();
        assertTrue(WhitelistApp.existsByPackageName("com.example.chat"));
        assertTrue(WhitelistApp.existsByPackageName("com.example.maps"));
        assertEquals(2, WhitelistApp.countAll());

        // Clearing removes only the displayed Chat entry. The hidden maps entry survives, leaving
        // a count of 1.
        selectAll.performClick();
        assertEquals(1, WhitelistApp.countAll());
        assertTrue(WhitelistApp.existsByPackageName("com.example.maps"));
    }
}
