package startup;

import android.app.Application;

import com.jaredrummler.android.device.DeviceName;

/**
 * The app's start-up hook: ApplicationClass runs init last, and FeedbackActivity reads the model name.
 */
public final class AppStartup {

    public static void init(Application application) {
        DeviceName.init(application);
    }

    public static String getDeviceModel() {
        return DeviceName.getDeviceName();
    }
}
