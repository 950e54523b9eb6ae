/*
 * Describes the WhitelistApp table to the ObjectBox store: a long uid key and a packageName
 * string, with the cursor factory and id getter it uses. WhitelistApp's queries refer to the
 * packageNameProperty defined here. The shared instance is created before the properties that take
 * it as owner.
 */
package com.obrarex.bridge.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;

/**
 * Properties for entity "WhitelistApp". Can be used for QueryBuilder and for referencing DB names.
 */
public final class WhitelistAppInfo implements EntityInfo<WhitelistApp> {

    public static final Class<WhitelistApp> entityClass = WhitelistApp.class;

    public static final CursorFactory<WhitelistApp> cursorFactory = new WhitelistAppCursor.Factory();
    static final IdGetter idGetter = new IdGetter();

    public static final WhitelistAppInfo instance = new WhitelistAppInfo();

    public static final Property uidProperty = new Property(instance, 0, 1, long.class, "uid", true, "uid");

    /**
     * Ordinal 1 is its slot in allProperties; model id 2 is the column id WhitelistAppCursor
     * writes.
     */
    public static final Property packageNameProperty = new Property(instance, 1, 2, String.class, "packageName");

    public static final Property[] allProperties = {
            uidProperty,
            packageNameProperty
    };

    public static final Property primaryKeyProperty = uidProperty;

    @Override
    public Property[] getAllProperties() {
        return allProperties;
    }

    @Override
    public Class<WhitelistApp> getEntityClass() {
        return entityClass;
    }

    @Override
    public IdGetter getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<WhitelistApp> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public String getEntityName() {
        return "WhitelistApp";
    }

    @Override
    public String getDbName() {
        return "WhitelistApp";
    }

    @Override
    public int getEntityId() {
        // Entity id 4, which must not clash with another entity's id in the store.
        return 4;
    }

    @Override
    public Property getIdProperty() {
        return primaryKeyProperty;
    }

    static final class IdGetter implements io.objectbox.internal.IdGetter<WhitelistApp> {
        @Override
        public long getId(WhitelistApp object) {
            // The primitive uid is returned as is; 0 marks an object not stored yet.
            return object.getUid();
        }
    }

}
