/*
 * Colours the suggestion, bug and other type buttons from three Boolean flags. Each setter stores
 * its flag, ORs one bit into mDirtyFlags under the object lock, fires a property change and
 * requests a rebind. markDirty instead replaces all flags with the full-rebind bit.
 * executeBindings copies and clears the flags, then gives each affected button an orange stroke
 * and dark tint when its flag is true, or transparent for both otherwise. A null flag looks
 * unselected.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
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
 * mDirtyFlags bits: 1 is suggestionSelected, 2 is bugSelected, 4 is otherSelected, and 8 is a
 * full rebind set by markDirty.
 */
public class FeedbackFragmentBindingImpl extends FeedbackFragmentBinding {

    /**
     * Ids start at slot 4. Slots 1–3 hold suggestionButton, bugButton and otherButton, which have no
     * id here and get their tags cleared in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back, 4);
        sViewsWithIds.put(R.id.header, 5);
        sViewsWithIds.put(R.id.logo, 6);
        sViewsWithIds.put(R.id.feedback, 7);
        sViewsWithIds.put(R.id.typeLayout, 8);
        sViewsWithIds.put(R.id.guideline, 9);
        sViewsWithIds.put(R.id.inputLayout, 10);
        sViewsWithIds.put(R.id.feedbackInput, 11);
        sViewsWithIds.put(R.id.helperText, 12);
        sViewsWithIds.put(R.id.sendFeedback, 13);
    }
    // views
    @NonNull
    private final ScrollView scrollView;

    /**
     * -1 sets every bit, so all three masks match if a pass ran before markDirty. The
     * constructor's markDirty narrows the flags to 8.
     */
    private long mDirtyFlags = -1L;

