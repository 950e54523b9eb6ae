package ui.theme;

import mb.w_2;

import o1.m1_2;
import o1.o1_2;

import r0.k_2;
import r0.l_2;
import r0.z_2;

import u0.f2_2;
import u0.n_2;
import u0.r2_2;

import zb.p_2;

public abstract class BridgeTheme {
    /**
     * All arguments are positional, so count and order must stay as written. Both lists end with
     * the same -12706544, 15, null, and their zero entries stay in place.
     */
    private static final k_2 lightColors = l_2.i(
            o1_2.d(4280640491L), m1_2.b.f(),
            o1_2.d(4287874557L), o1_2.d(4278920537L), 0L, o1_2.d(4282090230L), m1_2.b.f(), o1_2.d(4279286145L), 0L,
            o1_2.d(4287323382L), 0L, 0L, 0L, o1_2.d(4294507260L), o1_2.d(4279310375L), m1_2.b.f(), o1_2.d(4279310375L),
            0L, 0L, 0L, 0L, 0L, o1_2.d(4293870660L), m1_2.b.f(), 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
            -12706544, 15, null
    );
    private static final k_2 darkColors = l_2.e(
            o1_2.d(4284524026L), o1_2.d(4278920537L), o1_2.d(4283964551L), o1_2.d(4292602622L), 0L,
            o1_2.d(4287874557L), o1_2.d(4278920537L), o1_2.d(4279286145L), 0L, o1_2.d(4287323382L),
            0L, 0L, 0L, o1_2.d(4279179050L), o1_2.d(4293060848L), o1_2.d(4280166715L), o1_2.d(4293060848L),
            0L, 0L, 0L, 0L, 0L, o1_2.d(4293870660L), m1_2.b.f(), 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
            -12706544, 15, null
    );

    public static final void BridgeComposeTheme(boolean darkTheme, p_2 content, u0.k_2 parentComposer, int changed, int defaults) {
        int dirty;
        u0.k_2 composer;
        ac.p_2.g(content, "content");
        composer = parentComposer.p(34523394);
        boolean dark = darkTheme;
        dirty = changed;
        // Compose change flags: bit 0 of defaults means darkTheme was not passed
        if ((defaults & 1) != 0) {
            dirty |= 6;
        } else if ((changed & 6) == 0) {
            dirty |= composer.c(darkTheme) ? 4 : 2;
        }
        if ((defaults & 2) != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= composer.k(content) ? 32 : 16;
        }
        // Mask 19 keeps bits 0, 1 and 4. With changed and defaults both 0 and both checks false,
        // dirty is 2 | 16 = 18, so the body is skipped when composer.s() is true. Dirty 4 | 16 =
        // 20 gives 16 and reruns it.
        if ((dirty & 19) != 18 || !composer.s()) {
            if ((defaults & 1) != 0) {
                dark = false;
            }
            // The P call before z_2.a and the O call after it sit under the same n_2.H() check and
            // must stay paired.
            if (n_2.H()) {
                n_2.P(34523394, dirty, -1, "com.example.bridge.ui.theme.BridgeComposeTheme (Theme.kt:51)");
            }
            // Bits 4 to 6 of dirty move to bits 10 to 12. With dirty 20 the flags are (1280 &
            // 7168) | 384 = 1408.
            z_2.a(dark ? darkColors : lightColors, null,
            BridgeTypography.getTypography(),
            content,
            composer,
            ((dirty << 6) & 7168) | 384,
            2);
            if (n_2.H()) {
                n_2.O();
            }
        } else {
            composer.w();
        }
        r2_2 scope = composer.v();
        if (scope == null) {
            return;
        }
        // The restart passes the original changed with bit 0 set and the same defaults, so the
        // defaulting of dark repeats.
        boolean capturedDark = dark;
        scope.a((nextComposer, recomposeFlags) -> {
            return themeContent(capturedDark, content, changed, defaults, (u0.k_2) nextComposer, (Integer) recomposeFlags);
        });
    }

    private static final w_2 themeContent(boolean darkTheme, p_2 content, int changed, int defaults, u0.k_2 composer, int recomposeFlags) {
        BridgeComposeTheme(darkTheme, content, composer, f2_2.a(changed | 1), defaults);
        return w_2.a;
    }
}
