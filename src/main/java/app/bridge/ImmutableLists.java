/*
 * Copies an array into a new read-only list; a null element throws NullPointerException and no
 * list is returned, while an empty array gives an empty list.
 */
package app.bridge;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public abstract class ImmutableLists {
    public static List fromArray(Object[] items) {
        List list = new ArrayList(items.length);
        int index = 0;
        int length = items.length;

        while (index < length) {
            Objects.requireNonNull(items[index]);
            list.add(items[index]);
            ++index;
        }

        return Collections.unmodifiableList(list);};
}
