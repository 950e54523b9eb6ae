package app.paywall;

import ac.p_2;

import c0.g0_2;

import r0.n0_2;

import t2.a0_2;

import u0.k_2;
import u0.n_2;

import zb.q_2;

/**
 * Purchase button label. The text depends only on showTrial, which is fixed at construction, so a
 * different flag needs a new instance. The wording must match the trial notice and renewal line in
 * payWallScreen.
 */
final class PayWallPurchaseButtonContent implements q_2 {
    final boolean showTrial;

    PayWallPurchaseButtonContent(boolean showTrial) {
        this.showTrial = showTrial;
    }

    public final void content(g0_2 rowScope, k_2 composer, int changed) {
        p_2.g(rowScope, "$this$Button");
        if ((changed & 0x11) == 16 && composer.s()) {
            composer.w();
            return;
        }
        if (n_2.H()) {
            n_2.P(879328755, changed, -1,
                    "com.example.bridge.activities.PayWallScreen.<anonymous>.<anonymous>.<anonymous>.<anonymous> (PayWallActivity.kt:178)");
        }
        n0_2.b(showTrial ? "Start 6-month free trial" : "Purchase subscription", null, 0L, 0L, null, a0_2.w.d(), null,
                0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 196608, 0, 131038);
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
