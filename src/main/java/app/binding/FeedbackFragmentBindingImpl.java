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
 * mDirtyFlags bits: 1 is stateOne, 2 is stateTwo, 4 is stateThree, and 8 is a full rebind set by
 * markDirty.
 */
public class FeedbackFragmentBindingImpl extends FeedbackFragmentBinding {

    /**
     * Ids start at slot 4. Slots 1–3 hold sendButton, typeButton and typeButtonTwo, which have no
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

    private long mDirtyFlags = -1L;

    public FeedbackFragmentBindingImpl(DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the root at slot 0 plus slots 1–13.
        this(bindingComponent, root,
                ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }

    private FeedbackFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // typeLayout (slot 8) is passed as rootLayout. sendButton is slot 1, typeButton slot 2 and
        // typeButtonTwo slot 3.
        super(bindingComponent, root, 0, (AppCompatImageView) bindings[4], (MaterialButton) bindings[2],
                (TextView) bindings[7], (TextInputEditText) bindings[11], (Guideline) bindings[9],
                (TextView) bindings[5], (TextView) bindings[12], (TextInputLayout) bindings[10],
                (ImageView) bindings[6], (MaterialButton) bindings[3],
                (MaterialButton) bindings[13], (MaterialButton) bindings[1],
                (ConstraintLayout) bindings[8]);
        // These fields are assigned by the super call, so clearing their tags has to come after
        // it.
        this.typeButton.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        this.typeButtonTwo.setTag(null);
        this.sendButton.setTag(null);
        setRootTag(root);
        markDirty();
    }

    @Override
    public void setStateTwo(@Nullable Boolean stateTwo) {
        // The setter ORs in its own bit, so bits pending from the other setters survive until the
        // next pass.
        this.stateTwo = stateTwo;
        synchronized (this) {
            mDirtyFlags |= 1L << 1;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public void setStateThree(@Nullable Boolean stateThree) {
        this.stateThree = stateThree;
        synchronized (this) {
            mDirtyFlags |= 1L << 2;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    public void setStateOne(@Nullable Boolean stateOne) {
        this.stateOne = stateOne;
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
        // Read and clear happen together under the lock. A setter that runs after this sets its
        // bit again for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        Boolean stateOne = this.stateOne;
        Boolean stateTwo = this.stateTwo;
        Boolean stateThree = this.stateThree;
        int stateOneCom = 0;
        int stateThreeCom = 0;
        int stateOneCom1 = 0;
        int stateThreeCom1 = 0;
        int stateTwoCom1 = 0;
        int stateTwoCom = 0;

        // 9 = 1 | 8, so this block runs when stateOne changed or on a full rebind.
        if ((dirtyFlags & 9L) != 0) {

            boolean safeStateOne = ViewDataBinding.safeUnbox(stateOne);
            if ((dirtyFlags & 9L) != 0) {
                if (safeStateOne) {
                    // Bits 16 and above, added here and in the blocks below, are not tested by any
                    // later check. They never change which blocks run.
                    dirtyFlags |= 128L;
                    dirtyFlags |= 2048L;
                } else {
                    dirtyFlags |= 64L;
                    dirtyFlags |= 1024L;
                }
            }


            // read stateOne ? @color/materialDark : @color/transparent
            stateOneCom = ((safeStateOne) ? (getColorFromResource(this.sendButton, R.color.materialDark)) : (getColorFromResource(this.sendButton, R.color.transparent)));
            // read stateOne ? @color/materialOrange : @color/transparent
            stateOneCom1 = ((safeStateOne) ? (getColorFromResource(this.sendButton, R.color.materialOrange)) : (getColorFromResource(this.sendButton, R.color.transparent)));
        }
        // 0xa = 2 | 8, so this block runs for a stateTwo change or a full rebind.
        if ((dirtyFlags & 0xaL) != 0) {


            boolean safeStateTwo = ViewDataBinding.safeUnbox(stateTwo);
            if ((dirtyFlags & 0xaL) != 0) {
                if (safeStateTwo) {
                    dirtyFlags |= 32L;
                    dirtyFlags |= 8192L;
                } else {
                    dirtyFlags |= 16L;
                    dirtyFlags |= 4096L;
                }
            }


            // read stateTwo ? @color/materialOrange : @color/transparent
            stateTwoCom = ((safeStateTwo) ? (getColorFromResource(this.typeButton, R.color.materialOrange)) : (getColorFromResource(this.typeButton, R.color.transparent)));
            // read stateTwo ? @color/materialDark : @color/transparent
            stateTwoCom1 = ((safeStateTwo) ? (getColorFromResource(this.typeButton, R.color.materialDark)) : (getColorFromResource(this.typeButton, R.color.transparent)));
        }
        // 0xc = 4 | 8, so this block runs for a stateThree change or a full rebind.
        if ((dirtyFlags & 0xcL) != 0) {


            boolean safeStateThree = ViewDataBinding.safeUnbox(stateThree);
            if ((dirtyFlags & 0xcL) != 0) {
                if (safeStateThree) {
                    dirtyFlags |= 512L;
                    dirtyFlags |= 32768L;
                } else {
                    dirtyFlags |= 256L;
                    dirtyFlags |= 16384L;
                }
            }


            // read stateThree ? @color/materialDark : @color/transparent
            stateThreeCom = ((safeStateThree) ? (getColorFromResource(this.typeButtonTwo, R.color.materialDark)) : (getColorFromResource(this.typeButtonTwo, R.color.transparent)));
            // read stateThree ? @color/materialOrange : @color/transparent
            stateThreeCom1 = ((safeStateThree) ? (getColorFromResource(this.typeButtonTwo, R.color.materialOrange)) : (getColorFromResource(this.typeButtonTwo, R.color.transparent)));
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {
            // typeButton follows stateTwo, typeButtonTwo follows stateThree, and sendButton
            // follows stateOne. The tint is set only when ViewDataBinding.getBuildSdkInt() is 21 or more, while the stroke
            // is always set.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.typeButton.setBackgroundTintList(Converters.convertColorToColorStateList(stateTwoCom1));
            }
            this.typeButton.setStrokeColor(Converters.convertColorToColorStateList(stateTwoCom));
        }
        if ((dirtyFlags & 0xcL) != 0) {
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                // In every pair, the tint gets the materialDark/transparent value and the stroke
                // the materialOrange/transparent value. The Com and Com1 suffixes don't line up
                // across the three states.
                this.typeButtonTwo.setBackgroundTintList(Converters.convertColorToColorStateList(stateThreeCom));
            }
            this.typeButtonTwo.setStrokeColor(Converters.convertColorToColorStateList(stateThreeCom1));
        }
        if ((dirtyFlags & 9L) != 0) {
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.sendButton.setBackgroundTintList(Converters.convertColorToColorStateList(stateOneCom));
            }
            this.sendButton.setStrokeColor(Converters.convertColorToColorStateList(stateOneCom1));
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        markDirty();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case 2: setStateTwo((Boolean) variable); return true;
            case 10: setStateThree((Boolean) variable); return true;
            case 12: setStateOne((Boolean) variable); return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
