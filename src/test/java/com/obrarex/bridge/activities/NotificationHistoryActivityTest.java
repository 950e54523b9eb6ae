/*
 * Tests that seed the application's two notification boxes, open the history screen, and check
 * what its two lists, their totals and its view switcher show. The helpers mirrored and own write
 * rows straight into the boxes before the activity is built, so the screen finds them when it
 * first loads. The helpers position and text then read the resulting views. The box store is
 * shared through ApplicationClass and outlives a single test, so each test is followed by closing
 * it and deleting its files, which gives the next test an empty store.
 */
package com.obrarex.bridge.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.recyclerview.widget.RecyclerView;

import com.obrarex.bridge.R;
import com.obrarex.bridge.db.CustomNotification;
import com.obrarex.bridge.db.CustomNotificationNative;
import com.obrarex.bridge.utils.ApplicationClass;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/**
 * The tall h1200dp screen leaves room to lay out every seeded row, so each one can be found among
 * the shown rows that position searches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class NotificationHistoryActivityTest {

    @After
    public void closeStore() {
        // The store is closed first because its files can be deleted only once it is no longer
        // open.
        ApplicationClass.getBoxStore().close();
        ApplicationClass.getBoxStore().deleteAllFiles();
    }

    private static void mirrored(String title, long timestamp) {
        // A mirrored row carries a device name as well as a title, so the list can be searched for
        // either one.
        CustomNotification row = new CustomNotification();
        row.setAppName("Chat");
        row.setTitle(title);
        row.setMessage("hello");
        row.setDeviceName("Work tablet");
        row.setTimestamp(timestamp);
        ApplicationClass.getCustomNotificationBox().put(row);
    }

    private static void own(String title, long timestamp) {
        // A row from this device sets no device name; only the title is looked up later.
        CustomNotificationNative row = new CustomNotificationNative();
        row.setAppName("Mail");
        row.setTitle(title);
        row.setMessage("hi");
        row.setTimestamp(timestamp);
        ApplicationClass.getCustomNotificationNativeBox().put(row);
    }

    /** The position of the shown row of the list that holds this text, or -1. */
    private static int position(Activity activity, int list, String text) {
        RecyclerView recycler = activity.findViewById(list);
        TextView view = MainActivityTest.find(recycler, text);
        // findContainingItemView climbs from the matched text to the row that is the list's direct
        // child, and getChildAdapterPosition turns that row into its adapter index; text that is
        // not found gives -1, which the clear check relies on.
        return view == null ? -1 : recycler.getChildAdapterPosition(recycler.findContainingItemView(view));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void bothListsShowTheirRowsAndCountsAndClearEmptiesOne() {
        long now = System.currentTimeMillis();
        // The older row is 60_000 ms (one minute) before the newer, so a newest-first list puts
        // "Newer message" at 0 and "Older message" at 1.
        mirrored("Older message", now - 60_000);
        mirrored("Newer message", now);
        own("Own notification", now);

        NotificationHistoryActivity activity = Robolectric.buildActivity(NotificationHistoryActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();
        assertEquals(0, position(activity, R.id.recyclerView, "Newer message"));
        assertEquals(1, position(activity, R.id.recyclerView, "Older message"));
        // Both mirrored rows carry the same device name, and the match is expected in the first
        // row.
        assertEquals(0, position(activity, R.id.recyclerView, "Work tablet"));
        assertEquals("Total: 2", text(root, R.id.totalCountBridge));

        // The "This device" selector flips the switcher to its second child (index 1), which holds
        // the native list; idling the main looper runs any work the click posted.
        MainActivityTest.find(root, "This device").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewSwitcher) activity.findViewById(R.id.viewSwitcher)).getDisplayedChild());
        assertEquals(0, position(activity, R.id.recyclerViewNative, "Own notification"));
        assertEquals("Total: 1", text(root, R.id.totalCountNative));

        // Clearing the native list must leave the mirrored box and its "Total: 2" untouched.
        activity.findViewById(R.id.clearNative).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-1, position(activity, R.id.recyclerViewNative, "Own notification"));
        assertEquals("Total: 0", text(root, R.id.totalCountNative));
        assertEquals(0, ApplicationClass.getCustomNotificationNativeBox().count());
        assertEquals("Total: 2", text(root, R.id.totalCountBridge));
        assertEquals(2, ApplicationClass.getCustomNotificationBox().count());
    }

    @Test
    public void withNothingStoredTheSelectorAndSubtitleAreHidden() {
        NotificationHistoryActivity activity = Robolectric.buildActivity(NotificationHistoryActivity.class).setup().get();
        View root = activity.getWindow().getDecorView();

        // With both boxes empty, the selector buttons and the subtitle are all GONE, while the
        // total still reads "Total: 0".
        assertEquals(View.GONE, MainActivityTest.find(root, "This device").getVisibility());
        assertEquals(View.GONE, MainActivityTest.find(root, "Mirrored").getVisibility());
        assertEquals(View.GONE, MainActivityTest.find(root, "Mirrored and received notifications").getVisibility());
        assertEquals("Total: 0", text(root, R.id.totalCountBridge));
    }
}
