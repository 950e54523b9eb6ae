package ui.theme;

import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.graphics.ColorKt;

import app.paywall.ComposeShim;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public abstract class BridgeTheme {
    private static final long WHITE = ColorKt.Color(0xFFFFFFFFL); // Color.White
    /**
     * All arguments are positional, so count and order must stay as written. Both lists end with
     * the same -12706544, 15, and their zero entries stay in place.
     */
    private static final ColorScheme lightColors = ComposeShim.lightColorScheme(new long[] {
            ColorKt.Color(4280640491L), WHITE,
            ColorKt.Color(4287874557L), ColorKt.Color(4278920537L), 0L, ColorKt.Color(4282090230L), WHITE, ColorKt.Color(4279286145L), 0L,
            ColorKt.Color(4287323382L), 0L, 0L, 0L, ColorKt.Color(4294507260L), ColorKt.Color(4279310375L), WHITE, ColorKt.Color(4279310375L),
            0L, 0L, 0L, 0L, 0L, ColorKt.Color(4293870660L), WHITE, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
            }, -12706544, 15
    );
    private static final ColorScheme darkColors = ComposeShim.darkColorScheme(new long[] {
            ColorKt.Color(4284524026L), ColorKt.Color(4278920537L), ColorKt.Color(4283964551L), ColorKt.Color(4292602622L), 0L,
            ColorKt.Color(4287874557L), ColorKt.Color(4278920537L), ColorKt.Color(4279286145L), 0L, ColorKt.Color(4287323382L),
            0L, 0L, 0L, ColorKt.Color(4279179050L), ColorKt.Color(4293060848L), ColorKt.Color(4280166715L), ColorKt.Color(4293060848L),
            0L, 0L, 0L, 0L, 0L, ColorKt.Color(4293870660L), WHITE, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
            }, -12706544, 15
    );

    public static final void BridgeComposeTheme(boolean darkTheme, Function2 content, Composer parentComposer, int changed, int defaults) {
        int dirty;
        Composer composer;
        Intrinsics.checkNotNullParameter(content, "content");
        composer = parentComposer.startRestartGroup(34523394);
        boolean dark = darkTheme;
        dirty = changed;
        // Compose change flags: bit 0 of defaults means darkTheme was not passed
        if ((defaults & 1) != 0) {
            dirty |= 6;
        } else if ((changed & 6) == 0) {
            dirty |= composer.changed(darkTheme) ? 4 : 2;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= composer.changedInstance(content) ? 32 : 16;
        }
        // Mask 19 keeps bits 0, 1 and 4. With changed and defaults both 0 and both checks false,
        // dirty is 2 | 16 = 18, so the body is skipped when composer.getSkipping() is true. Dirty 4 | 16 =
        // 20 gives 16 and reruns it.
        if ((dirty & 19) != 18 || !composer.getSkipping()) {
            if ((defaults & 1) != 0) {
                dark = false;
            }
            // The traceEventStart call before MaterialTheme and the traceEventEnd call after it sit under the same isTraceInProgress() check and
            // must stay paired.
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(34523394, dirty, -1, "com.example.bridge.ui.theme.BridgeComposeTheme (Theme.kt:51)");
            }
            // Bits 4 to 6 of dirty move to bits 10 to 12. With dirty 20 the flags are (1280 &
            // 7168) | 384 = 1408.
            MaterialThemeKt.MaterialTheme(dark ? darkColors : lightColors, null,
            BridgeTypography.getTypography(),
            content,
            composer,
            ((dirty << 6) & 7168) | 384,
            2);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope == null) {
            return;
        }
        // The restart passes the original changed with bit 0 set and the same defaults, so the
        // defaulting of dark repeats.
        boolean capturedDark = dark;
        scope.updateScope((nextComposer, recomposeFlags) -> {
            return bridgeComposeThemeRestart(capturedDark, content, changed, defaults, nextComposer, recomposeFlags);
        });
    }

    private static final Unit bridgeComposeThemeRestart(boolean darkTheme, Function2 content, int changed, int defaults, Composer composer, int recomposeFlags) {
        BridgeComposeTheme(darkTheme, content, composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
        return Unit.INSTANCE;
    }
}
