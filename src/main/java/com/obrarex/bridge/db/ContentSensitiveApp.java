/*
 * Entity holding one package name. Static helpers query the app's ContentSensitiveApp box by
 * exact, case-sensitive package name to fetch, test or delete entries. Nothing here blocks
 * duplicates, so the helpers must cope with several rows for one name.
 */
package com.obrarex.bridge.db;

import com.obrarex.bridge.utils.ApplicationClass;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;
import io.objectbox.query.QueryBuilder;

/**
 * An app whose mirrored notifications have their content hidden.
 */
@Entity
public class ContentSensitiveApp {

    /**
     * Primitive long, so it is 0 until the first put; the cursor writes the assigned ID back
     * through setUid.
     */
    @Id
    private long uid;

    private String packageName;

    public ContentSensitiveApp(String packageName) {
        this.packageName = packageName;
    }

    /**
     * No-argument constructor, used when rows are read back from the store.
     */
    public ContentSensitiveApp() {
    }

    public String getPackageName() {
        return this.packageName;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * findFirst returns null when nothing matches. With duplicates, only one row comes back.
     */
    public static ContentSensitiveApp findByPackageName(final String packageName) {
        return (ContentSensitiveApp) ApplicationClass.getContentSensitiveAppBox().query()
                .equal(ContentSensitiveAppInfo.packageNameProperty, packageName, QueryBuilder.StringOrder.CASE_SENSITIVE)
                .build().findFirst();
    }

    /**
     * count tallies every match, so duplicates still give true.
     */
    public static boolean existsByPackageName(final String packageName) {
        return (ApplicationClass.getContentSensitiveAppBox().query()
                .equal(ContentSensitiveAppInfo.packageNameProperty, packageName, QueryBuilder.StringOrder.CASE_SENSITIVE)
                .build().count()) != 0;
    }

    /**
     * Removes every matching row, duplicates included.
     */
    public static void deleteByPackageName(final String packageName) {
        ApplicationClass.getContentSensitiveAppBox().query()
                .equal(ContentSensitiveAppInfo.packageNameProperty, packageName, QueryBuilder.StringOrder.CASE_SENSITIVE)
                .build().remove();
    }
}
