/*
 * Holds one device record that Jackson reads from JSON and ObjectBox stores. Jackson maps the
 * capitalized JSON keys onto the annotated fields and ignores keys it does not know, while uid is
 * the store's own key, separate from the JSON Id value.
 */
package com.obrarex.bridge.db;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.objectbox.annotation.Entity;

@JsonIgnoreProperties(ignoreUnknown = true)
@Entity
public class UniqueDevice {

    /**
     * Store key assigned on put; 0 until then.
     */
    private long uid;

    @JsonProperty("FirebaseToken")
    private String firebaseToken;

    @JsonProperty("Name")
    private String name;

    @JsonProperty("Model")
    private String model;

    @JsonProperty("Selected")
    private boolean selected;

    @JsonProperty("Email")
    private String email;

    @JsonProperty("Id")
    private int id;

    /**
     * Kept in the store but carries no JsonProperty name.
     */
    private boolean isCurrentDevice;

    /**
     * Jackson builds instances through this no-argument constructor.
     */
    public UniqueDevice(){

    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getFirebaseToken() {
        return firebaseToken;
    }

    public String getName() {
        return name;
    }

    public String getModel() {
        return model;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getEmail() {
        return email;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isCurrentDevice() {
        return isCurrentDevice;
    }

    public void setCurrentDevice(boolean currentDevice) {
        isCurrentDevice = currentDevice;
    }

    public int getId() {
        return id;
    }
}
