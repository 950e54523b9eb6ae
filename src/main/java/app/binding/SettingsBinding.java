/*
 * Turns five nullable Boolean vibration choices into the fill and outline colors of five selector
 * buttons on the settings screen; every other view in the layout is only handed to the
 * SettingsBindingBase constructor as a field and gets no bound value. A setter or setVariable
 * records the change and asks the runtime for a rebind, and the runtime calls executeBindings
 * later on its own schedule. That pass snapshots the flags and the five choices, computes a
 * background and stroke color for each button whose bit is set, then applies them. Nothing here
 * keeps the five choices mutually exclusive.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.obrarex.bridge.R;

import androidx.databinding.adapters.Converters;

/**
 * Binding for the settings screen. sViewsWithIds maps layout view ids to slots in the 67-entry
 * bindings array. Slot 0 is the root ScrollView, and slots 1 to 5 hold the five colored
 * MaterialButtons, which have no entry in the map. Each setter stores its value, sets one dirty
 * bit, notifies observers and requests a rebind. The bits are Medium 1, Long 2, Burst 4,
 * Disabled 8 and Short 16. invalidateAll sets only bit 32, and every mask in
 * executeBindings includes it. mDirtyFlags starts at -1, so every bit is set until the first pass.
 */
public class SettingsBinding extends SettingsBindingBase { private static final SparseIntArray sViewsWithIds = new SparseIntArray(); static { sViewsWithIds.put(R.id.back, 6); sViewsWithIds.put(R.id.settings, 7); sViewsWithIds.put(R.id.generalSettings, 8); sViewsWithIds.put(R.id.generalSettingsIcon, 9); sViewsWithIds.put(R.id.generalSettingsTitle, 10); sViewsWithIds.put(R.id.generalSettingsArrow, 11); sViewsWithIds.put(R.id.settingsItems, 12); sViewsWithIds.put(R.id.incomingCallTitle, 13); sViewsWithIds.put(R.id.settingsCallNotification, 14); sViewsWithIds.put(R.id.settingsRunAsPersistentText, 15); sViewsWithIds.put(R.id.settingsRunAsPersistent, 16); sViewsWithIds.put(R.id.settingsRunAsPersistentHelp, 17); sViewsWithIds.put(R.id.settingsShowHistoryText, 18); sViewsWithIds.put(R.id.settingsShowHistory, 19); sViewsWithIds.put(R.id.settingsShowHistoryHelp, 20); sViewsWithIds.put(R.id.settingsMirrorScreenOff, 21); sViewsWithIds.put(R.id.settingsDoNotShowForNativeApps, 22); sViewsWithIds.put(R.id.settingsOngoingNotifications, 23); sViewsWithIds.put(R.id.settingsBatteryChargeText, 24); sViewsWithIds.put(R.id.settingsBatteryCharge, 25); sViewsWithIds.put(R.id.shareClipboardTitle, 26); sViewsWithIds.put(R.id.shareClipboardHelpText, 27); sViewsWithIds.put(R.id.settingsClipboardSharing, 28); sViewsWithIds.put(R.id.settingsUseDialogForReplyText, 29); sViewsWithIds.put(R.id.settingsUseDialogForReply, 30); sViewsWithIds.put(R.id.settingsUseDialogForReplyHelp, 31); sViewsWithIds.put(R.id.ttlButton, 32); sViewsWithIds.put(R.id.encryptionSettings, 33); sViewsWithIds.put(R.id.encryptionSettingsIcon, 34); sViewsWithIds.put(R.id.encryptionSettingsTitle, 35); sViewsWithIds.put(R.id.encryptionSettingsArrow, 36); sViewsWithIds.put(R.id.encryptionItems, 37); sViewsWithIds.put(R.id.settingsEncryptionLayout, 38); sViewsWithIds.put(R.id.settingsEncryption, 39); sViewsWithIds.put(R.id.encryptionHelp, 40); sViewsWithIds.put(R.id.settingsSaveEncryption, 41); sViewsWithIds.put(R.id.vibrationSettings, 42); sViewsWithIds.put(R.id.vibrationSettingsIcon, 43); sViewsWithIds.put(R.id.vibrationSettingsTitle, 44); sViewsWithIds.put(R.id.vibrationSettingsIconArrow, 45); sViewsWithIds.put(R.id.vibrationSettingsItems, 46); sViewsWithIds.put(R.id.guidelineVibration, 47); sViewsWithIds.put(R.id.passwordSettings, 48); sViewsWithIds.put(R.id.passwordSettingsIcon, 49); sViewsWithIds.put(R.id.passwordSettingsTitle, 50); sViewsWithIds.put(R.id.passwordSettingsIconArrow, 51); sViewsWithIds.put(R.id.passwordSettingsItems, 52); sViewsWithIds.put(R.id.settingsTextInputLayoutCurrentPassword, 53); sViewsWithIds.put(R.id.settingsCurrentPassword, 54); sViewsWithIds.put(R.id.settingsTextInputLayoutNewPassword, 55); sViewsWithIds.put(R.id.settingsNewPassword, 56); sViewsWithIds.put(R.id.settingsTextInputLayoutConfirmPassword, 57); sViewsWithIds.put(R.id.settingsConfirmPassword, 58); sViewsWithIds.put(R.id.settingsChangePassword, 59); sViewsWithIds.put(R.id.accountSettings, 60); sViewsWithIds.put(R.id.accountSettingsIcon, 61); sViewsWithIds.put(R.id.accountSettingsTitle, 62); sViewsWithIds.put(R.id.accountSettingsIconArrow, 63); sViewsWithIds.put(R.id.accountSettingsItems, 64); sViewsWithIds.put(R.id.settingsGDPR, 65); sViewsWithIds.put(R.id.settingsDeleteAccount, 66); } private final ScrollView mboundView0; private long mDirtyFlags = -1L; public SettingsBinding(DataBindingComponent bindingComponent, View root) { this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 67, null, sViewsWithIds)); } private SettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) { super(bindingComponent, root, 0, (ConstraintLayout) bindings[60], (AppCompatImageView) bindings[61], (AppCompatImageView) bindings[63], (ConstraintLayout) bindings[64], (AppCompatTextView) bindings[62], (AppCompatImageView) bindings[6], (TextView) bindings[40], (ConstraintLayout) bindings[37], (ConstraintLayout) bindings[33], (AppCompatImageView) bindings[36], (AppCompatImageView) bindings[34], (AppCompatTextView) bindings[35], (ConstraintLayout) bindings[8], (AppCompatImageView) bindings[11], (AppCompatImageView) bindings[9], (AppCompatTextView) bindings[10], (Guideline) bindings[47], (TextView) bindings[13], (ConstraintLayout) bindings[48], (AppCompatImageView) bindings[49], (AppCompatImageView) bindings[51], (ConstraintLayout) bindings[52], (AppCompatTextView) bindings[50], (TextView) bindings[7], (SwitchCompat) bindings[25], (TextView) bindings[24], (SwitchCompat) bindings[14], (TextView) bindings[59], (SwitchCompat) bindings[28], (TextInputEditText) bindings[58], (TextInputEditText) bindings[54], (TextView) bindings[66], (SwitchCompat) bindings[22], (TextInputEditText) bindings[39], (TextInputLayout) bindings[38], (TextView) bindings[65], (ConstraintLayout) bindings[12], (SwitchCompat) bindings[21], (TextInputEditText) bindings[56], (SwitchCompat) bindings[23], (SwitchCompat) bindings[16], (TextView) bindings[17], (TextView) bindings[15], (TextView) bindings[41], (SwitchCompat) bindings[19], (TextView) bindings[20], (TextView) bindings[18], (TextInputLayout) bindings[57], (TextInputLayout) bindings[53], (TextInputLayout) bindings[55], (SwitchCompat) bindings[30], (TextView) bindings[31], (TextView) bindings[29], (TextView) bindings[27], (TextView) bindings[26], (Button) bindings[32], (MaterialButton) bindings[5], (MaterialButton) bindings[1], (MaterialButton) bindings[4], (MaterialButton) bindings[3], (ConstraintLayout) bindings[42], (AppCompatImageView) bindings[43], (AppCompatImageView) bindings[45], (ConstraintLayout) bindings[46], (AppCompatTextView) bindings[44], (MaterialButton) bindings[2]); this.mboundView0 = (ScrollView) bindings[0]; this.mboundView0.setTag(null); this.vibrationBurst.setTag(null); this.vibrationDisabled.setTag(null); this.vibrationLong.setTag(null); this.vibrationMedium.setTag(null); this.vibrationShort.setTag(null); setRootTag(root); invalidateAll(); } @Override public void setVibrationBurst(Boolean vibrationBurstSelected) { this.vibrationBurstSelected = vibrationBurstSelected; synchronized (this) { this.mDirtyFlags |= 4L; } notifyPropertyChanged(14); super.requestRebind(); } @Override public void setVibrationDisabled(Boolean vibrationDisabledSelected) { this.vibrationDisabledSelected = vibrationDisabledSelected; synchronized (this) { this.mDirtyFlags |= 8L; } notifyPropertyChanged(15); super.requestRebind(); } @Override public void setVibrationLong(Boolean vibrationLongSelected) { this.vibrationLongSelected = vibrationLongSelected; synchronized (this) { this.mDirtyFlags |= 2L; } notifyPropertyChanged(16); super.requestRebind(); } @Override
    public void setVibrationMedium(Boolean vibrationMediumSelected) { this.vibrationMediumSelected = vibrationMediumSelected; synchronized (this) { this.mDirtyFlags |= 1L; } notifyPropertyChanged(17); super.requestRebind(); } @Override
    public void setVibrationShort(Boolean vibrationShortSelected) { this.vibrationShortSelected = vibrationShortSelected; synchronized (this) { this.mDirtyFlags |= 16L; } notifyPropertyChanged(18); super.requestRebind(); } public void invalidateAll() { synchronized (this) { this.mDirtyFlags = 32L; } requestRebind(); }

    /**
     * Recolors only the buttons whose flags are dirty. Each mask is one button's own bit plus 32;
     * for example, 33 = 32 + 1 covers the Medium button. So invalidateAll repaints all
     * five buttons, and a single setter repaints just one.
     */
    @Override
    protected void executeBindings() {
        // Every mask below is tested against this local copy, and it is never written back to
        // mDirtyFlags.
        long dirtyFlags;
        // Reading and zeroing happen in one synchronized block on the same lock the setters use. A
        // setter that runs during this pass sets its bit on the fresh zero and causes another
        // pass, so its change is not lost.
        synchronized (this) { dirtyFlags = this.mDirtyFlags; this.mDirtyFlags = 0L; }
        
        // The five choices are copied once, so each button's colors come from a single read of its
        // field even if a setter replaces that field during the pass.
        Boolean vibrationLongSelected = this.vibrationLongSelected;
        Boolean vibrationMediumSelected = this.vibrationMediumSelected;
        Boolean vibrationShortSelected = this.vibrationShortSelected;
        Boolean vibrationBurstSelected = this.vibrationBurstSelected;
        Boolean vibrationDisabledSelected = this.vibrationDisabledSelected;
        
        // Zero is only a placeholder. Each pair is assigned in a compute block guarded by the same
        // mask as the apply block that uses it, so a zero never reaches a button.
        int vibrationMediumBackground = 0;
        int vibrationMediumStroke = 0;
        int vibrationLongBackground = 0;
        int vibrationLongStroke = 0;
        int vibrationBurstBackground = 0;
        int vibrationBurstStroke = 0;
        int vibrationDisabledBackground = 0;
        int vibrationDisabledStroke = 0;
        int vibrationShortBackground = 0;
        int vibrationShortStroke = 0;
        
        // Medium button
        if ((dirtyFlags & 33L) != 0L) {
            // safeUnbox turns a null Boolean into false, so an unset vibrationMediumSelected gives
            // the Medium button a transparent background and stroke.
            boolean isEnabled = ViewDataBinding.safeUnbox(vibrationMediumSelected);
            if ((dirtyFlags & 33L) != 0L) {
                dirtyFlags |= isEnabled ? 524416L : 262208L;
            }
            // The fill is resolved from a color resource through the Medium button's own context,
            // so that context decides the actual color value.
            vibrationMediumBackground = isEnabled ? ViewDataBinding.getColorFromResource(this.vibrationMedium, R.color.bottomsheet_item_container_background) 
                                    : ViewDataBinding.getColorFromResource(this.vibrationMedium, R.color.transparent);
            // Stroke and fill switch together. A selected button gets the green_500 outline with
            // the container fill, and an unselected one goes transparent for both.
            vibrationMediumStroke = isEnabled ? ViewDataBinding.getColorFromResource(this.vibrationMedium, R.color.green_500) 
                               : ViewDataBinding.getColorFromResource(this.vibrationMedium, R.color.transparent);
        }
        
        // Long button
        if ((dirtyFlags & 34L) != 0L) {
            // A null vibrationLongSelected counts as false, as with the other four choices.
            boolean isEnabled = ViewDataBinding.safeUnbox(vibrationLongSelected);
            if ((dirtyFlags & 34L) != 0L) {
                dirtyFlags |= isEnabled ? 2560L : 1280L;
            }
            // For Long the stroke is computed before the background. The order has no effect,
            // because both are plain color lookups that are applied later.
            vibrationLongStroke = isEnabled ? ViewDataBinding.getColorFromResource(this.vibrationLong, R.color.green_500) 
                                  : ViewDataBinding.getColorFromResource(this.vibrationLong, R.color.transparent);
            vibrationLongBackground = isEnabled ? ViewDataBinding.getColorFromResource(this.vibrationLong, R.color.bottomsheet_item_container_background) 
                                  : ViewDataBinding.getColorFromResource(this.vibrationLong, R.color.transparent);
        }
        
        // Burst button
        if ((dirtyFlags & 36L) != 0L) {
            // vibrationBurstSelected drives the Burst button, with null counted as false.
            boolean isEnabled = ViewDataBinding.safeUnbox(vibrationBurstSelected);
            if ((dirtyFlags & 36L) != 0L) {
                dirtyFlags |= isEnabled ? 139264L : 69632L;
            }
            // Burst uses the same colors as Medium: a green_500 outline and the
            // bottomsheet_item_container_background fill when selected, and transparent for both
            // otherwise.
            vibrationBurstStroke = isEnabled ? ViewDataBinding.getColorFromResource(this.vibrationBurst, R.color.green_500) 
                                  : ViewDataBinding.getColorFromResource(this.vibrationBurst, R.color.transparent);
            vibrationBurstBackground = isEnabled ? ViewDataBinding.getColorFromResource(this.vibrationBurst, R.color.bottomsheet_item_container_background) 
                                  : ViewDataBinding.getColorFromResource(this.vibrationBurst, R.color.transparent);
        }
        
        // Disabled button
        if ((dirtyFlags & 40L) != 0L) {
            // vibrationDisabledSelected drives the Disabled button, with null counted as false.
            boolean isEnabled = ViewDataBinding.safeUnbox(vibrationDisabledSelected);
            if ((dirtyFlags & 40L) != 0L) {
                dirtyFlags |= isEnabled ? 10485760L : 5242880L;
            }
            // Unlike the other four buttons, Disabled uses materialDark instead of
            // bottomsheet_item_container_background when enabled.
            vibrationDisabledBackground = isEnabled ? ViewDataBinding.getColorFromResource(this.vibrationDisabled, R.color.materialDark) 
                                  : ViewDataBinding.getColorFromResource(this.vibrationDisabled, R.color.transparent);
            // The outline is still green_500 here, so when Disabled is selected only its fill sets
            // it apart from the others.
            vibrationDisabledStroke = isEnabled ? ViewDataBinding.getColorFromResource(this.vibrationDisabled, R.color.green_500) 
                                  : ViewDataBinding.getColorFromResource(this.vibrationDisabled, R.color.transparent);
        }
        
        // Short button
        if ((dirtyFlags & 48L) != 0L) {
            // vibrationShortSelected drives the Short button, with null counted as false.
            boolean isEnabled = ViewDataBinding.safeUnbox(vibrationShortSelected);
            if ((dirtyFlags & 48L) != 0L) {
                dirtyFlags |= isEnabled ? 33587200L : 16793600L;
            }
            // Worked example: calling setVibrationShort(true) and then setVibrationMedium(false)
            // before a pass leaves flags 16 + 1 = 17. Masks 48 and 33 match that value while 34,
            // 36 and 40 do not. Short gets its container fill and green outline, Medium goes
            // transparent, and the other three buttons keep their previous colors.
            vibrationShortBackground = isEnabled ? ViewDataBinding.getColorFromResource(this.vibrationShort, R.color.bottomsheet_item_container_background) 
                                  : ViewDataBinding.getColorFromResource(this.vibrationShort, R.color.transparent);
            vibrationShortStroke = isEnabled ? ViewDataBinding.getColorFromResource(this.vibrationShort, R.color.green_500) 
                                  : ViewDataBinding.getColorFromResource(this.vibrationShort, R.color.transparent);
        }

        // Background tints only on API 21+
        if ((dirtyFlags & 36L) != 0L) {
            // Below API 21 the fill color is computed but never applied, so on those versions only
            // the outline shows the selection.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.vibrationBurst.setBackgroundTintList(Converters.convertColorToColorStateList(vibrationBurstBackground));
            }
            // The stroke is set on every API level. convertColorToColorStateList wraps the single
            // color so it applies in every view state.
            this.vibrationBurst.setStrokeColor(Converters.convertColorToColorStateList(vibrationBurstStroke));
        }
        
        // The same apply step for Disabled, gated by its own mask 40 = 32 + 8.
        if ((dirtyFlags & 40L) != 0L) {
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.vibrationDisabled.setBackgroundTintList(Converters.convertColorToColorStateList(vibrationDisabledBackground));
            }
            this.vibrationDisabled.setStrokeColor(Converters.convertColorToColorStateList(vibrationDisabledStroke));
        }
        
        // The apply step for Long, with mask 34 = 32 + 2.
        if ((dirtyFlags & 34L) != 0L) {
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.vibrationLong.setBackgroundTintList(Converters.convertColorToColorStateList(vibrationLongBackground));
            }
            this.vibrationLong.setStrokeColor(Converters.convertColorToColorStateList(vibrationLongStroke));
        }
        
        // The apply step for Medium, with mask 33 = 32 + 1.
        if ((dirtyFlags & 33L) != 0L) {
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.vibrationMedium.setBackgroundTintList(Converters.convertColorToColorStateList(vibrationMediumBackground));
            }
            this.vibrationMedium.setStrokeColor(Converters.convertColorToColorStateList(vibrationMediumStroke));
        }
        
        // The apply step for Short, with mask 48 = 32 + 16. Buttons are applied in a different
        // order than they are computed, which has no effect because each step touches only its own
        // view.
        if ((dirtyFlags & 48L) != 0L) {
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.vibrationShort.setBackgroundTintList(Converters.convertColorToColorStateList(vibrationShortBackground));
            }
            this.vibrationShort.setStrokeColor(Converters.convertColorToColorStateList(vibrationShortStroke));
        }
    }

    /**
     * Any set bit reports pending work, including the single bit left by a fresh invalidateAll.
     * The flag is read under the setters' lock.
     */
    @Override public boolean hasPendingBindings() { synchronized (this) { if (this.mDirtyFlags == 0L) { return false; } } return true; }

    /**
     * Routes runtime variable ids to the setters. Ids 14 to 18 match the ids each setter passes to
     * notifyPropertyChanged, so changing one side requires changing the other.
     */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A null variable is accepted here and later treated as false, while a value that is not a
        // Boolean fails in the cast with ClassCastException.
        switch (variableId) {
            case 14: setVibrationBurst((Boolean) variable); return true;
            case 15: setVibrationDisabled((Boolean) variable); return true;
            case 16: setVibrationLong((Boolean) variable); return true;
            case 17: setVibrationMedium((Boolean) variable); return true;
            case 18: setVibrationShort((Boolean) variable); return true;
        }
        // Any other id is declined with false rather than raising an error.
        return false;
    }

    /**
     * No observable fields are tracked, because the constructor passes a local field count of 0.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
