package com.obrarex.bridge.db;

import io.objectbox.Property;

/**
 * Properties for entity "WhitelistApp". Can be used for QueryBuilder and for referencing DB names.
 */
public final class WhitelistAppInfo implements db.b_2<WhitelistApp> {

    public static final Class<WhitelistApp> entityClass = WhitelistApp.class;

    public static final hb.b_2 cursorFactory = new WhitelistAppCursor.CursorFactory();
    static final IdGetter idGetter = new IdGetter();

    public static final WhitelistAppInfo instance = new WhitelistAppInfo();

    public static final Property uidProperty = new Property(instance, 0, 1, long.class, "uid", true, "uid");

    /**
     * The cursor and the package-name queries in WhitelistApp both use this property, so a change
     * here affects both storage and lookups.
     */
    public static final Property packageNameProperty = new Property(instance, 1, 2, String.class, "packageName");

    /**
     * Order follows the first number of each property: uid is 0 and packageName is 1.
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
    public Class<WhitelistApp> o() {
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
        return "WhitelistApp";
    }

    /**
     * Returns uid, where 0 means the entry has not been stored yet. The cursor writes the assigned
     * ID back after a put.
     */
    static final class IdGetter implements hb.c_2<WhitelistApp> {
        @Override
        public long a(WhitelistApp object) {
            return object.getUid();
        }
    }

}
