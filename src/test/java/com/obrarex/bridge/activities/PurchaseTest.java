/*
 * Drives the login screen against a local BackendServer and checks that the account stays unpaid
 * when the backend refuses to verify a purchase. This holds whether the purchase is started from
 * the paywall or reported by BillingClient on its own. A fresh backend runs around each test, and
 * the test methods rely on LoginActivityTest and AppTestSupport helpers for registering, logging
 * in and waiting on sheets. assertUnpaid reads the premium and trial-expired preference flags
 * after each step.
 */
package com.obrarex.bridge.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import app.bridge.PrefKeys;

import com.android.billingclient.api.BillingClient;
import com.obrarex.bridge.AppTestSupport;
import com.obrarex.bridge.R;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.BackendServer;

/** The purchase and restore jobs, from the login screen, through the billing stand-in, to the backend's refusal. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {
    /**
     * This address is registered, has its trial expired at the backend, and is typed into the
     * restore sheet.
     */
    private static final String EMAIL = "cy@example.com";
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;

    @Before
    public void start() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @After
    public void stop() {
        backend.stop();
    }

    private static void assertUnpaid() {
        // A missing premium key passes as unpaid, but the trial-expired default of false makes a
        // missing key fail, so that flag must really have been written as true.
        assertFalse(Prefs.getBoolean(PrefKeys.premiumKey, false));
        assertTrue(Prefs.getBoolean(PrefKeys.trialExpiredKey, false));
    }

    @Test
    public void thePaywallsPurchaseEndsUnpaidAndAReportedPurchaseIsRefusedByTheBackend() {
        LoginActivityTest.register(app, EMAIL);
        // Expiring the trial at the backend is what makes the login answer with the "Trial ended"
        // sheet, whose positive action leads to the paywall.
        backend.expireTrial(EMAIL);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginActivityTest.logIn(login, EMAIL, "secret1");
        LoginActivityTest.waitForSheet("Trial ended").findViewById(R.id.view_snackbar_action_positive).performClick();
        // The wait only peeks, so the intent is still queued; getNextStartedActivity then removes
        // it, which leaves the queue empty for the later assertNull.
        AppTestSupport.waitFor("the paywall", () -> shadowOf(app).peekNextStartedActivity() != null);
        Intent toPaywall = shadowOf(app).getNextStartedActivity();

        PayWallActivity paywall = Robolectric.buildActivity(PayWallActivity.class, toPaywall).setup().get();
        ComposeNodes.click(paywall, "Purchase subscription");
        // The paywall's result code and intent are handed back to the login by hand, as the system
        // would do once the paywall finishes.
        shadowOf(login).receiveResult(toPaywall, shadowOf(paywall).getResultCode(), shadowOf(paywall).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        Dialog before = ShadowDialog.getLatestDialog();
        // After the result is handled, the latest dialog must be closed and no further screen may
        // have been started.
        assertFalse(before.isShowing());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertUnpaid();

        // A purchase reported outside the paywall must still end in the refusal sheet, with both
        // flags unchanged and the login screen left open.
        BillingClient.reportPurchase(app, "subs", PrefKeys.bridgeMonthlySubscriptionKey);

        Dialog refusal = LoginActivityTest.waitForSheet("Purchase not verified");
        assertTrue(LoginActivityTest.text(refusal, R.id.view_snackbar_text).startsWith("The purchase could not be verified"));
        assertUnpaid();
        assertFalse(login.isFinishing());
    }

    @Test
    public void restoreAsksForTheEmailAndShowsTheBackendsRefusal() {
        // The purchase is reported before the login opens, and the restore link appears later, so
        // the test waits for it to become visible before clicking.
        BillingClient.reportPurchase(app, "subs", PrefKeys.bridgeMonthlySubscriptionKey);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        View restore = login.findViewById(R.id.login_restore_purchase);
        AppTestSupport.waitFor("the restore link", () -> restore.getVisibility() == View.VISIBLE);

        restore.performClick();
        AppTestSupport.waitFor("the email sheet", () -> ShadowDialog.getLatestDialog() != null);
        assertTrue(LoginActivityTest.text(ShadowDialog.getLatestDialog(), R.id.view_snackbar_title).startsWith("Restore purchase."));
        // Answering with the email sends the restore to the backend, which refuses it; premium
        // must stay false.
        LoginActivityTest.answer(EMAIL);

        Dialog refusal = LoginActivityTest.waitForSheet("Purchase not verified");
        assertTrue(refusal.isShowing());
        assertFalse(Prefs.getBoolean(PrefKeys.premiumKey, false));
    }
}
