package com.obrarex.bridge.activities;

import android.os.Bundle;

import components.CompatActivity;

import compose.ActivityContent;

import functions.Function2;

import lambdas.ComposableLambdas;

import runtime.Composer;
import runtime.ComposerTracing;

import stdlib.Unit;

import ui.theme.BridgeTheme;

/**
 * Paywall screen; its result carries action "startPurchase" when the user chose to buy.
 */
public final class PayWallActivity extends CompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read from the starting Intent; "price" is required by the screen and
        // isLifetime defaults to false.
        String price = getIntent().getStringExtra("price");
        boolean isLifetime = getIntent().getBooleanExtra("isLifetime", false);
        super.onCreate(savedInstanceState);
        PayWallActivity self = this;
        ActivityContent.setContent$default(this, null, ComposableLambdas.composableLambdaInstance(482625452, true, new Function2() {
            public final void renderContent(Composer composer, int i) {
                // When the low two flag bits equal 2 and the composer is skipping, nothing changed
                // and the content is not rerun.
                if ((i & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return;
                }
                if (ComposerTracing.isTraceInProgress()) {
                    // The id matches the composableLambdaInstance key above; change both together.
                    ComposerTracing.traceEventStart(482625452, i, -1, "com.obrarex.bridge.activities.PayWallActivity.onCreate.<anonymous> (PayWallActivity.kt:53)");
                }
                BridgeTheme.BridgeComposeTheme(true, ComposableLambdas.rememberComposableLambda(-1430022818, true, new PayWallActivity$a$a(PayWallActivity.this, self, price, isLifetime), composer, 54), composer, 54, 0);
                if (ComposerTracing.isTraceInProgress()) {
                    ComposerTracing.traceEventEnd();
                }
            }

            @Override
            public Object invoke(Object composer, Object flags) {
                renderContent((Composer) composer, ((Number) flags).intValue());
                return Unit.INSTANCE;
            }
        }), 1, null);
    }
}
