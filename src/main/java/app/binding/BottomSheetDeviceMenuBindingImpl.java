/*
 * Renders the device menu bottom sheet from two variables. The device's name fills the title text,
 * and the premium flag picks the label and start icon of the send-text button. Setters and
 * setVariable record which input changed in a bit mask and ask the runtime for a rebind.
 * executeBindings later takes and clears that mask under the object's lock and touches only the
 * views whose inputs changed. The other menu buttons and the guidelines are looked up by id for
 * the base class and get no bound values.
 */
package app.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.obrarex.bridge.R;
import com.obrarex.bridge.db.UniqueDevice;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.appcompat.content.res.AppCompatResources;

public class BottomSheetDeviceMenuBindingImpl extends BottomSheetDeviceMenuBinding { 
    /**
     * Maps layout ids to slots 3 to 8 of the nine-entry bindings array. Slots 0 to 2, which hold
     * the root, the name text and the send-text button, are not listed here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.guidelineVertical, 3);
        sViewsWithIds.put(R.id.guidelineHorizontal, 4);
        sViewsWithIds.put(R.id.renameDevice, 5);
        sViewsWithIds.put(R.id.getActiveNotifications, 6);
        sViewsWithIds.put(R.id.sendTestNotification, 7);
        sViewsWithIds.put(R.id.deleteDevice, 8);
    }

    private final ConstraintLayout mboundView0;
    /**
     * Bit 1 marks premium, bit 2 marks device and bit 4 marks a full refresh. executeBindings
     * tests masks 5 and 6, each made of one variable bit plus bit 4.
     */
    private long dirtyFlag = -1;

    public BottomSheetDeviceMenuBindingImpl(DataBindingComponent bindingComponent, View rootView) {
        // mapBindings fills a nine-slot array from the inflated view tree, and the private
        // constructor then casts each slot to its view type.
        this(bindingComponent, rootView, ViewDataBinding.mapBindings(bindingComponent, rootView, 9, null, sViewsWithIds));
    }

    private BottomSheetDeviceMenuBindingImpl(DataBindingComponent bindingComponent, View rootView, Object[] bindings) {
        super(bindingComponent, rootView, 0, 
              (MaterialButton) bindings[8], 
              (AppCompatTextView) bindings[1], 
              (MaterialButton) bindings[6], 
              (Guideline) bindings[4], 
              (Guideline) bindings[3], 
              (MaterialButton) bindings[5], 
              (MaterialButton) bindings[7], 
              (MaterialButton) bindings[2]);
        
        // Slots 0 to 2 are the views bound by expression, and their tags are cleared once they
        // have been mapped.
        this.deviceNameText.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.sendTextButton.setTag(null);
        setRootTag(rootView);
        // Sets the flags to 4 before either variable is assigned. The first pass therefore writes
        // a null name and, with premium still null, the premium-only label and the lock icon.
        invalidateAll();
    }

    @Override
    public void setDevice(UniqueDevice selectedDevice) {
        this.device = selectedDevice;
        // Flags change under the same lock that executeBindings uses to read and clear them, so a
        // change made during a pass is kept for the next one.
        synchronized (this) {
            dirtyFlag |= 2;
        }
        // Id 4 is also the id setVariable routes to setDevice, so the two must stay equal.
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    public void setPremium(Boolean isPremium) {
        this.premium = isPremium;
        synchronized (this) {
            dirtyFlag |= 1;
        }
        // Id 7 matches the premium case in setVariable.
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This is an assignment, not an OR, so any pending variable bits are dropped; bit 4
            // alone already satisfies both masks.
            dirtyFlag = 4;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long currentDirtyFlags;
        synchronized (this) {
            currentDirtyFlags = dirtyFlag;
            dirtyFlag = 0;
        }
        
        String deviceName = null;
        String sendTextLabel;
        Drawable imageResource;
        UniqueDevice dev = device;
        Boolean isPremium = premium;
        
        // Send text label and icon depend on the premium flag
        if ((currentDirtyFlags & 5) != 0) {
            // safeUnbox turns a null premium into false, so the button keeps the premium-only
            // string and the lock icon until a value is set.
            boolean premiumEnabled = ViewDataBinding.safeUnbox(isPremium);
            if ((currentDirtyFlags & 5) != 0) {
                currentDirtyFlags |= premiumEnabled ? 80 : 40;
            }

            // The label and icon are resolved through the button's own resources and context. For
            // example, setPremium(true) gives main_device_send_text_to_device_menu with
            // outline_chat_paste_go_24.
            sendTextLabel = sendTextButton.getResources().getString(
                premiumEnabled ? R.string.main_device_send_text_to_device_menu : R.string.main_device_send_text_to_device_menu_premium_only
            );

            imageResource = AppCompatResources.getDrawable(sendTextButton.getContext(),
                premiumEnabled ? R.drawable.outline_chat_paste_go_24 : R.drawable.ic_lock_white_24dp
            );
        } else {
            imageResource = null;
            sendTextLabel = null;
        }

        if ((currentDirtyFlags & 6) != 0) {
            // A null device leaves deviceName null, and that null is passed on to the text view.
            deviceName = dev != null ? dev.getName() : null;
        }

        // Device Name Update
        if ((currentDirtyFlags & 6) != 0) {
            // Calling setDevice alone sets bit 2, so mask 6 = 4 + 2 matches while mask 5 does not,
            // and only the name is rewritten.
            TextViewBindingAdapter.setText(deviceNameText, deviceName);
        }

        // Send Text Button Update
        if ((currentDirtyFlags & 5) != 0) {
            TextViewBindingAdapter.setText(sendTextButton, sendTextLabel);
            TextViewBindingAdapter.setDrawableStart(sendTextButton, imageResource);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true while any bit is set, which includes the state right after
            // construction.
            return dirtyFlag != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // An unknown id returns false so the caller can tell the variable does not belong to this
        // layout. A value of the wrong type fails in the cast.
        switch (variableId) {
            case 4: setDevice((UniqueDevice) variable); return true;
            case 7: setPremium((Boolean) variable); return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, because the constructor passes a local field count
        // of 0, so there is no field change to react to.
        return false;
    }
}
