/*
 * Holds the views of a screen with two lists, recyclerView and recyclerViewNative. Each list has a
 * button, a clear text and a total-count text, and a ViewSwitcher is shown alongside a back icon,
 * a header, a title text and a guideline. The constructor passes the component, root and field
 * count to ViewDataBinding and stores the thirteen views in parameter order.
 */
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
	 * All three are boxed, so each can be null until its setter has run.
	 */
	protected Integer mSelectedIndex;
	protected Boolean showEmpty;
	protected Boolean mShowContent;
	/**
	 * Filled from the constructor's titleText parameter.
	 */
	public final TextView mTitleText;
	public final AppCompatImageView back;
	public final TextView clearBridge;
	public final TextView clearNative;
	public final Guideline guideline;
	public final TextView header;
	public final MaterialButton mirroredButton;
	public final MaterialButton nativeButton;
	public final RecyclerView recyclerView;
	public final RecyclerView recyclerViewNative;
	public final TextView totalCountBridge;
	public final TextView totalCountNative;
	/**
	 * viewSwitcher is the last constructor parameter, and its order must match what subclasses
	 * pass.
	 */
	public final ViewSwitcher viewSwitcher;

	/**
	 * Parameters are matched by position, and six are TextView, so a reordering still compiles but
	 * binds the wrong view.
	 */
	protected ViewSwitcherBaseBinding(Object bindingComponent, View root, int localFieldCount,
			TextView titleText, AppCompatImageView back, TextView clearBridge,
			TextView clearNative, Guideline guideline, TextView header,
			MaterialButton mirroredButton, MaterialButton nativeButton, RecyclerView recyclerView,
			RecyclerView recyclerViewNative, TextView totalCountBridge, TextView totalCountNative,
			ViewSwitcher viewSwitcher) {
		super(bindingComponent, root, localFieldCount);
		this.mTitleText = titleText;
		this.back = back;
		this.clearBridge = clearBridge;
		this.clearNative = clearNative;
		this.guideline = guideline;
		this.header = header;
		this.mirroredButton = mirroredButton;
		this.nativeButton = nativeButton;
		this.recyclerView = recyclerView;
		this.recyclerViewNative = recyclerViewNative;
		this.totalCountBridge = totalCountBridge;
		this.totalCountNative = totalCountNative;
		this.viewSwitcher = viewSwitcher;
	}

	public abstract void setSelectedIndex(Integer selectedIndex);

	public abstract void setShowEmpty(Boolean showEmpty);

	public abstract void setShowContent(Boolean showContent);
}
