/*
 * Builds the backend endpoint URLs and the request headers sent with them. One static flag picks
 * the production or staging host, and each URL getter appends a path read from string resources
 * through the application context, so that context must exist before any getter runs. The flag
 * lives only in memory: toggleEnvironment flips it for the whole process, and it starts as
 * production again after a restart.
 */
package app.bridge;

import com.obrarex.bridge.R;
import com.obrarex.bridge.utils.ApplicationClass;

import java.util.HashMap;
import java.util.Map;

import com.pixplicity.easyprefs.library.Prefs;

public abstract class ApiConfig {
    private static boolean useProduction = true;

    public static String getBaseUrl() {
        boolean isProduction = useProduction;
        String baseUrl = isProduction ? "https://service.example/" : "https://staging.service.example/";
        return baseUrl + ApplicationClass.getAppContext().getString(R.string.dbUrl);
    }

    public static String getLoginUrl() {
        return (useProduction ? "https://service.example/" : "https://staging.service.example/") + ApplicationClass.getAppContext().getString(R.string.loginUrl);
    }

    public static String getRegisterUrl() {
        return (useProduction ? "https://service.example/" : "https://staging.service.example/") + ApplicationClass.getAppContext().getString(R.string.registerUrl);
    }

    public static String getFcmReceiverUrl() {
        return (useProduction ? "https://service.example/" : "https://staging.service.example/") + ApplicationClass.getAppContext().getString(R.string.fcmUrlReceiver);
    }

    public static String getFcmSenderUrl() {
        return (useProduction ? "https://service.example/" : "https://staging.service.example/") + ApplicationClass.getAppContext().getString(R.string.fcmUrlSender);
    }

    /**
     * Values come from Prefs with empty defaults, so before login UserName is empty and
     * Authorization is just the word Bearer followed by a space.
     */
    public static Map getHeaders() {
        Map headers = new HashMap<>();
        headers.put("UserName", Prefs.getString(PrefKeys.emailKey, ""));
        headers.put("Authorization", "Bearer " + Prefs.getString(PrefKeys.bearerKey, ""));
        headers.put("Content-Type", "application/json");
        headers.put("User-Agent", "Simply-Sucks");
        return headers;
    }

    public static boolean isProduction() {
        return useProduction;
    }

    public static void toggleEnvironment() {
        useProduction = !useProduction;
    }
}
