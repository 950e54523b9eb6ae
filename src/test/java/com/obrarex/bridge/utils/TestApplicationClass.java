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
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(this);
        WorkManagerTestInitHelper.initializeTestWorkManager(this,
                new Configuration.Builder().setExecutor(new SynchronousExecutor()).build());
        super.onCreate();
    }
}
