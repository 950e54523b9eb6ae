package com.obrarex.bridge.db;

import io.objectbox.Property;

/**
 * Properties for entity "ClipboardDataEntity". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ClipboardDataEntityInfo implements db.b_2<ClipboardDataEntity> {

    public static final Class<ClipboardDataEntity> entityClass = ClipboardDataEntity.class;

    public static final hb.b_2 cursorFactory = new ClipboardDataEntityCursor.Factory();
    static final IdGetter idGetter = new IdGetter();

    public static final ClipboardDataEntityInfo instance = new ClipboardDataEntityInfo();

    /**
     * The numbers are the position in allProperties followed by the property ID in the stored
     * model. Keep both unchanged, or existing data will not be read back correctly.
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
    public Property[] n() {
        return allProperties;
    }

    @Override
    public Class<ClipboardDataEntity> o() {
        return entityClass;
    }

    @Override
    public hb.c_2 l() {
        return idGetter;
    }

    @Override
    public hb.b_2 v() {
        return cursorFactory;
    }

    @Override
    public String t() {
        return "ClipboardDataEntity";
    }

    /**
     * Here the id is a boxed Long. A null id is reported as 0, which the store treats as a new
     * object, so it receives an ID on its first put.
     */
    static final class IdGetter implements hb.c_2<ClipboardDataEntity> {
        @Override
        public long a(ClipboardDataEntity object) {
            Long id = object.getId();
            return id != null ? id : 0;
        }
    }

}
