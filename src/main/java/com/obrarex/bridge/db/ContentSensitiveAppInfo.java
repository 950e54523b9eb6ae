/*
 * Describes the ContentSensitiveApp table to the ObjectBox store: a long uid key and a packageName
 * string, plus the cursor factory and id getter the store uses. The shared instance is created
 * before the two properties that refer to it, and allProperties is built after them, so moving
 * these declarations would leave nulls in their place.
 */
package com.obrarex.bridge.db;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;

/**
 * Properties for entity "ContentSensitiveApp". Can be used for QueryBuilder and for referencing DB names.
 */
public final class ContentSensitiveAppInfo implements EntityInfo<ContentSensitiveApp> {

    public static final Class<ContentSensitiveApp> entityClass = ContentSensitiveApp.class;

    public static final CursorFactory<ContentSensitiveApp> cursorFactory = new ContentSensitiveAppCursor.Factory();
    static final IdGetter idGetter = new IdGetter();

    public static final ContentSensitiveAppInfo instance = new ContentSensitiveAppInfo();

    /**
     * The uid key is a primitive long, so it is never null; 0 marks an object not yet stored.
     */
    public static final Property uidProperty = new Property(instance, 0, 1, long.class, "uid", true, "uid");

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
    public Class<ContentSensitiveApp> getEntityClass() {
        return entityClass;
    }

    @Override
    public IdGetter getIdGetter() {
        return idGetter;
    }

    @Override
    public CursorFactory<ContentSensitiveApp> getCursorFactory() {
        return cursorFactory;
    }

    @Override
    public String getEntityName() {
        return "ContentSensitiveApp";
    }

    @Override
    public String getDbName() {
        return "ContentSensitiveApp";
    }

    @Override
    public int getEntityId() {
        // Entity id 5 must stay distinct from the other entities' ids in this store; the entities
        // described here use 1 through 6.
        return 5;
    }

    @Override
    public Property getIdProperty() {
        return primaryKeyProperty;
    }

    static final class IdGetter implements io.objectbox.internal.IdGetter<ContentSensitiveApp> {
        @Override
        public long getId(ContentSensitiveApp object) {
            return object.getUid();
        }
    }

}
