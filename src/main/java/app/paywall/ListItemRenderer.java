/*
 * Renders one row of the lazy clipboard list. The lazy column calls invoke with the item scope,
 * the index and the composer, and renderItem looks up that entry and draws it through
 * ClipboardRowEntry. It holds the same list whose size clipboardListItems gave as the item count.
 */
package app.paywall;

import kotlin.jvm.internal.Lambda;

import androidx.compose.foundation.lazy.LazyItemScope;

import java.util.List;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function4;

/**
 * Draws the entry at index as one card. entries is read at draw time, so index must stay below
 * the list size used for the item count.
 */
public final class ListItemRenderer extends Lambda implements Function4 {
    final List<ClipboardEntry> entries;

    public ListItemRenderer(List<ClipboardEntry> list) {
        super(4);
        this.entries = list;
    }

    /**
     * itemScope occupies bits 1–3 and index bits 4–6. The composer is asked about each one only
     * when the caller left its slot at zero.
     */
    public final void renderItem(LazyItemScope itemScope, int index, Composer composer, int changed) {
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer.changed(itemScope) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composer.changed(index) ? 32 : 16;
        }
        // shouldExecute runs the body unless the masked bits equal 146 (bits 1, 4 and 7 set, bit 0
        // clear). dirty & 1 passes the forced-run bit, and when the body does not run,
        // skipToGroupEnd keeps the last card.
        if (composer.shouldExecute((dirty & 147) != 146, dirty & 1)) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-632812321, dirty, -1, "androidx.compose.foundation.lazy.items.<anonymous> (LazyDsl.kt:178)");
            }
            ClipboardEntry entry = this.entries.get(index);
            composer.startReplaceGroup(-221299521);
            ClipboardHistoryKt.ClipboardRowEntry(entry, composer, 0);
            composer.endReplaceGroup();
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            return;
        }
        composer.skipToGroupEnd();
    }

    @Override
    public Object invoke(Object itemScope, Object index, Object composer, Object flags) {
        renderItem((LazyItemScope) itemScope, ((Number) index).intValue(), (Composer) composer, ((Number) flags).intValue());
        return Unit.INSTANCE;
    }
}
