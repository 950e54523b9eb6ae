package com.obrarex.bridge;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.sync.AccountApi;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/** What the tests share: the backend replacement, waiting on the app's network callbacks, a session. */
public final class AppTestSupport {

    private AppTestSupport() {
    }

    /** Starts the backend replacement and points the app's URLs at it (the networking replacement reads backend.url). */
    public static BackendServer startBackend() throws Exception {
        BackendServer backend = BackendServer.start();
        System.setProperty("backend.url", backend.url());
        return backend;
    }

    /** Runs the main looper (where the network callbacks arrive) until the condition holds, for up to ten seconds. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Registers the account at the backend and logs in through the app's own AccountApi, which stores the session. */
    public static void logIn(Context context, String email, String password) {
        AtomicBoolean done = new AtomicBoolean();
        AccountApi.register(context, email, password, password, new AccountApi.RegistrationCallback() {
            @Override
            public void onSuccess(String title, String message) {
                done.set(true);
            }

            @Override
            public void onError() {
                fail("register failed");
            }
        });
        waitFor("register", done::get);
        done.set(false);
        AccountApi.login(context, email, password, new AccountApi.LoginCallback() {
            @Override
            public void onResult(boolean trialExpired, String message) {
                done.set(true);
            }

            @Override
            public void onError() {
                fail("login failed");
            }
        });
        waitFor("login", done::get);
    }
}
