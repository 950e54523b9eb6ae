/*
 * Declares typed references to the main screen's views: header text and logo, clipboard, menu and
 * notification-history icons, two permission texts, a RecyclerView inside a SwipeRefreshLayout
 * with a refresh text, and a trial banner card with its text. A subclass supplies the fourteen
 * views, and the constructor passes the component, root and field count to ViewDataBinding before
 * storing them.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.card.MaterialCardView;

public abstract class MainBaseBinding extends ViewDataBinding {
	public final AppCompatImageView clipboardIcon;
	public final TextView dozePermissionText;
	public final TextView headerText;
	public final AppCompatImageView logoImage;
	public final AppCompatImageView menuIcon;
	public final TextView notificationAccessText;
	public final AppCompatImageView notificationHistoryIcon;
	/**
	 * The layout root, which subclasses take from slot 0 of their mapped array.
	 */
	public final ConstraintLayout rootLayout;
	public final RecyclerView recyclerView;
	public final SwipeRefreshLayout swipeRefreshLayout;
	public final TextView refreshText;
	public final MaterialCardView trialBannerCard;
	public final TextView trialBannerText;
	public final TextView yourDevicesText;

	/**
	 * Arguments are matched by position. Four are AppCompatImageView and six are TextView, so a
	 * reordering compiles but swaps views; the subclass call has to change with it.
	 */
	protected MainBaseBinding(Object bindingComponent, View root, int localFieldCount,
			AppCompatImageView clipboardIcon, TextView dozePermissionText, TextView headerText,
			AppCompatImageView logoImage, AppCompatImageView menuIcon,
			TextView notificationAccessText, AppCompatImageView notificationHistoryIcon,
			ConstraintLayout rootLayout, RecyclerView recyclerView,
			SwipeRefreshLayout swipeRefreshLayout, TextView refreshText,
			MaterialCardView trialBannerCard, TextView trialBannerText, TextView yourDevicesText) {
		super(bindingComponent, root, localFieldCount);
		this.clipboardIcon = clipboardIcon;
		this.dozePermissionText = dozePermissionText;
		this.headerText = headerText;
		this.logoImage = logoImage;
		this.menuIcon = menuIcon;
		this.notificationAccessText = notificationAccessText;
		this.notificationHistoryIcon = notificationHistoryIcon;
		this.rootLayout = rootLayout;
		this.recyclerView = recyclerView;
		this.swipeRefreshLayout = swipeRefreshLayout;
		this.refreshText = refreshText;
		this.trialBannerCard = trialBannerCard;
		this.trialBannerText = trialBannerText;
		this.yourDevicesText = yourDevicesText;
	}
}
