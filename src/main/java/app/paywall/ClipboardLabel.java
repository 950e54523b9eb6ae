/*
 * Draws the device string of one clipboard entry when the URL test in clipboardCardContent fails.
 * clipboardCardContent wraps this object in a remembered composable lambda inside a
 * SelectionContainer, so the text it draws can be selected. invoke unboxes the runtime's arguments
 * and calls content.
 */
package app.paywall;

import androidx.compose.material3.MaterialTheme;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Content for a device string that fails the URL test. It draws the raw device with the theme's
 * bodyLarge style and onBackground colour.
 */
final class ClipboardLabel implements Function2 {
    final ClipboardEntry entry;

    ClipboardLabel(ClipboardEntry clipboardEntry) {
        this.entry = clipboardEntry;
    }

    public final void content(Composer composer, int changed) {
        // The label from the last pass is kept only when bit 0 is clear, bit 1 is set and the
        // composer is skipping.
        if ((changed & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return;
        }
        if (ComposerKt.isTraceInProgress()) {
            ComposerKt.traceEventStart(-554583473, changed, -1, "com.example.app.activities.ClipboardRow.<anonymous>.<anonymous>.<anonymous> (ClipboardHistoryActivity.kt:195)");
        }
        String device = this.entry.device();
        MaterialTheme theme = MaterialTheme.INSTANCE;
        int themeStable = MaterialTheme.$stable;
        TextStyle textStyle = theme.getTypography(composer, themeStable).getBodyLarge();
        // The ellipsis setting from ComposeShim and the value 10 are handed to ComposeShim.text
        // together with the colour and style.
        ComposeShim.text(device, null, ComposeShim.onBackground(theme.getColorScheme(composer, themeStable)), 0L, null, null, null, 0L, null, null, 0L, ComposeShim.ellipsis(), false, 10, 0, null, textStyle, composer, 0, 3120, 55290);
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
