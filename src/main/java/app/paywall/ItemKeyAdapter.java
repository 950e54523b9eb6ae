package app.paywall;

import kotlin.jvm.internal.Lambda;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Turns a list index into a content type by applying contentType to that entry. An index outside
 * entries throws IndexOutOfBoundsException.
 */
public final class ItemKeyAdapter extends Lambda implements Function1 {
    final Function1 contentType;
    final List<ClipboardEntry> entries;

    public ItemKeyAdapter(Function1 contentType, List<ClipboardEntry> list) {
        super(1);
        this.contentType = contentType;
        this.entries = list;
    }

    public final Object contentTypeAt(int index) {
        return this.contentType.invoke(this.entries.get(index));
    }

    @Override
    public Object invoke(Object index) {
        return contentTypeAt(((Number) index).intValue());
    }
}
