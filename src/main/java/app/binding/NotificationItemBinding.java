/*
 * Fills a notification row from four variables, each with its own dirty bit: 1 native
 * notification, 2 visibility, 4 custom notification, 8 device name, with 16 as the full-refresh
 * bit. Each setter stores its value, sets its bit, notifies the same property id setVariable maps,
 * and requests a rebind. executeBindings takes and zeroes the bits under the lock, reads the
 * values those bits affect and writes the views they cover. Texts come from the custom
 * notification when it is non-null, and from the native one otherwise.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obrarex.bridge.R;
import com.obrarex.bridge.db.CustomNotification;
import com.obrarex.bridge.db.CustomNotificationNative;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class NotificationItemBinding extends NotificationBaseBinding {
	private static final SparseIntArray viewIds;

	static {
		viewIds = new SparseIntArray();
		// Only appIcon needs an id entry. Slots 1 to 5 hold the text views that receive bound
		// values, and mapBindings fills them without this table.
		viewIds.put(R.id.appIcon, 6);
	}

	private final ConstraintLayout rootLayout;
	/**
	 * Starts with every bit set, so the first executeBindings() pass reads all four variables.
	 */
	private long dirtyFlags = -1L;

	public NotificationItemBinding(DataBindingComponent component, View view) {
		// Seven slots are the root plus six views.
		this(component, view, ViewDataBinding.mapBindings(component, view, 7, null, viewIds));
	}

	private NotificationItemBinding(DataBindingComponent component, View view, Object[] boundObjects) {
		// Slots 1 to 5 are title, app name, device name, body and package, so the package argument
		// comes from slot 5 and the device name from slot 3.
		super(
				component,
				view,
				0,
				(AppCompatImageView) boundObjects[6],
				(TextView) boundObjects[1],
				(TextView) boundObjects[2],
				(TextView) boundObjects[5],
				(TextView) boundObjects[3],
				(TextView) boundObjects[4]
		);
		// Clears the tags of every view that receives bound values and of the root before
		// setRootTag tags the root with this binding.
		titleText.setTag(null);
		appNameText.setTag(null);
		rootLayout = (ConstraintLayout) boundObjects[0];
		rootLayout.setTag(null);
		packageText.setTag(null);
		deviceNameText.setTag(null);
		bodyText.setTag(null);
		setRootTag(view);
		markDirty();
	}

	@Override
	public void setNotificationNative(CustomNotificationNative notificationNative) {
		// The field is stored before the bit is set, so the pass that the bit schedules reads the
		// new value.
		this.notificationNative = notificationNative;
		synchronized (this) {
			// Bit 1 is part of the 0x15 mask, so a new native notification re-chooses the title,
			// package and body.
			dirtyFlags |= 1L;
		}
		notifyPropertyChanged(9);
		super.requestRebind();
	}

	@Override
	public void setVisible(Boolean visible) {
		this.visible = visible;
		synchronized (this) {
			// Bit 2 is part of the 0x12 mask, so only the visibility of the title and app name is
			// recomputed.
			dirtyFlags |= 2L;
		}
		notifyPropertyChanged(11);
		super.requestRebind();
	}

	@Override
	public void setNotification(CustomNotification notification) {
		this.notification = notification;
		synchronized (this) {
			// Bit 4 is in both 0x15 and 0x14, so it refreshes the three texts and the app name.
			dirtyFlags |= 4L;
		}
		notifyPropertyChanged(8);
		super.requestRebind();
	}

	@Override
	public void setDeviceName(String deviceName) {
		this.deviceName = deviceName;
		synchronized (this) {
			// Bit 8 is only in mask 0x18, so only deviceNameText is rewritten.
			dirtyFlags |= 8L;
		}
		notifyPropertyChanged(13);
		super.requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			return dirtyFlags != 0L;
		}
	}

	public void markDirty() {
		synchronized (this) {
			// 16 is the full-refresh bit. Every mask in executeBindings() includes it, so all views are rebound.
			dirtyFlags = 16L;
		}
		requestRebind();
	}

	@Override
	protected void executeBindings() {
		long currentDirtyFlags;
		// Taking and zeroing the bits under the lock means a setter that runs during this pass
		// leaves its bit for the next pass instead of losing it.
		synchronized (this) {
			currentDirtyFlags = dirtyFlags;
			dirtyFlags = 0L;
		}

		// Each field is read once into a local, so every check in this pass sees the same object.
		CustomNotificationNative notificationNative = this.notificationNative;
		Boolean visible = this.visible;
		CustomNotification notification = this.notification;
		String deviceName = this.deviceName;

		// Mask 0x12 is bits 16 and 2. A null visible unboxes to false, so until setVisible(true)
		// the title and app name are GONE.
		long visibleDirty = currentDirtyFlags & 0x12L;
		boolean hasNotification = false;
		int visibility;
		if (visibleDirty != 0L) {
			boolean isVisible = ViewDataBinding.safeUnbox(visible);
			if (visibleDirty != 0L) {
				if (isVisible) currentDirtyFlags |= 256L;
				else currentDirtyFlags |= 128L;
			}
			visibility = isVisible ? View.VISIBLE : View.GONE;
		} else {
			visibility = View.VISIBLE;
		}

		// Mask 0x15 is bits 16, 4 and 1, because the choice between custom and native texts can
		// change when either notification is set.
		long notificationDirty = currentDirtyFlags & 0x15L;
		String appName;
		if (notificationDirty != 0L) {
			hasNotification = notification != null;
			if (notificationDirty != 0L) {
				// 0x1440 enables the custom package (0x40), body (0x400) and title (0x1000) reads;
				// 0xa20 enables the native package (0x20), body (0x200) and title (0x800) reads.
				// One of the two sets is added, so the getters of the other source are not called.
				if (hasNotification) currentDirtyFlags |= 0x1440L;
				else currentDirtyFlags |= 0xa20L;
			}
			// The app name has no native fallback. It is read from a non-null custom notification
			// on a full refresh or after setNotification.
			if ((currentDirtyFlags & 0x14L) != 0L && notification != null) {
				appName = notification.getAppName();
			} else {
				appName = null;
			}
		} else {
			appName = null;
		}

		long deviceNameDirty = currentDirtyFlags & 0x18L;
		String nativePackageName;
		String nativeTitle;
		String nativeBody;
		// Each native getter runs only if its own bit was added above and the native notification
		// is non-null; otherwise the value stays null.
		if ((currentDirtyFlags & 0xa20L) != 0L) {
			nativePackageName = (currentDirtyFlags & 0x20L) != 0L && notificationNative != null
					? notificationNative.getPackageName() : null;
			nativeTitle = (currentDirtyFlags & 0x800L) != 0L && notificationNative != null
					? notificationNative.getTitle() : null;
			nativeBody = (currentDirtyFlags & 0x200L) != 0L && notificationNative != null
					? notificationNative.getMessage() : null;
		} else {
			nativeBody = null;
			nativePackageName = null;
			nativeTitle = null;
		}
		// These reads use the bits from 0x1440, so they happen only when a custom notification was
		// present in this pass.
		String customPackageName = (currentDirtyFlags & 0x40L) != 0L && notification != null
				? notification.getPackageName() : null;
		String customBody = (currentDirtyFlags & 0x400L) != 0L && notification != null
				? notification.getMessage() : null;
		String customTitle = (currentDirtyFlags & 0x1000L) != 0L && notification != null
				? notification.getTitle() : null;

		// Texts come from the custom notification when set, otherwise from the native one
		long textDirty = currentDirtyFlags & 0x15L;
		String body;
		String title;
		String packageName;
		if (textDirty != 0L) {
			// Example: with only setNotification(null) called, the flags are 4, hasNotification is
			// false, 0xa20 is added, and the title, package and body come from the native getters.
			body = hasNotification ? customBody : nativeBody;
			title = hasNotification ? customTitle : nativeTitle;
			packageName = hasNotification ? customPackageName : nativePackageName;
		} else {
			title = null;
			packageName = null;
			body = null;
		}
		// Only the title and app name are hidden; package, device name and body keep their visibility.
		if ((currentDirtyFlags & 0x12L) != 0L) {

			titleText.setVisibility(visibility);

			appNameText.setVisibility(visibility);

		}
		// These three views are left untouched after setVisible or setDeviceName alone, because
		// neither sets a bit in 0x15.
		if (textDirty != 0L) {
			TextViewBindingAdapter.setText(titleText, title);
			TextViewBindingAdapter.setText(packageText, packageName);
			TextViewBindingAdapter.setText(bodyText, body);
		}
		// After setNotification(null) this writes null, clearing the app name rather than showing
		// one from the native notification.
		if ((currentDirtyFlags & 0x14L) != 0L) {
			TextViewBindingAdapter.setText(appNameText, appName);
		}
		// Mask 0x18 is bits 16 and 8, so a null device name is passed to setText as it is.
		if (deviceNameDirty != 0L) {
			TextViewBindingAdapter.setText(deviceNameText, deviceName);
		}
	}

	@Override
	public void invalidateAll() {
		markDirty();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		switch (variableId) {
			// Ids match the notifyPropertyChanged ids in the setters. An unknown id returns false,
			// and a value of the wrong type fails the cast with ClassCastException.
			case 8: setNotification((CustomNotification) variable); return true;
			case 9: setNotificationNative((CustomNotificationNative) variable); return true;
			case 11: setVisible((Boolean) variable); return true;
			case 13: setDeviceName((String) variable); return true;
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
