/*
 * Describes the ClipboardDataEntity table to the ObjectBox store: its four properties, its id
 * property, the cursor factory that writes rows and the getter that reads an entity's key. Static
 * fields are built in declaration order, so the shared instance exists before each Property that
 * refers to it, and allProperties is filled only after every property. The overridden methods hand
 * back these static objects or constants.
 */
package com.obrarex.bridge.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;

/**
 * Properties for entity "ClipboardDataEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ClipboardDataEntityInfo implements EntityInfo<ClipboardDataEntity> {

    public static final Class<ClipboardDataEntity> entityClass = ClipboardDataEntity.class;

    public static final CursorFactory<ClipboardDataEntity> cursorFactory = new ClipboardDataEntityCursor.Factory();
    static final IdGetter idGetter = new IdGetter();

    public static final ClipboardDataEntityInfo instance = new ClipboardDataEntityInfo();

    /**
     * Arguments are owner, ordinal (the position in allProperties), model property id (the column
     * id cursors use), Java type, name, the id flag and the database name. The id here is a boxed
     * Long, so it can be null.
     */
    public static final Property idProperty = new Property(instance, 0, 1, Long.class, "id", true, "id");

    public static final Property deviceNameProperty = new Property(instance, 1, 2, String.class, "deviceName");

    public static final Property contentProperty = new Property(instance, 2, 3, String.class, "content");

    public static final Property timestampProperty = new Property(instance, 3, 4, Long.class, "timestamp");

    public static final Property[] allProperties = {
            idProperty,
            deviceNameProperty,
            contentProperty,
            timestampProperty
    };

    public static final Property primaryKeyProperty = idProperty;

    @Override
    public Property[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Class<ClipboardDataEntity> getEntityClass() {
        return entityClass;
    }

    @Override
    public IdGetter getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<ClipboardDataEntity> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public String getEntityName() {
        return "ClipboardDataEntity";
    }

    @Override
    public String getDbName() {
        return "ClipboardDataEntity";
    }

    @Override
    public int getEntityId() {
        return 6;
    }

    @Override
    public Property getIdProperty() {
        return primaryKeyProperty;
    }

    static final class IdGetter implements io.objectbox.internal.IdGetter<ClipboardDataEntity> {
        @Override
        public long getId(ClipboardDataEntity object) {
            Long id = object.getId();
            // A null id is reported as 0, which ObjectBox treats as a new object, so a put assigns
            // it a fresh id.
            return id != null ? id : 0;
        }
    }

}
