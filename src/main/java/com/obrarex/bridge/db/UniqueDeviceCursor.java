/*
 * Writes UniqueDevice objects into the ObjectBox store. put sends the four nullable strings in a
 * first collect call, then the int id, the two booleans and the uid in a second call that
 * completes the put, and writes the id the store returns back into the entity's uid.
 */
package com.obrarex.bridge.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor class for {@link UniqueDevice}.
 */

public final class UniqueDeviceCursor extends Cursor<UniqueDevice> {
    private static final UniqueDeviceInfo.IdGetter idGetter = UniqueDeviceInfo.idGetter;

    /**
     * Column ids are the model property ids from UniqueDeviceInfo, read once when the class loads.
     */
    private final static int idColumnId = UniqueDeviceInfo.idProperty.id;
    private final static int firebaseTokenColumnId = UniqueDeviceInfo.firebaseTokenProperty.id;
    private final static int nameColumnId = UniqueDeviceInfo.nameProperty.id;
    private final static int modelColumnId = UniqueDeviceInfo.modelProperty.id;
    private final static int selectedColumnId = UniqueDeviceInfo.selectedProperty.id;
    private final static int emailColumnId = UniqueDeviceInfo.emailProperty.id;
    private final static int isCurrentDeviceColumnId = UniqueDeviceInfo.isCurrentDeviceProperty.id;

    public UniqueDeviceCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, UniqueDeviceInfo.instance, boxStore);
    }

    @Override
    public long getId(UniqueDevice entity) {
        return idGetter.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(final UniqueDevice entity) {
        String firebaseToken = entity.getFirebaseToken();
        // Null strings map to column id 0, so the collect call skips them.
        int firebaseTokenIndex = firebaseToken != null ? firebaseTokenColumnId : 0;
        String name = entity.getName();
        int nameIndex = name != null ? nameColumnId : 0;
        String model = entity.getModel();
        int modelIndex = model != null ? modelColumnId : 0;
        String email = entity.getEmail();
        int emailIndex = email != null ? emailColumnId : 0;

        collect400000(cursor,
                0, 1,
                firebaseTokenIndex, firebaseToken,
                nameIndex, name,
                modelIndex, model,
                emailIndex, email);

        // Booleans go in as ints: true is 1, false 0. Flag 2 completes the put begun with flag 1;
        // a uid of 0 makes the store assign a new id.
        long id = collect004000(cursor,
                entity.getUid(), 2,
                idColumnId, entity.getId(),
                selectedColumnId, entity.isSelected() ? 1 : 0,
                isCurrentDeviceColumnId, entity.isCurrentDevice() ? 1 : 0,
                0, 0);
        // Writing the id back means a later put of the same object updates this row instead of
        // adding another.
        entity.setUid(id);
        return id;
    }

    static final class Factory implements io.objectbox.internal.CursorFactory<UniqueDevice> {
        @Override
        public Cursor<UniqueDevice> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new UniqueDeviceCursor(tx, cursor, boxStore);
        }
    }
}
