package app.paywall;

import ac.q_2;

import zb.l_2;

/**
 * Shared key function that maps every entry to null.
 */
public final class ItemKeyIdentity extends q_2 implements l_2 {
    public static final ItemKeyIdentity INSTANCE = new ItemKeyIdentity();

    public ItemKeyIdentity() {
        super(1);
    }

    @Override
    public final Void i(Object it) {
        return null;
    }
}
