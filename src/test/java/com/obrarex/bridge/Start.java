package com.obrarex.bridge;

import android.app.Application;

import com.obrarex.bridge.utils.ApplicationClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/**
 * The README's start: Robolectric hosts the program (TestApplicationClass does the device's part
 * before the Application's code runs), with the backend replacement on loopback. Not a test: the
 * suite leaves it out; `mvn -q test -Dtest=Start` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        BackendServer backend = BackendServer.start();
        System.setProperty("backend.url", backend.url());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Started " + app.getClass().getSuperclass().getName() + " (" + app.getPackageName() + "), backend at " + backend.url());
        System.out.println("ObjectBox store: " + (ApplicationClass.getBoxStore() == null ? "not open" : "open, boxes " + ApplicationClass.getBoxStore().getAllEntityClasses()));
        backend.stop();
    }
}
