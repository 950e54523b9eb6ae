/*
 * Holds typed, final references to the incoming-call screen's views: three action buttons, two
 * dividers, a device text, a title text and a toolbar. A subclass finds these views and passes
 * them to the constructor, which hands the component, root and field count to ViewDataBinding
 * before storing each view.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;

public abstract class IncomingCallBaseBinding extends ViewDataBinding {
	public final MaterialButton action1Button;
	public final MaterialButton action2Button;
	public final MaterialButton action3Button;
	public final TextView deviceText;
	public final View divider2;
	public final View divider3;
	public final TextView titleText;
	public final Toolbar toolbar;

	/**
	 * Arguments are matched by position, and several share a type, so swapping two of them still
	 * compiles but wires the wrong view; the subclass call must change in step.
	 */
	protected IncomingCallBaseBinding(Object bindingComponent, View root, int localFieldCount,
			MaterialButton action1Button, MaterialButton action2Button, MaterialButton action3Button,
			TextView deviceText, View divider2, View divider3, TextView titleText, Toolbar toolbar) {
		super(bindingComponent, root, localFieldCount);
		this.action1Button = action1Button;
		this.action2Button = action2Button;
		this.action3Button = action3Button;
		this.deviceText = deviceText;
		this.divider2 = divider2;
		this.divider3 = divider3;
		this.titleText = titleText;
		this.toolbar = toolbar;
	}
}
