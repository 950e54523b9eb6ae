/*
 * A plain holder. Label, package and icon are fixed at construction, while the whitelisted and
 * content-sensitive flags have setters, so a list can flip them in place on the same object.
 */
package models;

import android.graphics.drawable.Drawable;

/**
 * One installed app in the app settings list: its label, package, icon, and whether it is
 * whitelisted and content-sensitive.
 */
public class AppInfo {
    private final String label;
    private final String packageName;
    private final Drawable icon;
    /**
     * Mutable, unlike the three fields above. The setter changes only this object and writes no
     * stored setting.
     */
    private boolean whitelisted;
    /**
     * Like whitelisted, it is set at construction and changed only through its setter.
     */
    private boolean contentSensitive;

    public AppInfo(String label, String packageName, Drawable icon, boolean whitelisted, boolean contentSensitive) {
        this.label = label;
        this.packageName = packageName;
        this.icon = icon;
        this.whitelisted = whitelisted;
        this.contentSensitive = contentSensitive;
    }

    public String getLabel() {
        return label;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public boolean isWhitelisted() {
        return whitelisted;
    }

    public void setWhitelisted(boolean whitelisted) {
        this.whitelisted = whitelisted;
    }

    public boolean isContentSensitive() {
        return contentSensitive;
    }

    public void setContentSensitive(boolean contentSensitive) {
        this.contentSensitive = contentSensitive;
    }
}
