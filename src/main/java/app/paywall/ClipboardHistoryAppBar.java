/*
 * Supplies the action content of the top app bar that clipboardHistoryTopBar builds. When
 * composed, it shows one icon button that calls the stored onRefresh and draws the refresh icon
 * from ClipboardHistorySingletons. The runtime calls invoke, which unboxes the scope and flags and
 * forwards them to content.
 */
package app.paywall;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * Action slot of the top bar. It passes onRefresh and the refresh icon to IconButton.
 */
final class ClipboardHistoryAppBar implements Function3 {
    final Function0 onRefresh;

    ClipboardHistoryAppBar(Function0 onRefresh) {
        this.onRefresh = onRefresh;
    }

    public final void content(RowScope rowScope, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(rowScope, "$this$TopAppBar");
        // The button from the last pass is kept only when bit 0 (a forced run) is clear, bit 4 is
        // set and the composer reports that it is skipping. In every other case the button is
        // emitted again.
        if ((changed & 0x11) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-1739217508, changed, -1, "com.example.app.activities.ClipboardHistoryScreen.<anonymous>.<anonymous>.<anonymous> (ClipboardHistoryActivity.kt:112)");
        }
        IconButtonKt.IconButton(this.onRefresh, null, false, null, null, ClipboardHistorySingletons.INSTANCE.refreshIcon(), composer, 196608, 30);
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
