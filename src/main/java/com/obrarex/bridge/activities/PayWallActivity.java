/*
 * Shows the paywall as a Compose screen. It reads the price text and lifetime flag from the
 * launching intent and renders PayWallContent inside BridgeTheme's theme wrapper.
 */
package com.obrarex.bridge.activities;

import android.os.Bundle;

import androidx.activity.ComponentActivity;

import androidx.activity.compose.ComponentActivityKt;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambdaKt;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

import ui.theme.BridgeTheme;

public final class PayWallActivity extends ComponentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate. A missing price stays null until
        // PayWallContent rejects it.
        String price = getIntent().getStringExtra("price");
        boolean isLifetime = getIntent().getBooleanExtra("isLifetime", false);
        super.onCreate(savedInstanceState);
        ComponentActivityKt.setContent(this, null, (Function2) ComposableLambdaKt.composableLambdaInstance(482625452, true, new Function2() {
            public final void renderContent(Composer composer, int flags) {
                // Standard Compose skip: when the low two flag bits equal 2 and the composer
                // allows skipping, this group is left unchanged.
                if ((flags & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return;
                }
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventStart(482625452, flags, -1, "com.obrarex.bridge.activities.PayWallActivity.onCreate.<anonymous> (PayWallActivity.kt:53)");
                }
                // Passes this activity as both host and self, along with the extras, to the
                // composable body.
                BridgeTheme.BridgeComposeTheme(true, ComposableLambdaKt.rememberComposableLambda(-1430022818, true, new PayWallContent(PayWallActivity.this, PayWallActivity.this, price, isLifetime), composer, 54), composer, 54, 0);
                if (ComposerKt.isTraceInProgress()) {
                    ComposerKt.traceEventEnd();
                }
            }

            @Override
            public Object invoke(Object composer, Object flags) {
                renderContent((Composer) composer, ((Number) flags).intValue());
                return Unit.INSTANCE;
            }
        }));
    }
}
