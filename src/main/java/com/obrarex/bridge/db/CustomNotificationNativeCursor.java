/*
 * Writes CustomNotificationNative objects into the ObjectBox store within one transaction. The
 * factory creates a new cursor for each transaction handle, and put sends the entity's columns to
 * the native cursor in two collect calls: the first carries the four text columns, the second the
 * key string, the timestamp and the uid, and the id it returns is written back to the entity.
 */
package com.obrarex.bridge.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;

/**
 * Cursor class for {@link CustomNotificationNative}.
 */

public final class CustomNotificationNativeCursor extends Cursor<CustomNotificationNative> {
    private static final CustomNotificationNativeInfo.IdGetter idGetter = CustomNotificationNativeInfo.idGetter;

    /**
     * Column ids come from the properties' model ids, not their ordinals; keyColumnId is 8 while
     * the key's ordinal is 6.
     */
    private final static int packageNameColumnId = CustomNotificationNativeInfo.packageNameProperty.id;
    private final static int appNameColumnId = CustomNotificationNativeInfo.appNameProperty.id;
    private final static int titleColumnId = CustomNotificationNativeInfo.titleProperty.id;
    private final static int messageColumnId = CustomNotificationNativeInfo.messageProperty.id;
    private final static int timestampColumnId = CustomNotificationNativeInfo.timestampProperty.id;
    private final static int keyColumnId = CustomNotificationNativeInfo.keyProperty.id;

    public CustomNotificationNativeCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CustomNotificationNativeInfo.instance, boxStore);
    }

    @Override
    public long getId(CustomNotificationNative entity) {
        return idGetter.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(final CustomNotificationNative entity) {
        String packageName = entity.getPackageName();
        // A null string gets column id 0, which tells the native collect call to skip that slot,
        // so nothing is written for it.
        int packageNameIndex = packageName != null ? packageNameColumnId : 0;
        String appName = entity.getAppName();
        int appNameIndex = appName != null ? appNameColumnId : 0;
        String title = entity.getTitle();
        int titleIndex = title != null ? titleColumnId : 0;
        String message = entity.getMessage();
        int messageIndex = message != null ? messageColumnId : 0;

        // Flag 1 opens a multi-call put and no id is passed yet; the later call with flag 2
        // completes it.
        collect400000(cursor,
                0, 1,
                packageNameIndex, packageName,
                appNameIndex, appName,
                titleIndex, title,
                messageIndex, message);

        String key = entity.getKey();
        int keyIndex = key != null ? keyColumnId : 0;
        // The uid goes in here; if it is 0 the store assigns a new id, which is returned.
        long id = collect313311(cursor,
                entity.getUid(), 2,
                keyIndex, key,
                0, null,
                0, null,
                0, null,
                timestampColumnId, entity.getTimestamp(),
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0,
                0, 0.0f,
                0, 0.0);
        entity.setUid(id);
        return id;
    }

    static final class Factory implements io.objectbox.internal.CursorFactory<CustomNotificationNative> {
        @Override
        public Cursor<CustomNotificationNative> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CustomNotificationNativeCursor(tx, cursor, boxStore);
        }
    }
}
