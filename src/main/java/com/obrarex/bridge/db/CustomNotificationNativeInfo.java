/*
 * Describes the CustomNotificationNative table to the ObjectBox store: seven properties with a
 * long uid key, the cursor factory used to write rows and the id getter that reads uid.
 * CustomNotificationNativeCursor takes its column ids from these Property objects when it loads.
 * Every overridden method returns a static field or a constant.
 */
package com.obrarex.bridge.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;

/**
 * Properties for entity "CustomNotificationNative". Can be used for QueryBuilder and for referencing DB names.
 */
public final class CustomNotificationNativeInfo implements EntityInfo<CustomNotificationNative> {

    public static final Class<CustomNotificationNative> entityClass = CustomNotificationNative.class;

    public static final CursorFactory<CustomNotificationNative> cursorFactory = new CustomNotificationNativeCursor.Factory();
    static final IdGetter idGetter = new IdGetter();

    /**
     * Created before the Property fields because each takes it as owner; static fields initialize
     * top to bottom.
     */
    public static final CustomNotificationNativeInfo instance = new CustomNotificationNativeInfo();

    public static final Property uidProperty = new Property(instance, 0, 1, long.class, "uid", true, "uid");

    public static final Property packageNameProperty = new Property(instance, 1, 2, String.class, "packageName");

    public static final Property appNameProperty = new Property(instance, 2, 3, String.class, "appName");

    public static final Property titleProperty = new Property(instance, 3, 4, String.class, "title");

    public static final Property messageProperty = new Property(instance, 4, 5, String.class, "message");

    public static final Property timestampProperty = new Property(instance, 5, 6, long.class, "timestamp");

    /**
     * Ordinal 6 but model id 8; the cursor writes the key using 8, and no property here has id 7.
     */
    public static final Property keyProperty = new Property(instance, 6, 8, String.class, "key");

    public static final Property[] allProperties = {
            uidProperty,
            packageNameProperty,
            appNameProperty,
            titleProperty,
            messageProperty,
            timestampProperty,
            keyProperty
    };

    /**
     * The uid property serves as the primary key, and IdGetter reads the same field.
     */
    public static final Property primaryKeyProperty = uidProperty;

    @Override
    public Property[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Class<CustomNotificationNative> getEntityClass() {
        return entityClass;
    }

    @Override
    public IdGetter getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<CustomNotificationNative> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public String getEntityName() {
        return "CustomNotificationNative";
    }

    @Override
    public String getDbName() {
        return "CustomNotificationNative";
    }

    @Override
    public int getEntityId() {
        return 2;
    }

    @Override
    public Property getIdProperty() {
        return primaryKeyProperty;
    }

    static final class IdGetter implements io.objectbox.internal.IdGetter<CustomNotificationNative> {
        @Override
        public long getId(CustomNotificationNative object) {
            // uid is a primitive long, so it is never null, and 0 means the object is not yet
            // stored.
            return object.getUid();
        }
    }

}
