package app.paywall;

import u0.k_2;
import u0.n_2;

import zb.a_2;
import zb.p_2;

/**
 * Navigation icon slot of the top bar. It passes $onBack and the back icon to r0.v_2.a.
 */
final class ClipboardHistoryTitle implements p_2 {
    final a_2 $onBack;

    ClipboardHistoryTitle(a_2 onBack) {
        this.$onBack = onBack;
    }

    public final void content(k_2 composer, int changed) {
        // Skips only when the low pair reads exactly 2.
        if ((changed & 3) == 2 && composer.s()) {
            composer.w();
            return;
        }
        if (n_2.H()) {
            n_2.P(1144330021, changed, -1, "com.example.app.activities.ClipboardHistoryScreen.<anonymous>.<anonymous>.<anonymous> (ClipboardHistoryActivity.kt:107)");
        }
        r0.v_2.a(this.$onBack, null, false, null, null, ClipboardHistorySingletons.INSTANCE.backIcon(), composer, 196608, 30);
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
