/*
 * Checks that the Compose clipboard-history screen lists stored box entries newest first with
 * their device names, reading the UI through ComposeNodes labels.
 */
package com.obrarex.bridge.activities;

import static org.junit.Assert.assertTrue;

import com.obrarex.bridge.db.ClipboardDataEntity;
import com.obrarex.bridge.utils.ApplicationClass;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClipboardHistoryActivityTest {

    @After
    public void closeStore() {
        // ObjectBox only deletes files from a closed store, so the store is closed first. That
        // also keeps the inserted entities out of other tests.
        ApplicationClass.getBoxStore().close();
        ApplicationClass.getBoxStore().deleteAllFiles();
    }

    private static void copied(String content, String device, long timestamp) {
        ClipboardDataEntity entity = new ClipboardDataEntity();
        entity.setContent(content);
        entity.setDeviceName(device);
        entity.setTimestamp(timestamp);
        ClipboardDataEntity.Companion.insert(entity);
    }

    @Test
    public void showsTheBoxEntriesNewestFirst() {
        // The timestamps are 60,000 ms apart. The older entry is inserted first, so a newest-first
        // display cannot simply come from insertion order.
        copied("older text", "Work PC", 1_700_000_000_000L);
        copied("newer text", "Pixel 8", 1_700_000_060_000L);

        ClipboardHistoryActivity activity = Robolectric.buildActivity(ClipboardHistoryActivity.class).setup().get();
        List<String> labels = ComposeNodes.labels(activity);

        int newer = labels.indexOf("newer text");
        int older = labels.indexOf("older text");
        // The labels list is passed as the failure message. newer >= 0 makes sure the newer text
        // is shown at all before the positions are compared.
        assertTrue(labels.toString(), newer >= 0 && older > newer);
        assertTrue(labels.toString(), labels.contains("Pixel 8") && labels.contains("Work PC"));
    }
}
