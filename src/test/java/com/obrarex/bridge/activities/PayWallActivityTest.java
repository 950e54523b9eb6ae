/*
 * Tests of the Compose-drawn paywall, read and clicked through the ComposeNodes helpers. The
 * screen must show the price passed in its intent, and it must finish with a result that tells the
 * caller what to do.
 */
package com.obrarex.bridge.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayWallActivityTest {

    private static PayWallActivity start() {
        // The "price" extra of 4.99 is what the renewal text is expected to embed.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayWallActivity.class).putExtra("price", "4.99");
        return Robolectric.buildActivity(PayWallActivity.class, intent).setup().get();
    }

    @Test
    public void purchaseButtonShowsThePriceAndFinishesWithStartPurchase() {
        PayWallActivity activity = start();
        // All node labels are joined into one string, so a failing check prints the whole screen
        // as its message.
        String screen = String.join("\n", ComposeNodes.labels(activity));
        assertTrue(screen, screen.contains("Subscription automatically renews for 4.99/month unless canceled."));

        ComposeNodes.click(activity, "Purchase subscription");

        // Purchase finishes with RESULT_OK and an "action" extra of "startPurchase" for the caller
        // to act on.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("startPurchase", shadowOf(activity).getResultIntent().getStringExtra("action"));
    }

    @Test
    public void closeIconFinishesWithoutAResult() {
        PayWallActivity activity = start();

        ComposeNodes.click(activity, "Close");

        assertTrue(activity.isFinishing());
        // RESULT_CANCELED with no result intent is what an activity reports when it finishes
        // without setting a result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
