package app.paywall;

import kotlin.jvm.internal.Lambda;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Turns a list index into a key by applying $key to that entry. An index outside $entries throws
 * IndexOutOfBoundsException.
 */
public final class ItemKeyAdapter extends Lambda implements Function1 {
    final Function1 $key;
    final List<ClipboardEntry> $entries;

    public ItemKeyAdapter(Function1 key, List<ClipboardEntry> list) {
        super(1);
        this.$key = key;
        this.$entries = list;
    }

    public final Object keyAt(int index) {
        return this.$key.invoke(this.$entries.get(index));
    }

    @Override
    public Object invoke(Object obj) {
        return keyAt(((Number) obj).intValue());
    }
}
