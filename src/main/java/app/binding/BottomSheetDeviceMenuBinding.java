/*
 * Declares the abstract binding for the device menu bottom sheet: final handles to its buttons,
 * its name text and two guidelines, plus the device and premium variables that a subclass fills in
 * and renders. The static bind methods attach a binding to a view that is already inflated,
 * through the data binding runtime with the bottomsheet_device_menu layout id, and cast the result
 * to this type.
 */
package app.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.obrarex.bridge.R;
import com.obrarex.bridge.db.UniqueDevice;

public abstract class BottomSheetDeviceMenuBinding extends ViewDataBinding {
    public final MaterialButton deleteDeviceButton;
    public final AppCompatTextView deviceNameText;
    public final MaterialButton getActiveNotificationsButton;
    public final Guideline horizontalGuideline;
    public final Guideline verticalGuideline;
    protected UniqueDevice device;
    protected Boolean premium;
    public final MaterialButton renameDeviceButton;
    public final MaterialButton sendTestNotificationButton;
    public final MaterialButton sendTextButton;

    /**
     * In BottomSheetDeviceMenuBindingImpl each setter stores the value, marks it dirty and
     * requests a rebind, so the views change on the next binding pass rather than during the call.
     */
    public abstract void setDevice(UniqueDevice device);
    public abstract void setPremium(Boolean premium);

    /**
     * The view arguments arrive in the order the subclass reads them out of its bindings array,
     * which differs from the field order here. The fields are final, so they are set once.
     */
    protected BottomSheetDeviceMenuBinding(Object bindingComponent, View root, int localFieldCount, 
                                         MaterialButton deleteDeviceButton, 
                                         AppCompatTextView deviceNameText, 
                                         MaterialButton getActiveNotificationsButton, 
                                         Guideline horizontalGuideline, 
                                         Guideline verticalGuideline, 
                                         MaterialButton renameDeviceButton, 
                                         MaterialButton sendTestNotificationButton, 
                                         MaterialButton sendTextButton) {
        super(bindingComponent, root, localFieldCount);
        this.deleteDeviceButton = deleteDeviceButton;
        this.deviceNameText = deviceNameText;
        this.getActiveNotificationsButton = getActiveNotificationsButton;
        this.horizontalGuideline = horizontalGuideline;
        this.verticalGuideline = verticalGuideline;
        this.renameDeviceButton = renameDeviceButton;
        this.sendTestNotificationButton = sendTestNotificationButton;
        this.sendTextButton = sendTextButton;
    }

    public static BottomSheetDeviceMenuBinding bind(View view) {
        DataBindingUtil.getDefaultComponent();
        // Delegates to the two-argument form with a null component.
        return bind(view, null);
    }

    public static BottomSheetDeviceMenuBinding bind(View view, Object component) {
        return (BottomSheetDeviceMenuBinding) ViewDataBinding.bind(component, view, R.layout.bottomsheet_device_menu);
    }
}
