/*
 * Robolectric UI tests for the help pager and the About screen. They drive activities, click
 * views, then check the intents the shadow application recorded, the texts shown and the values in
 * Prefs. The first-launch test starts a local backend and logs in, so that MainActivity opens
 * HelpActivity, and closing the last page clears the first-launch flag. page() moves the pager and
 * idles the main looper before it reads the fragment, since pages are created there. closeStore
 * empties the shared ObjectBox store after each test.
 */
package com.obrarex.bridge.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.bridge.PrefKeys;

import com.obrarex.bridge.AppTestSupport;
import com.obrarex.bridge.R;
import com.obrarex.bridge.activities.AboutActivity;
import com.obrarex.bridge.activities.MainActivity;
import com.obrarex.bridge.activities.MainActivityTest;
import com.obrarex.bridge.utils.ApplicationClass;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class HelpAndAboutTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void closeStore() {
        ApplicationClass.getBoxStore().close();
        ApplicationClass.getBoxStore().deleteAllFiles();
    }

    /** The view of the help page at this position, after paging to it. */
    private static View page(HelpActivity help, int position) {
        ((ViewPager2) help.findViewById(R.id.viewpager)).setCurrentItem(position, false);
        // Idling runs the pending fragment work, so the page's fragment and view exist before they
        // are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentStateAdapter tags each fragment "f" plus its item id, and with default ids that
        // is the position.
        Fragment fragment = help.getSupportFragmentManager().findFragmentByTag("f" + position);
        return fragment.requireView();
    }

    private static boolean shows(View root, String text) {
        // isShown is checked too, since a view can be in the hierarchy while hidden.
        return MainActivityTest.find(root, text) != null && MainActivityTest.find(root, text).isShown();
    }

    private static void tapLogo(Activity about, int times) {
        for (int i = 0; i < times; i++) about.findViewById(R.id.logo).performClick();
    }

    @Test
    public void firstStartOpensHelpAndClosingItsLastPageEndsTheFirstLaunch() throws Exception {
        BackendServer backend = AppTestSupport.startBackend();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        AppTestSupport.logIn(app, "me@example.com", "secret1");
        Robolectric.buildActivity(MainActivity.class).setup();
        // getNextStartedActivity takes the recorded intent off the queue, so a later call sees
        // only newer starts.
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), opened.getComponent().getClassName());

        ActivityController<HelpActivity> controller = Robolectric.buildActivity(HelpActivity.class, opened).setup();
        HelpActivity help = controller.get();
        // There are four pages, indexes 0 to 3, and the close button is on the last one.
        assertEquals(4, ((ViewPager2) help.findViewById(R.id.viewpager)).getAdapter().getItemCount());
        assertTrue(shows(page(help, 0), "Getting started"));
        assertTrue(shows(page(help, 1), "Turn off battery optimisation"));
        assertTrue(shows(page(help, 2), "App settings"));
        page(help, 3).findViewById(R.id.close).performClick();
        assertTrue(help.isFinishing());
        // The flag is checked only after the activity has been destroyed.
        controller.pause().stop().destroy();
        // The default is true, so the assertion passes only if false was stored.
        assertFalse(Prefs.getBoolean(PrefKeys.firstLaunchKey, true));

        Robolectric.buildActivity(MainActivity.class).setup();
        // No activity is started on the second launch, so help is not shown again.
        assertNull(shadowOf(app).getNextStartedActivity());
        backend.stop();
    }

    @Test
    public void dozePageButtonsAskTheSystemAndReadMore() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        View doze = page(help, 1);

        doze.findViewById(R.id.btn_dialog_view_help_doze_read_more).performClick();
        assertEquals("https://docs.example/Help", shadowOf(app).getNextStartedActivity().getDataString());

        doze.findViewById(R.id.btn_dialog_view_help_disable_doze).performClick();
        Intent request = shadowOf(app).getNextStartedActivity();
        assertEquals(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS, request.getAction());
        // A RESULT_OK is handed back from the system request, and after idling the screen shows a
        // confirmation and sets its own result to OK.
        shadowOf(help).receiveResult(request, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(help.getWindow().getDecorView(), "Battery optimisation is now off."));
        assertEquals(Activity.RESULT_OK, shadowOf(help).getResultCode());

        // With the package already ignoring battery optimisation, the button starts nothing and
        // only tells the user.
        shadowOf(app.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(app.getPackageName(), true);
        doze.findViewById(R.id.btn_dialog_view_help_disable_doze).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(help.getWindow().getDecorView(), "Battery optimisation is already off."));
    }

    @Test
    public void aboutLinksOpenTheWebsiteAndTheStoreOrTellThereIsNoStore() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

        about.findViewById(R.id.about_website_link).performClick();
        assertEquals("https://www.company.example", shadowOf(app).getNextStartedActivity().getDataString());
        about.findViewById(R.id.about_play_store_link).performClick();
        assertEquals("market://details?id=" + app.getPackageName(), shadowOf(app).getNextStartedActivity().getDataString());

        // From here on Robolectric resolves each started intent and throws when nothing can handle
        // it, so the store link falls back to a sheet.
        shadowOf(app).checkActivities(true);
        about.findViewById(R.id.about_play_store_link).performClick();
        assertEquals("No suitable app found to open link", MainActivityTest.sheetText());
    }

    @Test
    public void sevenQuickLogoTapsOpenThePasswordDialogAndAPauseStartsTheCountAgain() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

        // Six taps, a 2.1 s pause and six more taps open no dialog, because the count starts again
        // after the pause. The seventh tap of the second run opens it.
        tapLogo(about, 6);
        Thread.sleep(2100); // the screen reads the wall clock
        tapLogo(about, 6);
        assertNull(ShadowDialog.getLatestDialog());
        tapLogo(about, 1);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Enter Password", ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
    }
}
