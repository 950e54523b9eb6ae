/*
 * Keeps the six views of one notification row together with the state a subclass binds into them:
 * a custom notification, a native one, a device name and a boxed visibility flag. The fields are
 * protected so the subclass can read them in executeBindings, and the views are final and set once
 * in the constructor.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.ViewDataBinding;

import com.obrarex.bridge.db.CustomNotification;
import com.obrarex.bridge.db.CustomNotificationNative;

/**
 * Holds the notification row views and four variables. Subclasses choose the dirty bit each setter
 * marks and how executeBindings() chooses between the custom and native notifications.
 */
public abstract class NotificationBaseBinding extends ViewDataBinding {
	public final AppCompatImageView appIcon;
	public final TextView titleText;
	public final TextView appNameText;
	public final TextView packageText;
	public final TextView deviceNameText;
	public final TextView bodyText;
	protected CustomNotification notification;
	protected CustomNotificationNative notificationNative;
	protected String deviceName;
	/**
	 * Boxed, so it can be null before any value is set.
	 */
	protected Boolean visible;

	/**
	 * Five of the views are TextView and are matched by position, so a reordering still compiles
	 * but puts text into the wrong view.
	 */
	protected NotificationBaseBinding(Object bindingComponent, View root, int localFieldCount,
			AppCompatImageView appIcon, TextView titleText, TextView appNameText,
			TextView packageText, TextView deviceNameText, TextView bodyText) {
		super(bindingComponent, root, localFieldCount);
		this.appIcon = appIcon;
		this.titleText = titleText;
		this.appNameText = appNameText;
		this.packageText = packageText;
		this.deviceNameText = deviceNameText;
		this.bodyText = bodyText;
	}

	public abstract void setNotification(CustomNotification notification);

	public abstract void setNotificationNative(CustomNotificationNative notificationNative);

	public abstract void setVisible(Boolean visible);

	public abstract void setDeviceName(String deviceName);
}
