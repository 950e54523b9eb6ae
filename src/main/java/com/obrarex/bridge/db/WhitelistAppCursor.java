/*
 * Writes WhitelistApp objects into the ObjectBox store, one cursor per transaction, created by the
 * nested factory. put sends the uid and the packageName column in a single collect call and copies
 * the returned id back into the entity.
 */
package com.obrarex.bridge.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor class for {@link WhitelistApp}.
 */
public final class WhitelistAppCursor extends Cursor<WhitelistApp> {
    private static final WhitelistAppInfo.IdGetter idGetter = WhitelistAppInfo.idGetter;

    private final static int packageNameColumnId = WhitelistAppInfo.packageNameProperty.id;


    public WhitelistAppCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, WhitelistAppInfo.instance, boxStore);
    }

    @Override
    public long getId(WhitelistApp entity) {
        return idGetter.getId(entity);
    }

    @Override
    public long put(final WhitelistApp entity) {
        String packageName = entity.getPackageName();
        // Column id 0 tells the collect call to skip a null package name.
        int packageNameIndex = packageName != null ? packageNameColumnId : 0;

        // Flag 3 combines the first and complete flags, since one call holds every column; a uid
        // of 0 gets a new id.
        long id = collect313311(cursor,
                entity.getUid(), 3,
                packageNameIndex, packageName,
                0, null,
                0, null,
                0, null,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0.0f,
                0, 0.0);
        entity.setUid(id);
        return id;
    }

    static final class Factory implements io.objectbox.internal.CursorFactory<WhitelistApp> {
        @Override
        public Cursor<WhitelistApp> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new WhitelistAppCursor(tx, cursor, boxStore);
        }
    }
}
