package app.paywall;

import a3.q_2;

import p2.l0_2;

import r0.n0_2;
import r0.y_2;

import u0.k_2;
import u0.n_2;

import zb.p_2;

/**
 * Content for a device string that fails the URL test. It draws the raw device with the theme's
 * a() style and m() colour.
 */
final class ClipboardLabel implements p_2 {
    final ClipboardEntry $entry;

    ClipboardLabel(ClipboardEntry clipboardEntry) {
        this.$entry = clipboardEntry;
    }

    public final void content(k_2 composer, int changed) {
        // Skips only when the low pair reads exactly 2: unchanged and not forced.
        if ((changed & 3) == 2 && composer.s()) {
            composer.w();
            return;
        }
        if (n_2.H()) {
            n_2.P(-554583473, changed, -1, "com.example.app.activities.ClipboardRow.<anonymous>.<anonymous>.<anonymous> (ClipboardHistoryActivity.kt:195)");
        }
        String device = this.$entry.device();
        y_2 theme = y_2.a;
        int themeKey = y_2.b;
        l0_2 textStyle = theme.c(composer, themeKey).a();
        n0_2.b(device, null, theme.a(composer, themeKey).m(), 0L, null, null, null, 0L, null, null, 0L, q_2.a.b(), false, 10, 0, null, textStyle, composer, 0, 3120, 55290);
        if (n_2.H()) {
            n_2.O();
        }
    }

    @Override
    public Object w(Object obj, Object obj2) {
        content((k_2) obj, ((Number) obj2).intValue());
        return mb.w_2.a;
    }
}
