/*
 * Stores the package names of whitelisted apps in ObjectBox and offers static lookups over that
 * box. Each helper fetches the box from ApplicationClass and builds a fresh case-sensitive query
 * on packageName, so a name differing only in letter case does not match.
 */
package com.obrarex.bridge.db;

import com.obrarex.bridge.utils.ApplicationClass;

import io.objectbox.annotation.Entity;
import io.objectbox.query.QueryBuilder;

/**
 * The WhitelistApp Entity
 */
@Entity
public class WhitelistApp {

    private long uid;

    private String packageName;

    public WhitelistApp(String packageName) {
        this.packageName = packageName;
    }

    public WhitelistApp() {
    }

    /**
     * The getter for the Notification Application Package Name
     *
     * @return The package name of the application
     */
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
     * Returns the first match, or null when no row has this exact name.
     */
    public static WhitelistApp findByPackageName(final String packageName) {
        return (WhitelistApp) ApplicationClass.getWhitelistAppBox().query().equal(WhitelistAppInfo.packageNameProperty, packageName, QueryBuilder.StringOrder.CASE_SENSITIVE)
                .build().findFirst();
    }

    /**
     * Returns 0 when ApplicationClass has no box.
     */
    public static int countAll(){
        if(ApplicationClass.getWhitelistAppBox() != null){
            return (int)ApplicationClass.getWhitelistAppBox().count();
        }
        else
            return 0;
    }

    public static boolean existsByPackageName(final String packageName) {
        return (ApplicationClass.getWhitelistAppBox().query()
                .equal(WhitelistAppInfo.packageNameProperty, packageName, QueryBuilder.StringOrder.CASE_SENSITIVE)
                .build().count()) != 0;
    }

    /**
     * Deletes every row whose package name matches, so duplicates are removed too; when none
     * match, nothing changes.
     */
    public static void removeByPackageName(final String packageName) {
        ApplicationClass.getWhitelistAppBox().query()
                .equal(WhitelistAppInfo.packageNameProperty, packageName, QueryBuilder.StringOrder.CASE_SENSITIVE)
                .build().remove();
    }
}
