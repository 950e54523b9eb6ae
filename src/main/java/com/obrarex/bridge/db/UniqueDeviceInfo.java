/*
 * Describes the UniqueDevice table to the ObjectBox store: eight properties keyed by the long uid,
 * the cursor factory that writes rows and the id getter that reads uid. UniqueDeviceCursor reads
 * its column ids from these Property objects. The static fields are declared in dependency order:
 * instance before the properties, and allProperties and primaryKeyProperty after them.
 */
package com.obrarex.bridge.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;

/**
 * Properties for entity "UniqueDevice". Can be used for QueryBuilder and for referencing DB names.
 */
public final class UniqueDeviceInfo implements EntityInfo<UniqueDevice> {

    public static final Class<UniqueDevice> entityClass = UniqueDevice.class;

    public static final CursorFactory<UniqueDevice> cursorFactory = new UniqueDeviceCursor.Factory();
    static final IdGetter idGetter = new IdGetter();

    public static final UniqueDeviceInfo instance = new UniqueDeviceInfo();

    public static final Property uidProperty = new Property(instance, 0, 1, long.class, "uid", true, "uid");

    /**
     * This int id holds the device's JSON Id value and is a plain column; the key is uid.
     */
    public static final Property idProperty = new Property(instance, 1, 2, int.class, "id");

    public static final Property firebaseTokenProperty = new Property(instance, 2, 3, String.class, "firebaseToken");

    public static final Property nameProperty = new Property(instance, 3, 4, String.class, "name");

    public static final Property modelProperty = new Property(instance, 4, 5, String.class, "model");

    public static final Property selectedProperty = new Property(instance, 5, 6, boolean.class, "selected");

    public static final Property emailProperty = new Property(instance, 6, 7, String.class, "email");

    public static final Property isCurrentDeviceProperty = new Property(instance, 7, 8, boolean.class, "isCurrentDevice");

    /**
     * Listed in ordinal order; in this entity each model id is its ordinal plus one, e.g. selected
     * has ordinal 5 and id 6.
     */
    public static final Property[] allProperties = {
            uidProperty,
            idProperty,
            firebaseTokenProperty,
            nameProperty,
            modelProperty,
            selectedProperty,
            emailProperty,
            isCurrentDeviceProperty
    };

    public static final Property primaryKeyProperty = uidProperty;

    @Override
    public Property[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Class<UniqueDevice> getEntityClass() {
        return entityClass;
    }

    @Override
    public IdGetter getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<UniqueDevice> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public String getEntityName() {
        return "UniqueDevice";
    }

    @Override
    public String getDbName() {
        return "UniqueDevice";
    }

    @Override
    public int getEntityId() {
        // Entity id 3; it must differ from the ids of the other entities in the store.
        return 3;
    }

    @Override
    public Property getIdProperty() {
        return primaryKeyProperty;
    }

    static final class IdGetter implements io.objectbox.internal.IdGetter<UniqueDevice> {
        @Override
        public long getId(UniqueDevice object) {
            // Returns the primitive uid directly; 0 means the object has not been put yet.
            return object.getUid();
        }
    }

}
