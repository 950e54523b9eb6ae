/*
 * Names the keys under which the app keeps settings and session state in Prefs, next to one int
 * constant and three fixed titles. ApiErrorHandler writes loggedOutKey and firstLaunchKey on every
 * 401 and 402 path. The 402 paths also set the trial-expired keys and, in handleAuthError and
 * isTrialExpired, premiumKey.
 */
package app.bridge;

public abstract class PrefKeys {

    public static String runAsPersistentKey = "runAsPersistent";

    public static String blacklistModeKey = "blacklistMode";
    public static String whatsAppWebBlockKey = "whatsAppWebBlock";

    public static String timeToLiveInMinutesKey = "timeToLiveInMinutes";

    public static String unlockKey = "unlock";
    public static String unlockSecondaryKey = "unlock_1";

    public static String bridgeMonthlySubscriptionKey = "bridge_monthly_subscription";

    /**
     * An int constant, not a preference key.
     */
    public static int requestCode = 2851;

    public static String emailKey = "email";
    public static String passwordKey = "password";
    public static String bearerKey = "bearer";
    public static String saltKey = "salt";

    public static String premiumKey = "premium";


    public static String loggedOutKey = "loggedOut";

    /**
     * Set to true, together with the server's message, by each 402 path in ApiErrorHandler,
     * including isTrialExpired's check of the body's error field.
     */
    public static String trialExpiredKey = "trialExpired";
    public static String trialExpiredMessageKey = "trialExpiredMessage";

    public static String firstLaunchKey = "firstLaunch";
    /**
     * Holds display text, not a count: handleAuthError stores a fixed trial-expired sentence here.
     */
    public static String trialDaysRemainingKey = "trialDaysRemaining";
    public static String idKey = "id";
    public static String callNotificationKey = "callNotification";
    public static String mirrorScreenOffKey = "mirrorScreenOff";
    public static String showHistoryKey = "showHistory";
    public static String ongoingNotificationKey = "ongoingNotification";
    public static String vibrationKey = "vibration";
    public static String encryptionKey = "encryption";
    public static String firebaseTokenKey = "firebaseToken";
    public static String batteryChargePercentKey = "batteryChargePercent";

    /**
     * Final CharSequence titles, not keys.
     */
    public final static CharSequence mirroredNotificationsTitle = "Mirrored notifications";
    public final static CharSequence immediateMirroringTitle = "Immediate mirroring";
    public final static CharSequence incomingCallsTitle = "Incoming calls";

    public static String batteryChargeKey = "batteryCharge";
    public static String loginSmartLockDialogKey = "loginSmartLockDialog";
    public static String appSettingsReceiverOnlyKey = "appSettingsReceiverOnly";

    public static String premiumSubscriptionKey = "premiumSubscription";

    public static String useDialogForReplyKey = "useDialogForReply";

    public static String clipboardSharingKey = "clipboardSharing";

    public static String doNotMirrorNativeAppsKey = "doNotMirrorNativeApps";
}
