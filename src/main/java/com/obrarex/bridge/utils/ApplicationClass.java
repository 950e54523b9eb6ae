/*
 * Application subclass that sets up process-wide services at startup and exposes them through
 * static getters. onCreate first opens the ObjectBox store and its entity boxes. It then records
 * the application context, configures the networking library with a Jackson parser, builds the
 * preferences wrapper, and enables vector resources and device-name lookup. All static state stays
 * null until onCreate runs, so other components, such as the notification receivers, must not read
 * it earlier.
 */
package com.obrarex.bridge.utils;

import android.app.Application;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.androidnetworking.AndroidNetworking;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obrarex.bridge.db.ClipboardDataEntity;
import com.obrarex.bridge.db.ContentSensitiveApp;
import com.obrarex.bridge.db.CustomNotification;
import com.obrarex.bridge.db.CustomNotificationNative;
import com.obrarex.bridge.db.UniqueDevice;
import com.obrarex.bridge.db.WhitelistApp;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import com.jaredrummler.android.device.DeviceName;
import com.jacksonandroidnetworking.JacksonParserFactory;
import com.pixplicity.easyprefs.library.Prefs;
import database.ObjectBoxConfig;

public class ApplicationClass extends Application {


    /**
     * Application-wide context for callers without one of their own; null before onCreate.
     */
    private static Context appContext;

    /**
     * The store and the per-entity boxes all remain null if the database library fails to link in
     * initObjectBox.
     */
    private static BoxStore boxStore;
    private static Box customNotificationBox;
    private static Box customNotificationNativeBox;
    private static Box uniqueDeviceBox;
    private static Box whitelistAppBox;
    private static Box contentSensitiveAppBox;
    private static Box clipboardDataBox;

    public static BoxStore getBoxStore() {
        return boxStore;
    }

    public static Box getCustomNotificationBox() {
        return customNotificationBox;
    }

    public static Box getCustomNotificationNativeBox() {
        return customNotificationNativeBox;
    }

    public static Box getUniqueDeviceBox() {
        return uniqueDeviceBox;
    }

    public static Box getWhitelistAppBox() {
        return whitelistAppBox;
    }

    public static Box getContentSensitiveAppBox() {
        return contentSensitiveAppBox;
    }

    public static Box getClipboardDataBox() {
        return clipboardDataBox;
    }



    @Override
    public void onCreate() {
        super.onCreate();

        initObjectBox();

        appContext = getApplicationContext();

        //Initialize Network Parser
        AndroidNetworking.initialize(getApplicationContext());
        AndroidNetworking.setParserFactory(new JacksonParserFactory());

        // Initializes the preferences wrapper that the Prefs.getBoolean and Prefs.getInt calls
        // elsewhere rely on; it must run before any such read.
        new Prefs.Builder()
                .setContext(this)
                .setMode(Context.MODE_PRIVATE)
                .setPrefsName(appContext.getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        DeviceName.init(this);

    }

    private void initObjectBox() {
        try {
            // A LinkageError, such as a native library that fails to load, is caught and recorded
            // to Crashlytics. Startup then continues without a database, and every box getter
            // returns null.
            boxStore = ObjectBoxConfig.builder().androidContext(this).build();

            customNotificationBox= boxStore.boxFor(CustomNotification.class);

            customNotificationNativeBox= boxStore.boxFor(CustomNotificationNative.class);

            uniqueDeviceBox= boxStore.boxFor(UniqueDevice.class);

            whitelistAppBox= boxStore.boxFor(WhitelistApp.class);

            contentSensitiveAppBox= boxStore.boxFor(ContentSensitiveApp.class);

            clipboardDataBox = boxStore.boxFor(ClipboardDataEntity.class);
        } catch (LinkageError e) {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    public static Context getAppContext() {
        return appContext;
    }

}