    public FeedbackFragmentBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots: the root at 0, the three untagged type buttons at 1–3, and the ten ids at
        // 4–13.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private FeedbackFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // suggestionButton is slot 1, bugButton slot 2 and otherButton slot 3.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[4], (MaterialButton) bindings[2],
                (TextView) bindings[7], (TextInputEditText) bindings[11], (Guideline) bindings[9],
                (TextView) bindings[5], (TextView) bindings[12], (TextInputLayout) bindings[10],
                (ImageView) bindings[6], (MaterialButton) bindings[3],
                (MaterialButton) bindings[13], (MaterialButton) bindings[1],
                (ConstraintLayout) bindings[8]);
        // These tags are cleared through the fields super just assigned. They cover slots 1–3 and
        // the root, while the id-mapped views keep their tags.
        this.bugButton.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.otherButton.setTag(null);
        this.suggestionButton.setTag(null);
        setRootTag(root);
        markDirty();
    }

    /**
     * Bit 2 (1L << 1) marks bugSelected. Id 2 is both the property id sent to
     * notifyPropertyChanged and the id setVariable routes back here.
     */
    @Override
    public void setBugSelected(@Nullable Boolean bugSelected) {
        this.bugSelected = bugSelected;
        synchronized (this) {
            mDirtyFlags |= 1L << 1;
        }
        notifyPropertyChanged(2);
        // If several setters run before a pass, their bits add up. For example, bug then other
        // leaves 2 | 4 = 6, and that pass repaints both buttons.
        super.requestRebind();
    }

    /**
     * Bit 4 (1L << 2) marks otherSelected, and 10 is its property and setVariable id.
     */
    @Override
    public void setOtherSelected(@Nullable Boolean otherSelected) {
        this.otherSelected = otherSelected;
        synchronized (this) {
            mDirtyFlags |= 1L << 2;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    /**
     * Bit 1 (1L << 0) marks suggestionSelected, and 12 is its property and setVariable id.
     */
    @Override
    public void setSuggestionSelected(@Nullable Boolean suggestionSelected) {
        this.suggestionSelected = suggestionSelected;
        synchronized (this) {
            mDirtyFlags |= 1L << 0;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    public void markDirty() {
        synchronized (this) {
            // Overwrites any pending bits with 8. Every block in executeBindings() also tests bit 8, so all
            // three buttons are rebound.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed in one locked step. A setter that runs during the rest of
        // this pass leaves its bit set for the next pass instead of losing it.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The three flags are read once into locals, outside the lock.
        Boolean suggestionSelected = this.suggestionSelected;
        Boolean bugSelected = this.bugSelected;
        Boolean otherSelected = this.otherSelected;
        // All six colours start at 0, but each is applied only under the same mask that computed
        // it, so a 0 is never written to a button.
        int suggestionTint = 0;
        int otherTint = 0;
        int suggestionStroke = 0;
        int otherStroke = 0;
        int bugTint = 0;
        int bugStroke = 0;

        // 9 = 1 | 8, so this block runs when suggestionSelected changed or on a full rebind.
        if ((dirtyFlags & 9L) != 0) {

            // safeUnbox maps null to false, so an unset flag gives the transparent, unselected
            // colours.
            boolean safeSuggestionSelected = ViewDataBinding.safeUnbox(suggestionSelected);
            if ((dirtyFlags & 9L) != 0) {
                if (safeSuggestionSelected) {
                    dirtyFlags |= 128L;
                    dirtyFlags |= 2048L;
                } else {
                    dirtyFlags |= 64L;
                    dirtyFlags |= 1024L;
                }
            }


            // read suggestionSelected ? @color/materialDark : @color/transparent
            suggestionTint = ((safeSuggestionSelected) ? (getColorFromResource(this.suggestionButton, R.color.materialDark)) : (getColorFromResource(this.suggestionButton, R.color.transparent)));
            // read suggestionSelected ? @color/materialOrange : @color/transparent
            suggestionStroke = ((safeSuggestionSelected) ? (getColorFromResource(this.suggestionButton, R.color.materialOrange)) : (getColorFromResource(this.suggestionButton, R.color.transparent)));
        }
        // 0xa = 2 | 8, so this block runs for a bugSelected change or a full rebind.
        if ((dirtyFlags & 0xaL) != 0) {


            // Example: after only setBugSelected(true), dirtyFlags is 2. Since 2 & 9 and 2 & 0xc
            // are both 0, only this block runs, giving bugStroke materialOrange and bugTint
            // materialDark.
            boolean safeBugSelected = ViewDataBinding.safeUnbox(bugSelected);
            if ((dirtyFlags & 0xaL) != 0) {
                if (safeBugSelected) {
                    dirtyFlags |= 32L;
                    dirtyFlags |= 8192L;
                } else {
                    dirtyFlags |= 16L;
                    dirtyFlags |= 4096L;
                }
            }


            // read bugSelected ? @color/materialOrange : @color/transparent
            bugStroke = ((safeBugSelected) ? (getColorFromResource(this.bugButton, R.color.materialOrange)) : (getColorFromResource(this.bugButton, R.color.transparent)));
            // read bugSelected ? @color/materialDark : @color/transparent
            bugTint = ((safeBugSelected) ? (getColorFromResource(this.bugButton, R.color.materialDark)) : (getColorFromResource(this.bugButton, R.color.transparent)));
        }
        // 0xc = 4 | 8, so this block runs for an otherSelected change or a full rebind.
        if ((dirtyFlags & 0xcL) != 0) {


            // Same rule as above: a true otherSelected gives a dark tint and an orange stroke, and
            // anything else gives transparent for both.
            boolean safeOtherSelected = ViewDataBinding.safeUnbox(otherSelected);
            if ((dirtyFlags & 0xcL) != 0) {
                if (safeOtherSelected) {
                    dirtyFlags |= 512L;
                    dirtyFlags |= 32768L;
                } else {
                    dirtyFlags |= 256L;
                    dirtyFlags |= 16384L;
                }
            }


            // read otherSelected ? @color/materialDark : @color/transparent
            otherTint = ((safeOtherSelected) ? (getColorFromResource(this.otherButton, R.color.materialDark)) : (getColorFromResource(this.otherButton, R.color.transparent)));
            // read otherSelected ? @color/materialOrange : @color/transparent
            otherStroke = ((safeOtherSelected) ? (getColorFromResource(this.otherButton, R.color.materialOrange)) : (getColorFromResource(this.otherButton, R.color.transparent)));
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {
            // The tint is set only when ViewDataBinding.getBuildSdkInt() is 21 or more, while the stroke
            // is always set.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                // getColorFromResource resolves the colour through the button itself. Converters
                // then wraps the colour into a single-colour ColorStateList before it is set.
                this.bugButton.setBackgroundTintList(Converters.convertColorToColorStateList(bugTint));
            }
            this.bugButton.setStrokeColor(Converters.convertColorToColorStateList(bugStroke));
        }
        // Buttons are written in the order bug, other, suggestion. Each write reuses the mask that
        // guarded its colour computation above.
        if ((dirtyFlags & 0xcL) != 0) {
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.otherButton.setBackgroundTintList(Converters.convertColorToColorStateList(otherTint));
            }
            this.otherButton.setStrokeColor(Converters.convertColorToColorStateList(otherStroke));
        }
        if ((dirtyFlags & 9L) != 0) {
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.suggestionButton.setBackgroundTintList(Converters.convertColorToColorStateList(suggestionTint));
            }
            this.suggestionButton.setStrokeColor(Converters.convertColorToColorStateList(suggestionStroke));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // Any leftover bit, including one set by a setter since the last pass, keeps this true.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Goes through markDirty, so all three buttons are repainted on the next pass whichever
        // flags changed.
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // A value that is not a Boolean throws ClassCastException here. A null is accepted and
        // later unboxes to false.
        switch (variableId) {
            case 2: setBugSelected((Boolean) variable); return true;
            case 10: setOtherSelected((Boolean) variable); return true;
            case 12: setSuggestionSelected((Boolean) variable); return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count passed to super is 0, so no observable field can report a change
        // here.
        return false;
    }
}
