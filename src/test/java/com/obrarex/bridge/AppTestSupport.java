package com.obrarex.bridge;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import app.bridge.ApiConfig;
import app.bridge.PrefKeys;
import app.sync.AccountApi;

import com.obrarex.bridge.firebase.FCMMessageHandler;
import com.pixplicity.easyprefs.library.Prefs;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.robolectric.Robolectric;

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

    /** Registers this device at the backend as FCM's first token does (through onNewToken), and waits for its id. */
    public static void registerThisDevice(String token) {
        Robolectric.setupService(FCMMessageHandler.class).onNewToken(token);
        waitFor("this device's id", () -> !Prefs.getString(PrefKeys.idKey, "").isEmpty());
    }

    /** A call to the backend in the app's session, as another client of the account would make; it must succeed. */
    @SuppressWarnings("unchecked")
    public static String backendCall(String method, String path, String json) {
        Request request = new Request.Builder().url(System.getProperty("backend.url") + path)
                .headers(Headers.of((java.util.Map<String, String>) ApiConfig.getHeaders()))
                .method(method, json == null ? null : RequestBody.create(json, MediaType.get("application/json"))).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            if (!response.isSuccessful()) fail(method + " " + path + ": " + response.code());
            return response.body().string();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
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
