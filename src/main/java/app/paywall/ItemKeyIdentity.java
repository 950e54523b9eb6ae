/*
 * A single shared instance is wrapped by ItemKeyAdapter in clipboardListItems, so every row of the
 * clipboard list reports the same content type.
 */
package app.paywall;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

/**
 * Default content type: maps every entry to null.
 */
public final class ItemKeyIdentity extends Lambda implements Function1 {
    public static final ItemKeyIdentity INSTANCE = new ItemKeyIdentity();

    public ItemKeyIdentity() {
        super(1);
    }

    @Override
    public final Void invoke(Object it) {
        return null;
    }
}
