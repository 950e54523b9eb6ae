package app.binding;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

/**
 * Declares three boxed variables with abstract setters. Each subclass setter must store its value
 * and mark its own dirty bit for executeBindings() to see it.
 */
public abstract class ViewSwitcherBaseBinding extends ViewDataBinding {
	/**
	 * This is boxed, so it may be null. Unboxing it directly would throw; NotificationItemBinding
	 * uses safeUnbox for the same case.
	 */
	protected Integer mSelectedIndex;
	protected Boolean showEmpty;
	protected Boolean mShowContent;
	public final TextView mTitleText;
	public final AppCompatImageView iconImage;
	public final TextView subtitleText;
	public final TextView statusText;
	public final Guideline centerGuideline;
	public final TextView emptyText;
	public final MaterialButton mPrimaryButton;
	public final MaterialButton mSecondaryButton;
	public final RecyclerView recentList;
	public final RecyclerView historyList;
	public final TextView countText;
	public final TextView footerText;
	/**
	 * contentSwitcher is the last constructor parameter, and its order must match what subclasses
	 * pass.
	 */
	public final ViewSwitcher contentSwitcher;

	protected ViewSwitcherBaseBinding(Object bindingComponent, View root, int localFieldCount,
			TextView titleText, AppCompatImageView iconImage, TextView subtitleText,
			TextView statusText, Guideline centerGuideline, TextView emptyText,
			MaterialButton primaryButton, MaterialButton secondaryButton, RecyclerView recentList,
			RecyclerView historyList, TextView countText, TextView footerText,
			ViewSwitcher contentSwitcher) {
		super(bindingComponent, root, localFieldCount);
		this.mTitleText = titleText;
		this.iconImage = iconImage;
		this.subtitleText = subtitleText;
		this.statusText = statusText;
		this.centerGuideline = centerGuideline;
		this.emptyText = emptyText;
		this.mPrimaryButton = primaryButton;
		this.mSecondaryButton = secondaryButton;
		this.recentList = recentList;
		this.historyList = historyList;
		this.countText = countText;
		this.footerText = footerText;
		this.contentSwitcher = contentSwitcher;
	}

	public abstract void setSelectedIndex(Integer selectedIndex);

	public abstract void setShowEmpty(Boolean showEmpty);

	public abstract void setShowContent(Boolean showContent);
}
