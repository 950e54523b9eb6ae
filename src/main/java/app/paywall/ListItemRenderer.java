package app.paywall;

import ac.q_2;

import e0.c_2;

import java.util.List;

import u0.k_2;
import u0.n_2;

/**
 * Draws the entry at index as one card. $entries is read at draw time, so index must stay below
 * the list size used for the item count.
 */
public final class ListItemRenderer extends q_2 implements zb.r_2 {
    final List<ClipboardEntry> $entries;

    public ListItemRenderer(List<ClipboardEntry> list) {
        super(4);
        this.$entries = list;
    }

    public final void renderItem(c_2 itemScope, int index, k_2 composer, int changed) {
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.S(itemScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // index uses slot 1: 32 means changed, 16 means unchanged.
        if ((changed & 48) == 0) {
            dirty |= composer.h(index) ? 32 : 16;
        }
        // 147 masks bit 0 and both slots. 146 = 2 | 16 means itemScope and index are both
        // unchanged.
        if (composer.x((dirty & 147) != 146, dirty & 1)) {
            if (n_2.H()) {
                n_2.P(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
            }
            ClipboardEntry entry = (ClipboardEntry) this.$entries.get(index);
            composer.T(-221299521);
            ClipboardHistoryKt.ClipboardRowEntry(entry, composer, 0);
            composer.I();
            if (n_2.H()) {
                n_2.O();
            }
            return;
        }
        composer.w();
    }

    @Override
    public Object m(Object obj, Object obj2, Object obj3, Object obj4) {
        renderItem((c_2) obj, ((Number) obj2).intValue(), (k_2) obj3, ((Number) obj4).intValue());
        return mb.w_2.a;
    }
}
