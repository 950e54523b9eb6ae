/*
 * Abstract list-row binding holding four view references set once in the constructor, plus one
 * bindable AppInfo field. The subclass implements setItem, which takes a nullable AppInfo.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import models.AppInfo;

/**
 * Row binding for one app entry: icon, title, contentSensitiveIcon and toggle, bound to an AppInfo.
 */
public abstract class SwitchItemBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView icon;

    @NonNull
    public final TextView title;

    @NonNull
    public final AppCompatImageView contentSensitiveIcon;

    @NonNull
    public final SwitchCompat toggle;

    /**
     * Protected and bindable. It is written through setItem, which accepts null.
     */
    @Bindable
    protected AppInfo item;

    /**
     * Views arrive in the order icon, title, contentSensitiveIcon, toggle, and the subclass must
     * pass them that way.
     */
    protected SwitchItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
            @NonNull AppCompatImageView icon, @NonNull TextView title, @NonNull AppCompatImageView contentSensitiveIcon,
            @NonNull SwitchCompat toggle) {
        super(_bindingComponent, _root, _localFieldCount);
        this.icon = icon;
        this.title = title;
        this.contentSensitiveIcon = contentSensitiveIcon;
        this.toggle = toggle;
    }

    public abstract void setItem(@Nullable AppInfo item);

}
