/*
 * Builds the paywall's composable body. It creates a purchase callback and a close callback,
 * remembers each across recompositions, and passes them with the price and lifetime flag to
 * payWallScreen. The purchase callback returns RESULT_OK with action "startPurchase", which
 * MainActivity.onPayWallResult turns into a BillingManager refresh. The close callback finishes
 * without setting a result, so the caller sees a cancel.
 */
package com.obrarex.bridge.activities;

import android.content.Intent;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import app.paywall.PayWallActivityKt;

import kotlin.Unit;

final class PayWallContent implements Function2 {
    final PayWallActivity host;
    final PayWallActivity self;
    final boolean isLifetime;
    final String price;

    PayWallContent(PayWallActivity host, PayWallActivity self, String price, boolean isLifetime) {
        this.host = host;
        this.self = self;
        this.price = price;
        this.isLifetime = isLifetime;
    }

    /**
     * The result is set on one activity and finish is called on the other; PayWallActivity passes
     * the same instance for both.
     */
    private static final Unit finishWithPurchase(PayWallActivity resultActivity, PayWallActivity finishingActivity) {
        Intent intent = new Intent();
        intent.putExtra("action", "startPurchase");
        resultActivity.setResult(PayWallActivity.RESULT_OK, intent);
        finishingActivity.finish();
        return Unit.INSTANCE;
    }

    /**
     * No result is set, so the launcher receives a cancel and MainActivity ignores it.
     */
    private static final Unit closeWithoutPurchase(PayWallActivity activity) {
        activity.finish();
        return Unit.INSTANCE;
    }

    public final void renderPayWall(Composer composer, int flags) {
        if ((flags & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1430022818, flags, -1, "com.obrarex.bridge.activities.PayWallActivity.onCreate.<anonymous>.<anonymous> (PayWallActivity.kt:54)");
        }
        composer.startReplaceGroup(1686471470);
        // The purchase lambda is rebuilt only when host or self changed, or on the first
        // composition when nothing is stored yet.
        boolean changed = composer.changed(this.host) | composer.changed(this.self);
        Object remembered = composer.rememberedValue();
        if (changed || remembered == Composer.Companion.getEmpty()) {
            remembered = (Function0) () -> finishWithPurchase(this.host, this.self);
            composer.updateRememberedValue(remembered);
        }
        Function0 callback = (Function0) remembered;
        composer.endReplaceGroup();
        String priceText = this.price;
        // A null price throws NullPointerException here, ending the composition.
        Intrinsics.checkNotNull(priceText);
        boolean lifetime = this.isLifetime;
        composer.startReplaceGroup(1686484873);
        // The close lambda depends only on self, so only a change to self rebuilds it.
        boolean closeChanged = composer.changed(this.self);
        Object rememberedClose = composer.rememberedValue();
        if (closeChanged || rememberedClose == Composer.Companion.getEmpty()) {
            rememberedClose = (Function0) () -> closeWithoutPurchase(this.self);
            composer.updateRememberedValue(rememberedClose);
        }
        Function0 closeCallback = (Function0) rememberedClose;
        composer.endReplaceGroup();
        PayWallActivityKt.payWallScreen(callback, priceText, lifetime, closeCallback, composer, 0, 0);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        renderPayWall((Composer) composer, ((Number) flags).intValue());
        return Unit.INSTANCE;
    }
}
