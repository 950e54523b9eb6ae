/*
 * Clipboard entity with a boxed Long id and a boxed timestamp, so both may be null.
 * Companion.insert stores an entity in the app's clipboard box. On insert the store assigns the id
 * and writes it back into the entity through the cursor.
 */
package com.obrarex.bridge.db;

import com.obrarex.bridge.utils.ApplicationClass;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * Text received from another device for the clipboard history. Callers reach insert through the
 * static Companion field.
 */
@Entity
public class ClipboardDataEntity {

    /**
     * The private constructor makes this the only Companion instance.
     */
    public static final Companion Companion = new Companion();

    /**
     * Boxed, so it is null before the first put. ObjectBoxConfig marks this property
     * NON_PRIMITIVE_TYPE to match.
     */
    @Id
    private Long id;

    private String deviceName;

    private String content;

    /**
     * Null leaves the timestamp column unset when stored.
     */
    private Long timestamp;

    public ClipboardDataEntity() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public static final class Companion {

        private Companion() {
        }

        public void insert(ClipboardDataEntity entity) {
            // Inserts or updates, depending on the id; the cursor's put sets the id on entity
            // afterwards.
            ApplicationClass.getClipboardDataBox().put(entity);
        }
    }
}
