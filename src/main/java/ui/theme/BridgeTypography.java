package ui.theme;

import b3.w_2;

import com.obrarex.bridge.R;

import p2.l0_2;

import r0.s0_2;

import t2.a0_2;
import t2.k_2;
import t2.l_2;
import t2.p_2;

public abstract class BridgeTypography {
    /**
     * Weights are matched to files: a0_2.w.c() goes with R.font.ubuntu and a0_2.w.a() with
     * R.font.ubuntu_bold, so every style below that passes a() uses the bold file.
     */
    private static final k_2 fontFamily = l_2.a(
            p_2.b(R.font.ubuntu, a0_2.w.c(), 0, 0, 12, null),
            p_2.b(R.font.ubuntu_bold, a0_2.w.a(), 0, 0, 12, null)
    );
    /**
     * The fifteen styles are positional, so order decides which slot each one fills. Each pairs a
     * size with a line height, for example 57 with 64 in the first and 11 with 16 in the last.
     * Only the tenth to twelfth use a0_2.w.c(), the regular file. Every style ends with the same
     * 16645977 and null, and a copied style must keep them.
     */
    private static final s0_2 typography = new s0_2(
        new l0_2(0, w_2.e(57), a0_2.w.a(), null, null, fontFamily, null,
        w_2.c(-0.25), null, null, null, 0,
        null, null, null, 0, 0, w_2.e(64),
        null, null, null, 0, 0, null, 16645977, null),
        new l0_2(0, w_2.e(45), a0_2.w.a(), null, null, fontFamily, null,
        w_2.e(0), null, null, null, 0,
        null, null, null, 0, 0, w_2.e(52),
        null, null, null, 0, 0, null, 16645977, null),
        new l0_2(0, w_2.e(36), a0_2.w.a(), null, null, fontFamily, null,
        w_2.e(0), null, null, null, 0,
        null, null, null, 0, 0, w_2.e(44),
        null, null, null, 0, 0, null, 16645977, null),
        new l0_2(0, w_2.e(32), a0_2.w.a(), null, null, fontFamily, null,
        w_2.e(0), null, null, null, 0,
        null, null, null, 0, 0, w_2.e(40),
        null, null, null, 0, 0, null, 16645977, null),
        new l0_2(0, w_2.e(28), a0_2.w.a(), null, null, fontFamily, null,
        w_2.e(0), null, null, null, 0,
        null, null, null, 0, 0, w_2.e(36),
        null, null, null, 0, 0, null, 16645977, null),
        new l0_2(0, w_2.e(18), a0_2.w.a(), null, null, fontFamily, null,
        w_2.e(0), null, null, null, 0,
        null, null, null, 0, 0, w_2.e(32),
        null, null, null, 0, 0, null, 16645977, null),
        new l0_2(0, w_2.e(22), a0_2.w.a(), null, null, fontFamily, null,
        w_2.e(0), null, null, null, 0,
        null, null, null, 0, 0, w_2.e(28),
        null, null, null, 0, 0, null, 16645977, null),
        new l0_2(0, w_2.e(16), a0_2.w.a(), null, null, fontFamily, null,
        w_2.c(0.15), null, null, null, 0,
        null, null, null, 0, 0, w_2.e(24),
        null, null, null, 0, 0, null, 16645977, null),
        new l0_2(0, w_2.e(14), a0_2.w.a(), null, null, fontFamily, null,
        w_2.c(0.1), null, null, null, 0,
        null, null, null, 0, 0, w_2.e(20),
        null, null, null, 0, 0, null, 16645977, null),
        new l0_2(0, w_2.e(16), a0_2.w.c(), null, null, fontFamily, null,
        w_2.c(0.5), null, null, null, 0,
        null, null, null, 0, 0, w_2.e(24),
        null, null, null, 0, 0, null, 16645977, null),
        new l0_2(0, w_2.e(14), a0_2.w.c(), null, null, fontFamily, null,
        w_2.c(0.25), null, null, null, 0,
        null, null, null, 0, 0, w_2.e(20),
        null, null, null, 0, 0, null, 16645977, null),
        new l0_2(0, w_2.e(12), a0_2.w.c(), null, null, fontFamily, null,
        w_2.c(0.4), null, null, null, 0,
        null, null, null, 0, 0, w_2.e(16),
        null, null, null, 0, 0, null, 16645977, null),
        new l0_2(0, w_2.e(14), a0_2.w.a(), null, null, fontFamily, null,
        w_2.c(0.1), null, null, null, 0,
        null, null, null, 0, 0, w_2.e(20),
        null, null, null, 0, 0, null, 16645977, null),
        new l0_2(0, w_2.e(12), a0_2.w.a(), null, null, fontFamily, null,
        w_2.c(0.5), null, null, null, 0,
        null, null, null, 0, 0, w_2.e(16),
        null, null, null, 0, 0, null, 16645977, null),
        new l0_2(0, w_2.e(11), a0_2.w.a(), null, null, fontFamily, null,
        w_2.c(0.5), null, null, null, 0,
        null, null, null, 0, 0, w_2.e(16),
        null, null, null, 0, 0, null, 16645977, null)
    );

    public static final s0_2 getTypography() {
        return typography;
    }
}
