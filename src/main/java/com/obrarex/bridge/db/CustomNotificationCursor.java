/*
 * Writes a CustomNotification through three chained native calls, because each collect call shown
 * takes four property slots. The first two calls carry the eight string columns, four at a time.
 * The last carries the three numeric columns and the uid, and returns the store ID. Only that
 * final call's return value is used and written back into the entity.
 */
package com.obrarex.bridge.db;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Cursor class for {@link CustomNotification}.
 */
public final class CustomNotificationCursor extends Cursor<CustomNotification> {
    /**
     * Reads the entity's uid for getId.
     */
    private static final CustomNotificationInfo.IdGetter idGetter = CustomNotificationInfo.idGetter;

    /**
     * Static copies of the property IDs in CustomNotificationInfo; they must match IDs 2 to 11 and
     * 14 in ObjectBoxConfig.
     */
    private final static int appNameColumnId = CustomNotificationInfo.appNameProperty.id;
    private final static int titleColumnId = CustomNotificationInfo.titleProperty.id;
    private final static int messageColumnId = CustomNotificationInfo.messageProperty.id;
    private final static int senderTokenColumnId = CustomNotificationInfo.senderTokenProperty.id;
    private final static int keyColumnId = CustomNotificationInfo.keyProperty.id;
    /**
     * Column of the notification's own int id. The store key uid goes separately, as the id
     * argument of the final call.
     */
    private final static int idColumnId = CustomNotificationInfo.idProperty.id;
    private final static int actionsColumnId = CustomNotificationInfo.actionsProperty.id;
    private final static int timestampColumnId = CustomNotificationInfo.timestampProperty.id;
    private final static int deviceNameColumnId = CustomNotificationInfo.deviceNameProperty.id;
    private final static int encryptedColumnId = CustomNotificationInfo.encryptedProperty.id;
    private final static int packageNameColumnId = CustomNotificationInfo.packageNameProperty.id;

    public CustomNotificationCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CustomNotificationInfo.instance, boxStore);
    }

    @Override
    public long getId(CustomNotification entity) {
        return idGetter.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(final CustomNotification entity) {
        // A null string is passed with column ID 0, so the property stays unset.
        String appName = entity.getAppName();
        // For example, a null title gives index 0, and that column is skipped.
        int appNameIndex = appName != null ? appNameColumnId : 0;
        String title = entity.getTitle();
        int titleIndex = title != null ? titleColumnId : 0;
        String message = entity.getMessage();
        int messageIndex = message != null ? messageColumnId : 0;
        String senderToken = entity.getSenderToken();
        int senderTokenIndex = senderToken != null ? senderTokenColumnId : 0;

        // Flag 1 opens a put in three parts, with the first four strings.
        collect400000(cursor,
                0, 1,
                appNameIndex, appName,
                titleIndex, title,
                messageIndex, message,
                senderTokenIndex, senderToken);

        // The second call passes 0 where the final call passes the uid; only the last call
        // identifies the object.
        String key = entity.getKey();
        int keyIndex = key != null ? keyColumnId : 0;
        String actions = entity.getActions();
        int actionsIndex = actions != null ? actionsColumnId : 0;
        String deviceName = entity.getDeviceName();
        int deviceNameIndex = deviceName != null ? deviceNameColumnId : 0;
        String packageName = entity.getPackageName();
        int packageNameIndex = packageName != null ? packageNameColumnId : 0;

        // Flag 0 adds the other four strings.
        collect400000(cursor,
                0, 0,
                keyIndex, key,
                actionsIndex, actions,
                deviceNameIndex, deviceName,
                packageNameIndex, packageName);

        // Flag 2 completes the put with the numeric columns; encrypted is written as 1 or 0.
        long id = collect004000(cursor,
                entity.getUid(), 2,
                timestampColumnId, entity.getTimestamp(),
                idColumnId, entity.getId(),
                encryptedColumnId, entity.isEncrypted() ? 1 : 0,
                0, 0);
        // timestamp, id and encrypted are primitives and are always written. A timestamp of 0 is
        // stored as 0, not left unset.
        entity.setUid(id);
        return id;
    }

    /**
     * Lets the store create this cursor for a transaction.
     */
    static final class Factory implements CursorFactory<CustomNotification> {
        @Override
        public Cursor<CustomNotification> createCursor(Transaction tx, long cursor, BoxStore boxStore) {
            return new CustomNotificationCursor(tx, cursor, boxStore);
        }
    }
}
