/*
 * Mirrored notification entity with a store key uid and eight string columns. It also has three
 * primitive columns: the notification's own int id, the timestamp and the encrypted flag. The
 * static helpers run queries on the app's CustomNotification box. The key-based ones all start
 * from queryByKey, while the age cleanup compares timestamps with the current time in
 * milliseconds.
 */
package com.obrarex.bridge.db;

import com.obrarex.bridge.utils.ApplicationClass;

import java.io.Serializable;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.query.QueryBuilder;

/**
 * A notification mirrored from another device. It is Serializable because it travels in
 * intent extras under "customNotification".
 */
@Entity
public class CustomNotification implements Serializable {

    /**
     * Store key, 0 until first put. It is separate from the int id field below.
     */
    @Id
    private long uid;

    private String appName;

    private String title;

    private String message;

    private String senderToken;

    /**
     * All key-based helpers match on this value exactly, with case counted.
     */
    private String key;

    /**
     * Stored in its own int column, property 7. It is not the store key.
     */
    private int id;

    private String actions;

    /**
     * In milliseconds, since deleteOlderThanFiveDays compares it with System.currentTimeMillis.
     */
    private long timestamp;

    private String deviceName;

    private boolean encrypted;

    private String packageName;

    public CustomNotification() {
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getSenderToken() {
        return senderToken;
    }

    public void setSenderToken(String senderToken) {
        this.senderToken = senderToken;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getActions() {
        return actions;
    }

    public void setActions(String actions) {
        this.actions = actions;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public boolean isEncrypted() {
        return encrypted;
    }

    public void setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Returns an unbuilt builder, so callers can add ordering before build. Each call starts a new
     * query on the box.
     */
    private static QueryBuilder queryByKey(final String key) {
        return ApplicationClass.getCustomNotificationBox().query()
                .equal(CustomNotificationInfo.keyProperty, key, QueryBuilder.StringOrder.CASE_SENSITIVE);
    }

    /**
     * Returns the first stored notification with this key, or null.
     */
    public static CustomNotification findOneByKey(final String key) {
        return (CustomNotification) queryByKey(key).build().findFirst();
    }

    public static long countByKey(final String key) {
        // Counts every row with this key; zero when none.
        return queryByKey(key).build().count();
    }

    public static void removeByKey(final String key) {
        // Deletes every row with this key.
        queryByKey(key).build().remove();
    }

    /**
     * Keeps the newest 500 rows of this key, by timestamp, and removes the rest.
     */
    public static void trimByKey(final String key) {
        // findIds takes offset then limit, and a limit of 0 means no limit. With 520 rows for one
        // key, the offset skips the 500 newest and returns the 20 oldest IDs, which are then
        // removed. With 500 or fewer rows the array is empty and nothing is removed.
        long[] olderIds = queryByKey(key).orderDesc(CustomNotificationInfo.timestampProperty).build().findIds(500, 0);
        ApplicationClass.getCustomNotificationBox().remove(olderIds);
    }

    /**
     * Removes every row whose timestamp (in ms) is more than five days old. Does nothing when the
     * box is not available.
     */
    public static void deleteOlderThanFiveDays() {
        // The box getter can return null, so the query runs only when the box exists.
        if (ApplicationClass.getCustomNotificationBox() != null) {
            // 5 × 24 × 60 × 60 × 1000 = 432,000,000 ms. less is strict, so a row exactly five days
            // old is kept.
            long fiveDaysAgo = System.currentTimeMillis() - 5L * 24 * 60 * 60 * 1000;
            ApplicationClass.getCustomNotificationBox().query()
                    .less(CustomNotificationInfo.timestampProperty, fiveDaysAgo)
                    .build().remove();
        }
    }
}
