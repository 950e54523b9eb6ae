/*
 * Abstract binding giving typed access to a tab strip, a title text and a ViewPager2 pager, each
 * set once by the constructor. It has no bindable variables.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class TabsFragmentBinding extends ViewDataBinding {

    @NonNull
    public final TabLayout tabs;

    @NonNull
    public final AppCompatTextView titleText;

    @NonNull
    public final ViewPager2 pager;

    /**
     * The order tabs, titleText, pager must match how the subclass casts its view slots.
     */
    protected TabsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            @NonNull TabLayout tabs, @NonNull AppCompatTextView titleText, @NonNull ViewPager2 pager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabs = tabs;
        this.titleText = titleText;
        this.pager = pager;
    }
}
