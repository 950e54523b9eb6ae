/*
 * Binds one AppInfo item into a row made of an app icon, a label, a content-sensitivity icon and a
 * switch, using the views and item field inherited from SwitchItemBinding. setItem stores the
 * item, sets dirty bit 1 and requests a rebind, while markDirty sets bit 2. executeBindings reads
 * the item once and, when either bit is set, writes the label, icon, a block or eye drawable and
 * the whitelisted state to all four views together.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.obrarex.bridge.R;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import models.AppInfo;
import androidx.appcompat.content.res.AppCompatResources;

public class PrivacyToggleBinding extends SwitchItemBinding {
	/**
	 * No id table is used. mapBindings fills the five slots without it: the root at 0 and the four
	 * views at 1 to 4.
	 */
	private static final SparseIntArray viewIds = null;
	private final ConstraintLayout rootLayout;
	/**
	 * Starts with every bit set, so the first pass of executeBindings() rebinds everything.
	 */
	private long dirtyFlags = -1L;

	public PrivacyToggleBinding(DataBindingComponent component, View view) {
		// Five slots are the root plus icon, title, content-sensitivity icon and switch.
		this(component, view, ViewDataBinding.mapBindings(component, view, 5, null, viewIds));
	}

	private PrivacyToggleBinding(DataBindingComponent component, View view, Object[] boundObjects) {
		super(
				component,
				view,
				0,
				(AppCompatImageView) boundObjects[1],
				(TextView) boundObjects[2],
				(AppCompatImageView) boundObjects[3],
				(SwitchCompat) boundObjects[4]
		);
		// Clears the tag of each bound view and of the root before setRootTag tags the root with
		// this binding.
		icon.setTag(null);
		title.setTag(null);
		contentSensitiveIcon.setTag(null);
		rootLayout = (ConstraintLayout) boundObjects[0];
		rootLayout.setTag(null);
		toggle.setTag(null);
		setRootTag(view);
		markDirty();
	}

	@Override
	public void setItem(AppInfo item) {
		// The item is stored before bit 1 is set, so the pass that the bit schedules reads it.
		// notifyPropertyChanged(1) uses the id that setVariable maps to setItem.
		this.item = item;
		synchronized (this) {
			dirtyFlags |= 1L;
		}
		notifyPropertyChanged(1);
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
			// This replaces any pending bits with bit 2 alone. executeBindings() still rebinds all four views
			// because its mask 3 covers bit 2 as well as the item bit 1.
			dirtyFlags = 2L;
		}
		requestRebind();
	}

	@Override
	protected void executeBindings() {
		long currentDirtyFlags;
		synchronized (this) {
			currentDirtyFlags = dirtyFlags;
			dirtyFlags = 0L;
		}

		AppInfo item = this.item;

		// Mask 3 is the item bit 1 plus the full-refresh bit 2.
		long itemDirty = currentDirtyFlags & 3L;

		boolean blocked = false;
		boolean checked = false;
		String name = null;

		Drawable iconDrawable = null;

		Drawable contentSensitiveDrawable = null;
		if (itemDirty != 0L) {
			// With a null item the name and icon stay null and blocked and checked stay false, so
			// the contentSensitiveIcon shows the eye drawable.
			if (item != null) {
				name = item.getLabel();
				blocked = item.isContentSensitive();
				iconDrawable = item.getIcon();
				checked = item.isWhitelisted();
			}
			if (itemDirty != 0L) {
				if (blocked) currentDirtyFlags |= 4L;
				else currentDirtyFlags |= 8L;
			}
			// The drawable is resolved from contentSensitiveIcon's own context on every pass; for
			// example, an item whose isContentSensitive() is true gets ic_block_primary_24dp.
			contentSensitiveDrawable = AppCompatResources.getDrawable(contentSensitiveIcon.getContext(),
					blocked ? R.drawable.ic_block_primary_24dp : R.drawable.ic_eye_primary_24dp);
		}
		// This mask equals itemDirty, so all four views are written together. A null item clears
		// the icon and label and turns the switch off.
		if ((currentDirtyFlags & 0x3L) != 0L) {

			ImageViewBindingAdapter.setImageDrawable(icon, iconDrawable);
			TextViewBindingAdapter.setText(title, name);
			ImageViewBindingAdapter.setImageDrawable(contentSensitiveIcon, contentSensitiveDrawable);
			CompoundButtonBindingAdapter.setChecked(toggle, checked);

		}
	}

	@Override
	public void invalidateAll() {
		markDirty();
	}

	@Override
	public boolean setVariable(int variableId, Object variable) {
		switch (variableId) {
			// Only id 1 is accepted; any value that is not an AppInfo fails the cast.
			case 1: setItem((AppInfo) variable); return true;
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}
}
