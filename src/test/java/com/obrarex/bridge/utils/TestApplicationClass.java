package com.obrarex.bridge.utils;

import androidx.work.Configuration;
import androidx.work.testing.SynchronousExecutor;
import androidx.work.testing.WorkManagerTestInitHelper;

import com.google.firebase.FirebaseApp;

/**
 * The host's part under Robolectric, which starts no manifest content providers: Robolectric takes
 * this "Test" class in place of ApplicationClass, and it does what Firebase's init provider and
 * androidx startup would do before the Application's own code runs.
 */
public class TestApplicationClass extends ApplicationClass {

    @Override
    public void onCreate() {
        // A device runs one process per app: the store the last test's Application opened is closed.
        if (getBoxStore() != null) getBoxStore().close();
        // Android's runtime gives every process a default uncaught-exception handler, which Crashlytics
        // hands crashes on to; without one it calls System.exit, which would end the whole test run.
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                System.err.println("Uncaught exception in " + thread);
                e.printStackTrace();
            });
        }
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(this);
        WorkManagerTestInitHelper.initializeTestWorkManager(this,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        super.onCreate();
    }
}
