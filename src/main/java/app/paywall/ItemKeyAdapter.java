package app.paywall;

import ac.q_2;

import java.util.List;

import zb.l_2;

/**
 * Turns a list index into a key by applying $key to that entry. An index outside $entries throws
 * IndexOutOfBoundsException.
 */
public final class ItemKeyAdapter extends q_2 implements l_2 {
    final l_2 $key;
    final List<ClipboardEntry> $entries;

    public ItemKeyAdapter(l_2 key, List<ClipboardEntry> list) {
        super(1);
        this.$key = key;
        this.$entries = list;
    }

    public final Object keyAt(int index) {
        return this.$key.i(this.$entries.get(index));
    }

    @Override
    public Object i(Object obj) {
        return keyAt(((Number) obj).intValue());
    }
}
