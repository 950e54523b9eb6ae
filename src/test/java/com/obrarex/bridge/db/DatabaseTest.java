/*
 * Robolectric tests of the ObjectBox store that the Application opens, reached through
 * ApplicationClass's static box getters and the entity classes' static query helpers. Each test
 * writes rows through the boxes or a save or insert helper. It then calls a helper such as
 * trimByKey, deleteOlderThanFiveDays or a package-name lookup, and reads the boxes back to see
 * which rows are left. The store is static state shared by every test, so closeStore runs after
 * each one and deletes its files, and the next test starts empty.
 */
package com.obrarex.bridge.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obrarex.bridge.utils.ApplicationClass;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.objectbox.Box;

@RunWith(RobolectricTestRunner.class)
public class DatabaseTest {

    @After
    public void closeStore() {
        // The store is closed before its files are deleted, because ObjectBox deletes the files of
        // a closed store only.
        ApplicationClass.getBoxStore().close();
        ApplicationClass.getBoxStore().deleteAllFiles();
    }

    /**
     * This annotation applies to the test below, whose boxes are raw Box types, so each put is
     * unchecked and each get needs a cast.
     */
    @SuppressWarnings("unchecked")

    @Test
    public void applicationOpensTheStoreWithAllSixBoxes() {
        assertNotNull(ApplicationClass.getBoxStore());

        CustomNotification mirrored = new CustomNotification();
        mirrored.setKey("k");
        mirrored.setTitle("title");
        // put returns the id ObjectBox assigns, and get reads the row back by that id to show that
        // this box really stores this entity type.
        long id = ApplicationClass.getCustomNotificationBox().put(mirrored);
        assertEquals("title", ((CustomNotification) ApplicationClass.getCustomNotificationBox().get(id)).getTitle());

        CustomNotificationNative own = new CustomNotificationNative();
        own.setTitle("own");
        id = ApplicationClass.getCustomNotificationNativeBox().put(own);
        assertEquals("own", ((CustomNotificationNative) ApplicationClass.getCustomNotificationNativeBox().get(id)).getTitle());

        UniqueDevice device = new UniqueDevice();
        device.setName("Pixel");
        id = ApplicationClass.getUniqueDeviceBox().put(device);
        assertEquals("Pixel", ((UniqueDevice) ApplicationClass.getUniqueDeviceBox().get(id)).getName());

        id = ApplicationClass.getWhitelistAppBox().put(new WhitelistApp("com.example.chat"));
        assertEquals("com.example.chat", ((WhitelistApp) ApplicationClass.getWhitelistAppBox().get(id)).getPackageName());

        id = ApplicationClass.getContentSensitiveAppBox().put(new ContentSensitiveApp("com.example.bank"));
        assertEquals("com.example.bank", ((ContentSensitiveApp) ApplicationClass.getContentSensitiveAppBox().get(id)).getPackageName());

        ClipboardDataEntity clip = new ClipboardDataEntity();
        clip.setContent("copied");
        // The clipboard row goes in through the companion's insert rather than a box put, so there
        // is no id to read by. getAll().get(0) finds it only because the cleanup after the
        // previous test left the store empty.
        ClipboardDataEntity.Companion.insert(clip);
        assertEquals("copied", ((ClipboardDataEntity) ApplicationClass.getClipboardDataBox().getAll().get(0)).getContent());
    }

    private static CustomNotification notification(String key, long timestamp) {
        CustomNotification n = new CustomNotification();
        n.setKey(key);
        n.setTimestamp(timestamp);
        return n;
    }

    @Test
    public void trimByKeyKeepsTheNewestFiveHundredOfThatKeyOnly() {
        Box box = ApplicationClass.getCustomNotificationBox();
        // Rows get timestamps 1000 to 1504 under "chat", plus one "other" row, to show that the
        // trim counts rows per key.
        for (int i = 0; i < 505; i++) box.put(notification("chat", 1000 + i));
        box.put(notification("other", 1));

        CustomNotification.trimByKey("chat");

        assertEquals(500, CustomNotification.countByKey("chat"));
        assertEquals(1, CustomNotification.countByKey("other"));
        for (Object o : box.getAll()) {
            CustomNotification n = (CustomNotification) o;
            // Keeping the newest 500 of 505 drops timestamps 1000 to 1004, so every "chat" row
            // left has a timestamp of 1005 or more.
            assertTrue(n.getKey().equals("other") || n.getTimestamp() >= 1005);
        }
    }

    @Test
    public void deleteOlderThanFiveDaysRemovesOnlyOldRowsOfBothKinds() {
        // A day is 86,400,000 ms, and rows at 6 days against 4 or 1 days old sit on either side of
        // the five-day cutoff.
        long day = 24L * 60 * 60 * 1000;
        long now = System.currentTimeMillis();
        ApplicationClass.getCustomNotificationBox().put(notification("old", now - 6 * day));
        ApplicationClass.getCustomNotificationBox().put(notification("new", now - 4 * day));
        CustomNotificationNative oldOwn = new CustomNotificationNative();
        oldOwn.setTimestamp(now - 6 * day);
        CustomNotificationNative.save(oldOwn);
        CustomNotificationNative newOwn = new CustomNotificationNative();
        newOwn.setTimestamp(now - day);
        CustomNotificationNative.save(newOwn);

        CustomNotification.deleteOlderThanFiveDays();
        CustomNotificationNative.deleteOlderThanFiveDays();

        assertNull(CustomNotification.findOneByKey("old"));
        assertNotNull(CustomNotification.findOneByKey("new"));
        // Of the two native rows, only the one from one day ago should remain.
        assertEquals(1, ApplicationClass.getCustomNotificationNativeBox().count());
    }

    @Test
    public void appListsAreLookedUpByExactPackageName() {
        ApplicationClass.getWhitelistAppBox().put(new WhitelistApp("com.example.chat"));
        ApplicationClass.getContentSensitiveAppBox().put(new ContentSensitiveApp("com.example.bank"));

        assertTrue(WhitelistApp.existsByPackageName("com.example.chat"));
        // A prefix of a stored name is not found, so the lookup matches the whole package name
        // only.
        assertFalse(WhitelistApp.existsByPackageName("com.example.ch"));
        assertTrue(ContentSensitiveApp.existsByPackageName("com.example.bank"));
        // The package stored only in the whitelist box is not found in the content-sensitive box,
        // so the two lists are kept apart.
        assertNull(ContentSensitiveApp.findByPackageName("com.example.chat"));

        WhitelistApp.removeByPackageName("com.example.chat");
        ContentSensitiveApp.deleteByPackageName("com.example.bank");
        assertFalse(WhitelistApp.existsByPackageName("com.example.chat"));
        assertFalse(ContentSensitiveApp.existsByPackageName("com.example.bank"));
    }
}
