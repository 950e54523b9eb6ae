package com.obrarex.bridge.db;

import io.objectbox.Property;

/**
 * Properties for entity "ContentSensitiveApp". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ContentSensitiveAppInfo implements db.b_2<ContentSensitiveApp> {

    public static final Class<ContentSensitiveApp> entityClass = ContentSensitiveApp.class;

    public static final hb.b_2 cursorFactory = new ContentSensitiveAppCursor.Factory();
    static final IdGetter idGetter = new IdGetter();

    public static final ContentSensitiveAppInfo instance = new ContentSensitiveAppInfo();

    /**
     * Primary key. As a primitive long it is 0 on a new object until the cursor writes back the ID
     * assigned on put.
     */
    public static final Property uidProperty = new Property(instance, 0, 1, long.class, "uid", true, "uid");

    public static final Property packageNameProperty = new Property(instance, 1, 2, String.class, "packageName");

    /**
     * Array order must match the first number of each property: uid is 0 and packageName is 1.
     */
    public static final Property[] allProperties = {
            uidProperty,
            packageNameProperty
    };

    public static final Property primaryKeyProperty = uidProperty;

    @Override
    public Property[] n() {
        return allProperties;
    }

    @Override
    public Class<ContentSensitiveApp> o() {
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
        return "ContentSensitiveApp";
    }

    /**
     * Returns the raw uid, where 0 marks an object that has not been stored yet.
     */
    static final class IdGetter implements hb.c_2<ContentSensitiveApp> {
        @Override
        public long a(ContentSensitiveApp object) {
            return object.getUid();
        }
    }

}
