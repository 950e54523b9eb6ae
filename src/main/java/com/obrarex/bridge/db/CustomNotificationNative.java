/*
 * Entity for this device's own notifications, with a store key uid and a millisecond timestamp.
 * save puts one into the app's CustomNotificationNative box. deleteOlderThanFiveDays removes rows
 * by age. The history screen reads this box ordered by timestamp.
 */
package com.obrarex.bridge.db;

import com.obrarex.bridge.utils.ApplicationClass;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A notification posted on this device, kept for the notification history.
 */
@Entity
public class CustomNotificationNative {

    /**
     * Store key; 0 until the first put assigns one.
     */
    @Id
    private long uid;

    private String packageName;

    private String appName;

    private String title;

    private String message;

    /**
     * Milliseconds, since the age cleanup compares it with System.currentTimeMillis.
     */
    private long timestamp;

    private String key;

    public CustomNotificationNative() {
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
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

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    /**
     * A uid of 0 makes ObjectBox insert a new row and set uid; a nonzero uid updates that row.
     */
    public static void save(CustomNotificationNative notification) {
        ApplicationClass.getCustomNotificationNativeBox().put(notification);
    }

    /**
     * Removes every row whose timestamp (in ms) is more than five days old. Does nothing when the
     * box is not available.
     */
    public static void deleteOlderThanFiveDays() {
        // The box can be null, and then nothing is removed.
        if (ApplicationClass.getCustomNotificationNativeBox() != null) {
            // 432,000,000 ms back from now; less is strict, so a row exactly at that point is
            // kept.
            long fiveDaysAgo = System.currentTimeMillis() - 5L * 24 * 60 * 60 * 1000;
            ApplicationClass.getCustomNotificationNativeBox().query()
                    .less(CustomNotificationNativeInfo.timestampProperty, fiveDaysAgo)
                    .build().remove();
        }
    }
}
