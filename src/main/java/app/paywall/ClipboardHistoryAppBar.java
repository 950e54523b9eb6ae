package app.paywall;

import ac.p_2;

import c0.g0_2;

import u0.k_2;
import u0.n_2;

import zb.a_2;
import zb.q_2;

/**
 * Action slot of the top bar. It passes $onRefresh and the refresh icon to r0.v_2.a.
 */
final class ClipboardHistoryAppBar implements q_2 {
    final a_2 $onRefresh;

    ClipboardHistoryAppBar(a_2 onRefresh) {
        this.$onRefresh = onRefresh;
    }

    public final void content(g0_2 rowScope, k_2 composer, int changed) {
        p_2.g(rowScope, "$this$TopAppBar");
        // Mask 0x11 is used because slot 0 holds rowScope. 16 means slot 1 is unchanged and bit 0
        // is clear.
        if ((changed & 0x11) == 16 && composer.s()) {
            composer.w();
            return;
        }
        if (n_2.H()) {
            n_2.P(-1739217508, changed, -1, "com.example.app.activities.ClipboardHistoryScreen.<anonymous>.<anonymous>.<anonymous> (ClipboardHistoryActivity.kt:112)");
        }
        r0.v_2.a(this.$onRefresh, null, false, null, null, ClipboardHistorySingletons.INSTANCE.refreshIcon(), composer, 196608, 30);
        if (n_2.H()) {
            n_2.O();
        }
    }

    @Override
    public Object h(Object obj, Object obj2, Object obj3) {
        content((g0_2) obj, (k_2) obj2, ((Number) obj3).intValue());
        return mb.w_2.a;
    }
}
