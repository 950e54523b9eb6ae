/*
 * Writes a ClipboardDataEntity to the store in one native collect call, then copies the returned
 * id back into the entity. Column IDs are read once from ClipboardDataEntityInfo into static
 * fields. The store creates one cursor per transaction through Factory.
 */
package com.obrarex.bridge.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link ClipboardDataEntity}.
 */
public final class ClipboardDataEntityCursor extends Cursor<ClipboardDataEntity> {
    /**
     * Reads the entity's id for the store; getId and put both use it.
     */
    private static final ClipboardDataEntityInfo.IdGetter idGetter = ClipboardDataEntityInfo.idGetter;

    /**
     * These IDs must equal the property IDs in ObjectBoxConfig's ClipboardDataEntity model: 2, 3
     * and 4.
     */
    private final static int deviceNameColumnId = ClipboardDataEntityInfo.deviceNameProperty.id;
    private final static int contentColumnId = ClipboardDataEntityInfo.contentProperty.id;
    private final static int timestampColumnId = ClipboardDataEntityInfo.timestampProperty.id;

    public ClipboardDataEntityCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, ClipboardDataEntityInfo.instance, boxStore);
    }

    @Override
    public long getId(ClipboardDataEntity entity) {
        return idGetter.getId(entity);
    }

    @Override
    public long put(final ClipboardDataEntity entity) {
        // Null strings and a null timestamp are passed with column ID 0, so they stay unset.
        String deviceName = entity.getDeviceName();
        // For example, a null deviceName gives index 0, and the string is then ignored.
        int deviceNameIndex = deviceName != null ? deviceNameColumnId : 0;
        String content = entity.getContent();
        int contentIndex = content != null ? contentColumnId : 0;
        Long timestamp = entity.getTimestamp();
        // The numeric slot cannot take null, so a null timestamp is sent as 0; its index of 0
        // means the value is never stored.
        int timestampIndex = timestamp != null ? timestampColumnId : 0;

        // Flag 3 opens and completes the put in one call. A null id counts as a new object.
        long id = collect313311(cursor,
                idGetter.getId(entity), 3,
                deviceNameIndex, deviceName,
                contentIndex, content,
                0, null,
                0, null,
                timestampIndex, timestampIndex != 0 ? timestamp : 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0.0f,
                0, 0.0);
        // Writing the assigned id back means a later put of the same object updates it instead of
        // adding a copy.
        entity.setId(id);
        return id;
    }

    /**
     * Lets the store build this cursor for a transaction without reflection.
     */
    static final class Factory implements CursorFactory<ClipboardDataEntity> {
        @Override
        public Cursor<ClipboardDataEntity> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new ClipboardDataEntityCursor(tx, cursor, boxStore);
        }
    }
}
