/*
 * Keeps a status screen's title and two MaterialButtons in step with three inherited variables: a
 * selected index and two Boolean flags. The constructor maps the layout into 14 view slots, passes
 * them to the superclass and marks everything dirty. Each setter stores its value, sets one dirty
 * bit under the instance lock, reports the change and asks for a rebind. executeBindings later
 * takes and clears the bits and updates only the views whose section mask they hit.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obrarex.bridge.R;

import androidx.databinding.adapters.Converters;

public class BridgeStatusBinding extends ViewSwitcherBaseBinding  {

    /**
     * Maps layout ids to slots in the array built by mapBindings. Slots 0 to 3 have no entry here,
     * and slot 0 is read as the root layout.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back, 4);
        sViewsWithIds.put(R.id.header, 5);
        sViewsWithIds.put(R.id.guideline, 6);
        sViewsWithIds.put(R.id.viewSwitcher, 7);
        sViewsWithIds.put(R.id.totalCountBridge, 8);
        sViewsWithIds.put(R.id.clearBridge, 9);
        sViewsWithIds.put(R.id.recyclerView, 10);
        sViewsWithIds.put(R.id.totalCountNative, 11);
        sViewsWithIds.put(R.id.clearNative, 12);
        sViewsWithIds.put(R.id.recyclerViewNative, 13);
    }
    // views
    private final ConstraintLayout mboundView0;
    // one bit per variable, 0x8 requests a full rebind
    private long mDirtyFlags = -1L;

    public BridgeStatusBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // mapBindings walks the root's view tree once and fills an array of 14 slots, using
        // sViewsWithIds to place the views it finds by id.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 14, null, sViewsWithIds));
    }
    private BridgeStatusBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are cast to the superclass parameters in its declared order, so each slot must
        // match both the type and the position of the parameter it feeds. The 0 means no
        // observable fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[10]
            , (androidx.recyclerview.widget.RecyclerView) bindings[13]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ViewSwitcher) bindings[7]
            );
        this.mTitleText.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mirroredButton.setTag(null);
        this.nativeButton.setTag(null);
        setRootTag(root);
        // Runs last, after tags and the root tag are set, so the first executeBindings writes
        // every bound view.
        invalidateAll();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value counts as pending, including the initial -1.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Plain assignment is enough because 0x8 matches every section mask in executeBindings() (0x9, 0xa,
            // 0xc), so any bits it overwrites are covered.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }
    @Override
    public void setSelectedIndex(Integer SelectedIndex) {
        // Only the dirty bit is written under the lock, and executeBindings reads the field after
        // taking the bits. A null value later unboxes to 0.
        this.mSelectedIndex = SelectedIndex;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }
    @Override
    public void setShowEmpty(Boolean ShowEmpty) {
        // A null value later unboxes to false, so the title stays visible. The same holds for
        // showContent and the two buttons.
        this.showEmpty = ShowEmpty;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }
    @Override
    public void setShowContent(Boolean ShowContent) {
        this.mShowContent = ShowContent;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Taking and zeroing the bits in one locked step means a setter that runs during this
            // pass sets fresh bits and causes another pass, so its change is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer selectedIndex = mSelectedIndex;
        java.lang.Boolean showEmpty = this.showEmpty;
        java.lang.Boolean showContent = mShowContent;
        int androidxDatabindingViewDataBindingSafeUnboxSelectedIndex = 0;
        int androidxDatabindingViewDataBindingSafeUnboxShowContent = 0;
        boolean boolean0 = false;
        boolean selectedIndex0Boolean0 = false;
        int mirroredButtonTint = 0;
        int androidxDatabindingViewDataBindingSafeUnboxShowEmpty = 0;
        int nativeButtonTint = 0;

        // Runs when bit 0x1 (selectedIndex) or 0x8 (full rebind) is set. For example, 1 gives
        // mirroredButton slate_900 and nativeButton green_500. 0 or null gives the reverse, and 2
        // gives green_500 to both.
        if ((dirtyFlags & 0x9L) != 0) {

                // read safeUnbox(selectedIndex)
                androidxDatabindingViewDataBindingSafeUnboxSelectedIndex = androidx.databinding.ViewDataBinding.safeUnbox(selectedIndex);
                // read safeUnbox(selectedIndex) == 1
                boolean0 = (androidxDatabindingViewDataBindingSafeUnboxSelectedIndex) == (1);
                // read safeUnbox(selectedIndex) == 0
                selectedIndex0Boolean0 = (androidxDatabindingViewDataBindingSafeUnboxSelectedIndex) == (0);
            if((dirtyFlags & 0x9L) != 0) {
                if(boolean0) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(selectedIndex0Boolean0) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

                // mirroredButton is slate_900 when selectedIndex is 1 and nativeButton when it is 0,
                // each green_500 otherwise, so the selected list's button is the green one
                mirroredButtonTint = ((boolean0) ? (androidx.databinding.ViewDataBinding.getColorFromResource(this.mirroredButton, R.color.slate_900)) : (androidx.databinding.ViewDataBinding.getColorFromResource(this.mirroredButton, R.color.green_500)));
                // Both tints are resolved here while boolean0 still holds the selectedIndex == 1
                // test, because the next two sections overwrite boolean0.
                nativeButtonTint = ((selectedIndex0Boolean0) ? (androidx.databinding.ViewDataBinding.getColorFromResource(this.nativeButton, R.color.slate_900)) : (androidx.databinding.ViewDataBinding.getColorFromResource(this.nativeButton, R.color.green_500)));
        }
        // Runs for bit 0x2 or a full rebind. true maps to View.GONE, and false or null maps to
        // View.VISIBLE.
        if ((dirtyFlags & 0xaL) != 0) {

                // read safeUnbox(showEmpty)
                boolean0 = androidx.databinding.ViewDataBinding.safeUnbox(showEmpty);
            if((dirtyFlags & 0xaL) != 0) {
                if(boolean0) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                // read safeUnbox(showEmpty) ? View.GONE : View.VISIBLE
                androidxDatabindingViewDataBindingSafeUnboxShowEmpty = ((boolean0) ? (View.GONE) : (View.VISIBLE));
        }
        // Same pattern for showContent under bit 0x4 or a full rebind. The result is applied to
        // both buttons.
        if ((dirtyFlags & 0xcL) != 0) {

                // read safeUnbox(showContent)
                boolean0 = androidx.databinding.ViewDataBinding.safeUnbox(showContent);
            if((dirtyFlags & 0xcL) != 0) {
                if(boolean0) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }


                // read safeUnbox(showContent) ? View.GONE : View.VISIBLE
                androidxDatabindingViewDataBindingSafeUnboxShowContent = ((boolean0) ? (View.GONE) : (View.VISIBLE));
        }
        // Each view update is guarded by the same mask that computed its value, so a view only
        // receives a value computed in this pass.
        if ((dirtyFlags & 0xaL) != 0) {

            this.mTitleText.setVisibility(androidxDatabindingViewDataBindingSafeUnboxShowEmpty);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            // setBackgroundTintList exists on View only from API 21, so on older builds no tint is
            // set.
            if(androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 21) {

                // Converters wraps the single colour in a ColorStateList that applies it to every
                // button state.
                this.mirroredButton.setBackgroundTintList(Converters.convertColorToColorStateList(mirroredButtonTint));
                this.nativeButton.setBackgroundTintList(Converters.convertColorToColorStateList(nativeButtonTint));
            }
        }
        if ((dirtyFlags & 0xcL) != 0) {

            this.mirroredButton.setVisibility(androidxDatabindingViewDataBindingSafeUnboxShowContent);
            this.nativeButton.setVisibility(androidxDatabindingViewDataBindingSafeUnboxShowContent);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Ids 3, 5 and 6 match the ids the setters pass to notifyPropertyChanged. Any other id
        // returns false, and a value of the wrong type throws ClassCastException at the cast.
        switch (variableId) {
            case 3: setSelectedIndex((Integer) variable); return true;
            case 5: setShowEmpty((Boolean) variable); return true;
            case 6: setShowContent((Boolean) variable); return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
