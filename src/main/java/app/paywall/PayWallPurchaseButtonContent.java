/*
 * Supplies the purchase button's label as a composable lambda: the trial flag given at
 * construction picks the wording, which is drawn semibold with all other styling left to defaults.
 */
package app.paywall;

import kotlin.jvm.internal.Intrinsics;

import androidx.compose.foundation.layout.RowScope;

import androidx.compose.ui.text.font.FontWeight;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

final class PayWallPurchaseButtonContent implements Function3 {
    /**
     * Set once from the screen's resolved trial flag.
     */
    final boolean showTrial;

    PayWallPurchaseButtonContent(boolean showTrial) {
        this.showTrial = showTrial;
    }

    public final void content(RowScope rowScope, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(rowScope, "$this$Button");
        // Skipped only when bit 0 is clear, bit 4 is set and the composer is skipping.
        if ((changed & 0x11) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(879328755, changed, -1,
                    "com.example.bridge.activities.PayWallScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PayWallActivity.kt:178)");
        }
        // true gives the trial wording and false the subscription wording; 196608 marks the
        // fontWeight argument as static.
        ComposeShim.text(showTrial ? "Start 6-month free trial" : "Purchase subscription", null, 0L, 0L, null, FontWeight.Companion.getSemiBold(), null,
                0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131038);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object scope, Object composer, Object flags) {
        content((RowScope) scope, (Composer) composer, ((Number) flags).intValue());
        return Unit.INSTANCE;
    }
}
