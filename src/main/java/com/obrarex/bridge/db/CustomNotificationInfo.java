/*
 * Describes the CustomNotification table to the ObjectBox store: twelve properties led by the long
 * uid key, together with the cursor factory and the id getter that reads uid. Queries can
 * reference these static Property objects, and the store reads the metadata through the overridden
 * methods, each of which returns a static field or a constant.
 */
package com.obrarex.bridge.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;

/**
 * Properties for entity "CustomNotification". Can be used for QueryBuilder and for referencing DB names.
 */
public final class CustomNotificationInfo implements EntityInfo<CustomNotification> {

    public static final Class<CustomNotification> entityClass = CustomNotification.class;

    public static final CursorFactory<CustomNotification> cursorFactory = new CustomNotificationCursor.Factory();
    static final IdGetter idGetter = new IdGetter();

    /**
     * Must be declared before the Property fields below, since each one is constructed with it;
     * Java initializes static fields in declaration order.
     */
    public static final CustomNotificationInfo instance = new CustomNotificationInfo();

    public static final Property uidProperty = new Property(instance, 0, 1, long.class, "uid", true, "uid");

    public static final Property appNameProperty = new Property(instance, 1, 2, String.class, "appName");

    public static final Property titleProperty = new Property(instance, 2, 3, String.class, "title");

    public static final Property messageProperty = new Property(instance, 3, 4, String.class, "message");

    public static final Property senderTokenProperty = new Property(instance, 4, 5, String.class, "senderToken");

    public static final Property keyProperty = new Property(instance, 5, 6, String.class, "key");

    /**
     * This id property is an ordinary int column, unrelated to the uid primary key.
     */
    public static final Property idProperty = new Property(instance, 6, 7, int.class, "id");

    public static final Property actionsProperty = new Property(instance, 7, 8, String.class, "actions");

    public static final Property timestampProperty = new Property(instance, 8, 9, long.class, "timestamp");

    public static final Property deviceNameProperty = new Property(instance, 9, 10, String.class, "deviceName");

    public static final Property encryptedProperty = new Property(instance, 10, 11, boolean.class, "encrypted");

    /**
     * Ordinal and model id differ here: ordinal 11 is the slot in allProperties, while 14 is the
     * property id in the model, so code that needs a column id must read .id rather than count
     * positions.
     */
    public static final Property packageNameProperty = new Property(instance, 11, 14, String.class, "packageName");

    /**
     * Order matches each property's ordinal, 0 through 11.
     */
    public static final Property[] allProperties = {
            uidProperty,
            appNameProperty,
            titleProperty,
            messageProperty,
            senderTokenProperty,
            keyProperty,
            idProperty,
            actionsProperty,
            timestampProperty,
            deviceNameProperty,
            encryptedProperty,
            packageNameProperty
    };

    /**
     * getIdProperty returns this, so the key is uid, not the int id column.
     */
    public static final Property primaryKeyProperty = uidProperty;

    @Override
    public Property[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Class<CustomNotification> getEntityClass() {
        return entityClass;
    }

    @Override
    public IdGetter getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<CustomNotification> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public String getEntityName() {
        return "CustomNotification";
    }

    @Override
    public String getDbName() {
        return "CustomNotification";
    }

    @Override
    public int getEntityId() {
        return 1;
    }

    @Override
    public Property getIdProperty() {
        return primaryKeyProperty;
    }

    static final class IdGetter implements io.objectbox.internal.IdGetter<CustomNotification> {
        @Override
        public long getId(CustomNotification object) {
            return object.getUid();
        }
    }

}
