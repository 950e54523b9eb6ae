/*
 * Writes a ContentSensitiveApp to the store in one native collect call, with a single string
 * column. The uid returned by the store is stored back into the entity. The store creates one
 * cursor per transaction through Factory.
 */
package com.obrarex.bridge.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link ContentSensitiveApp}.
 */
public final class ContentSensitiveAppCursor extends Cursor<ContentSensitiveApp> {
    /**
     * Supplies the entity's uid for getId.
     */
    private static final ContentSensitiveAppInfo.IdGetter idGetter = ContentSensitiveAppInfo.idGetter;

    /**
     * Must match property ID 2 of ContentSensitiveApp in ObjectBoxConfig.
     */
    private final static int packageNameColumnId = ContentSensitiveAppInfo.packageNameProperty.id;

    public ContentSensitiveAppCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ContentSensitiveAppInfo.instance, boxStore);
    }

    @Override
    public long getId(ContentSensitiveApp entity) {
        return idGetter.getId(entity);
    }

    @Override
    public long put(final ContentSensitiveApp entity) {
        // A null package name is passed with column ID 0, so the column is skipped.
        String packageName = entity.getPackageName();
        // For example, a ContentSensitiveApp made by the no-argument constructor has a null name.
        // That name is sent with index 0 and is not stored.
        int packageNameIndex = packageName != null ? packageNameColumnId : 0;

        // Flag 3 opens and completes the put in one call.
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
        // Copies the store's ID back, so a second put of this object updates it instead of
        // inserting another row.
        entity.setUid(id);
        return id;
    }

    /**
     * Used by the store to create this cursor for each transaction.
     */
    static final class Factory implements CursorFactory<ContentSensitiveApp> {
        @Override
        public Cursor<ContentSensitiveApp> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ContentSensitiveAppCursor(tx, cursor, boxStore);
        }
    }
}
