package app.paywall;

import ac.p_2;

import c0.g0_2;

import u0.k_2;
import u0.n_2;

import zb.a_2;
import zb.q_2;

/**
 * Close action in the top bar. It stores onClose so the bar's content lambda can invoke it. It
 * skips only when the masked flags equal exactly 16, meaning bit 4 is set and bit 0 is clear.
 */
final class PayWallTopBarActions implements q_2 {
    final a_2 onClose;

    PayWallTopBarActions(a_2 onClose) {
        this.onClose = onClose;
    }

    public final void content(g0_2 rowScope, k_2 composer, int changed) {
        p_2.g(rowScope, "$this$CenterAlignedTopAppBar");
        if ((changed & 0x11) == 16 && composer.s()) {
            composer.w();
            return;
        }
        if (n_2.H()) {
            n_2.P(-330232220, changed, -1,
                    "com.example.bridge.activities.PayWallScreen.<anonymous>.<anonymous> (PayWallActivity.kt:97)");
        }
        r0.v_2.a(onClose, null, false, null, null, PayWallComposableSingletons.INSTANCE.topBarActionIcon(), composer,
                196608, 30);
        if (n_2.H()) {
            n_2.O();
        }
    }

    @Override
    public Object h(Object o, Object o1, Object o2) {
        content((g0_2) o, (k_2) o1, ((Number) o2).intValue());
        return mb.w_2.a;
    }
}
