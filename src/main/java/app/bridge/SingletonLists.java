/*
 * Wraps one object in a read-only one-element list; null throws NullPointerException.
 */
package app.bridge;

import java.util.List;

public abstract class SingletonLists {
    public static List ofSingle(Object object) {
        return ImmutableLists.fromArray(new Object[]{object});
    }
}
