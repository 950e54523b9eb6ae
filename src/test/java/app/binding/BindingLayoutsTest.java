/*
 * Reads the data binding mapper's private layout table by reflection and inflates each listed
 * layout through DataBindingUtil under the app theme. For each binding, it checks that every
 * non-static view field up the class chain is set, then runs the first pending binding pass.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Context;
import android.util.SparseIntArray;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.obrarex.bridge.DataBinderMapperImpl;
import com.obrarex.bridge.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingLayoutsTest {

    @Test
    public void everyMapperLayoutInflatesIntoItsBindingWithEveryBoundView() throws Exception {
        // The theme wrapper gives the inflated layouts the app theme's attributes, which the bare
        // application context does not carry here.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        Field lookup = DataBinderMapperImpl.class.getDeclaredField("INTERNAL_LAYOUT_ID_LOOKUP");
        lookup.setAccessible(true);
        SparseIntArray layouts = (SparseIntArray) lookup.get(null);
        // The fixed count of 18 makes the test fail whenever a layout is added to or removed from
        // the mapper, so it must be updated along with the layouts.
        assertEquals(18, layouts.size());

        for (int i = 0; i < layouts.size(); i++) {
            String name = context.getResources().getResourceEntryName(layouts.keyAt(i));
            ViewDataBinding binding = DataBindingUtil.inflate(inflater, layouts.keyAt(i), new FrameLayout(context), false);
            assertNotNull(name, binding);
            // The walk stops at ViewDataBinding, so views declared in the generated class and its
            // generated base are checked, but the library's own fields are not.
            for (Class<?> c = binding.getClass(); c != ViewDataBinding.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (View.class.isAssignableFrom(field.getType()) && !Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        assertNotNull(name + ": " + field.getName(), field.get(binding));
                    }
                }
            }
            // The first pass binds the variables' defaults (null) through the adapters and resources.
            binding.executePendingBindings();
        }
    }
}
