package com.obrarex.bridge;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrarex.bridge.activities.MainActivity;
import com.obrarex.bridge.utils.ApplicationClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import server.BackendServer;

/**
 * The README's start: Robolectric hosts the program (TestApplicationClass does the device's part
 * before the Application's code runs), with the backend replacement on loopback; it opens the
 * launcher activity and prints what the screen shows. Not a test: the suite leaves it out;
 * `mvn -q test -Dtest=Start` runs it.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        BackendServer backend = BackendServer.start();
        System.setProperty("backend.url", backend.url());
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("Started " + app.getClass().getSuperclass().getName() + " (" + app.getPackageName() + "), backend at " + backend.url());
        System.out.println("ObjectBox store: " + (ApplicationClass.getBoxStore() == null ? "not open" : "open, boxes " + ApplicationClass.getBoxStore().getAllEntityClasses()));

        Activity shown = open(Robolectric.buildActivity(MainActivity.class));
        Intent next = shadowOf(app).getNextStartedActivity();
        if (shown.isFinishing() && next != null) {
            shown = open(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next));
        }
        System.out.println("Screen: " + shown.getClass().getSimpleName());
        printTexts(shown.getWindow().getDecorView());
        backend.stop();
    }

    /** As the system does: an activity that finishes in onCreate is not started or resumed. */
    private static Activity open(ActivityController<? extends Activity> controller) {
        controller.create();
        if (!controller.get().isFinishing()) controller.start().postCreate(null).resume().visible();
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) printTexts(((ViewGroup) view).getChildAt(i));
        }
    }
}
