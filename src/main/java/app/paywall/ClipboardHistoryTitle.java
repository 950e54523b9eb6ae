/*
 * Supplies the navigation icon of the top app bar that clipboardHistoryTopBar builds. When
 * composed, it shows one icon button that calls the stored onBack and draws the back icon from
 * ClipboardHistorySingletons. invoke unboxes the runtime's arguments and calls content.
 */
package app.paywall;

import androidx.compose.material3.IconButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Navigation icon slot of the top bar. It passes onBack and the back icon to IconButton.
 */
final class ClipboardHistoryTitle implements Function2 {
    final Function0 onBack;

    ClipboardHistoryTitle(Function0 onBack) {
        this.onBack = onBack;
    }

    public final void content(Composer composer, int changed) {
        // The button from the last pass is kept only when bit 0 is clear, bit 1 is set and the
        // composer reports that it is skipping.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(1144330021, changed, -1, "com.example.app.activities.ClipboardHistoryScreen.<anonymous>.<anonymous>.<anonymous> (ClipboardHistoryActivity.kt:107)");
        }
        IconButtonKt.IconButton(this.onBack, null, false, null, null, ClipboardHistorySingletons.INSTANCE.backIcon(), composer, 196608, 30);
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventEnd();
        }
    }

    @Override
    public Object invoke(Object composer, Object flags) {
        content((Composer) composer, ((Number) flags).intValue());
        return Unit.INSTANCE;
    }
}
