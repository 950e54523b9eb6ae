/*
 * Builds three composable lambdas once, when the class loads, and hands them out through INSTANCE,
 * so the clipboard history screen gets the same Function2 objects on every recomposition. Each
 * lambda draws through ComposeShim, as text or as an icon, and reuses its earlier output when
 * Compose reports that nothing has changed. Each lambda is registered under its own fixed integer
 * key, and the false flag marks it as not tracked.
 */
package app.paywall;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import androidx.compose.material.icons.filled.RefreshKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * The clipboard history screen's fixed composable pieces: the title and the back and refresh icons.
 */
public final class ClipboardHistorySingletons {
    public static final ClipboardHistorySingletons INSTANCE = new ClipboardHistorySingletons();

    private static final Function2 title = ComposableLambdaKt.composableLambdaInstance(-1878143523, false,
            (Function2<Composer, Integer, Unit>) (composer, changed) -> {
                // When the changed bits report no change and the composer is skipping, the lambda
                // jumps to the end of its group instead of drawing the text again.
                if ((changed & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Only the string is given, and every other argument is zero or null.
                    ComposeShim.text("Clipboard history", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0,
                            0, null, null, composer, 6, 0, 131070);
                }
                return Unit.INSTANCE;
            });

    private static final Function2 backIcon = icon(-1025463418, ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE), "Back");

    private static final Function2 refreshIcon = icon(1346316575, RefreshKt.getRefresh(Icons.Filled.INSTANCE), "Refresh");

    private ClipboardHistorySingletons() {
    }

    /**
     * Wraps one image and description in a lambda that captures them. It skips the same way the
     * title lambda does.
     */
    private static Function2 icon(int key, ImageVector image, String description) {
        return ComposableLambdaKt.composableLambdaInstance(key, false,
                (Function2<Composer, Integer, Unit>) (composer, changed) -> {
                    if ((changed & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // Passes no modifier and a tint of 0, together with the fixed changed and
                        // defaults ints.
                        ComposeShim.icon(image, description, null, 0L, composer, 48, 12);
                    }
                    return Unit.INSTANCE;
                });
    }

    /**
     * Each accessor returns the one instance built when the class loaded.
     */
    public Function2 title() {
        return title;
    }

    public Function2 backIcon() {
        return backIcon;
    }

    public Function2 refreshIcon() {
        return refreshIcon;
    }
}
