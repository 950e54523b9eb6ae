/*
 * Fills the top bar's actions slot: it holds the close callback and wires it to an IconButton
 * whose icon comes from the shared singleton.
 */
package app.paywall;

import kotlin.jvm.internal.Intrinsics;

import androidx.compose.foundation.layout.RowScope;

import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

final class PayWallTopBarActions implements Function3 {
    /**
     * payWallScreen passes the resolved onClose here, so an omitted callback arrives as its
     * remembered no-op.
     */
    final Function0 onClose;

    PayWallTopBarActions(Function0 onClose) {
        this.onClose = onClose;
    }

    public final void content(RowScope rowScope, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(rowScope, "$this$CenterAlignedTopAppBar");
        // Same skip rule as the button label: bit 0 clear, bit 4 set and a skipping composer.
        if ((changed & 0x11) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-330232220, changed, -1,
                    "com.example.bridge.activities.PayWallScreen.<anonymous>.<anonymous> (PayWallActivity.kt:97)");
        }
        // 30 sets bits 1 to 4, matching the four omitted arguments between onClose and the icon;
        // 196608 marks the singleton icon as a static argument.
        IconButtonKt.IconButton(onClose, null, false, null, null, PayWallComposableSingletons.INSTANCE.topBarActionIcon(), composer,
                196608, 30);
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
