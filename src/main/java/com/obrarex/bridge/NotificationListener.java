package com.obrarex.bridge;

import app.sync.NotificationSender;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.BitmapFactory;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;

import androidx.core.app.NotificationCompat;
import androidx.core.app.RemoteInput;
import androidx.core.content.ContextCompat;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.bridge.NotificationHelper;
import app.bridge.PrefKeys;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obrarex.bridge.activities.MainActivity;
import com.obrarex.bridge.db.ContentSensitiveApp;
import com.obrarex.bridge.db.CustomNotificationNative;
import com.obrarex.bridge.db.WhitelistApp;
import com.obrarex.bridge.db.WhitelistAppInfo;
import com.obrarex.bridge.firebase.FCMMessageHandler;
import com.obrarex.bridge.utils.ApplicationClass;

import io.objectbox.query.Query;
import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import com.pixplicity.easyprefs.library.Prefs;

// Mirrors posted and removed notifications and handles remote dismiss, action and reply requests
public class NotificationListener extends NotificationListenerService implements FCMMessageHandler.MessageCallback, FCMMessageHandler.ActionCallback, FCMMessageHandler.DismissListener
{
    /**
     * Keys cancelled on a remote request. onNotificationRemoved skips sending the dismiss event
     * for these keys and then drops them, so each key stays here only until its removal callback
     * arrives.
     */
    private final HashSet dismissedKeys;

    private static final CharSequence INPUT_KEYWORD = "input";
    private static final String[] REPLY_KEYWORDS = new String[]{"reply", "android.intent.extra.text"}; // Reply keywords

    /**
     * Set from the call-notification preference; while false, isDialerCall always returns false.
     */
    private boolean dialerActive;
    private static String dialerPackage;
    private String dialerKey;
    private ClipboardManager clipboardManager;
    /**
     * lastTitle and lastText are always assigned together, so a non-null lastText means lastTitle
     * is non-null as well. lastActionsJson is "NA" until the first mirror, and again after a
     * dialer-package notification is removed.
     */
    private String lastTitle, lastText, lastActionsJson;
    private long lastClipTime;
    private boolean clipboardListenerAdded;

    // Periodically refreshes the default dialer package
    public static class DialerPackageWorker extends Worker
    {
        /**
         * Runs the same ACTION_DIAL lookup as setDialerTracking and writes the result into the
         * listener's static dialerPackage.
         */
        public DialerPackageWorker(Context appContext, WorkerParameters workerParams)
        {
            super(appContext, workerParams);
        }

        @Override
        public ListenableWorker.Result doWork()
        {
            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            ResolveInfo resolveInfo = getApplicationContext().getPackageManager().resolveActivity(dialIntent, 0);
            // "NOT_SET" is used when no activity handles ACTION_DIAL. It never equals a real
            // package name, so the package comparisons then never match.
            dialerPackage = resolveInfo != null ? resolveInfo.activityInfo.packageName : "NOT_SET";

            return ListenableWorker.Result.success();
        }
    }

    /**
     * Fills a reply into the first action that looks like a reply and fires its intent. Any
     * failure, including a cancelled PendingIntent, is recorded and swallowed.
     */
    private void sendReply(StatusBarNotification sbn, String replyMessage)
    {
        try
        {
            NotificationCompat.Action replyAction = findReplyAction(sbn.getNotification());
            // Wearable actions are searched only when no standard action qualifies.
            if(replyAction == null) replyAction = findReplyActionFallback(sbn.getNotification());

            if(replyAction != null)
            {
                List updatedRemoteInputs = new ArrayList();
                Intent localIntent = new Intent();
                Bundle localBundle = new Bundle();

                if(replyAction.getRemoteInputs() != null)
                {
                    // Every remote input of the action gets the same replyMessage in the results
                    // bundle.
                    for(RemoteInput remoteInput : replyAction.getRemoteInputs())
                    {
                        Log.i("", "RemoteInput: " + remoteInput.getLabel());

                        localBundle.putCharSequence(remoteInput.getResultKey(), replyMessage);
                        RemoteInput.Builder remoteInputBuilder = new RemoteInput.Builder(remoteInput.getResultKey());
                        remoteInputBuilder.setLabel(remoteInput.getLabel());
                        remoteInputBuilder.setChoices(remoteInput.getChoices());
                        remoteInputBuilder.setAllowFreeFormInput(remoteInput.getAllowFreeFormInput());
                        remoteInputBuilder.addExtras(remoteInput.getExtras());
                        updatedRemoteInputs.add(remoteInputBuilder.build());
                    }
                }

                RemoteInput[] finalRemoteInputs = new RemoteInput[updatedRemoteInputs.size()];
                updatedRemoteInputs.toArray(finalRemoteInputs);
                // With no remote inputs, the array is empty and the intent is sent without reply
                // results.
                RemoteInput.addResultsToIntent(finalRemoteInputs, localIntent, localBundle);

                PendingIntent replyIntent = replyAction.actionIntent;
                if(replyIntent != null)
                {
                    // The send overload that takes a fill-in intent is needed here, because it
                    // delivers the remote input results to the target app.
                    replyIntent.send(ApplicationClass.getAppContext(), 0, localIntent);
                }
            }
        } catch(Exception e)
        {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Returns the first standard action with a remote input whose result key contains "reply" or
     * "android.intent.extra.text", ignoring case.
     */
    private static NotificationCompat.Action findReplyAction(Notification notification)
    {
        for(int i = 0; i < NotificationCompat.getActionCount(notification); i++)
        {
            NotificationCompat.Action action = NotificationCompat.getAction(notification, i);
            if(action != null && action.getRemoteInputs() != null)
            {
                for(int j = 0; j < action.getRemoteInputs().length; j++)
                {
                    if(containsReplyKeyword(action.getRemoteInputs()[j].getResultKey()))
                    {
                        return action;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Same search over wearable actions. It also accepts inputs whose result key contains "input", so a
     * key like "quick_input" matches here but not in findReplyAction.
     */
    private static NotificationCompat.Action findReplyActionFallback(Notification notification)
    {
        for(NotificationCompat.Action action : new NotificationCompat.WearableExtender(notification).getActions())
        {
            if(action.getRemoteInputs() != null)
            {
                for(int i = 0; i < action.getRemoteInputs().length; i++)
                {
                    RemoteInput input = action.getRemoteInputs()[i];
                    if(containsReplyKeyword(input.getResultKey()) || input.getResultKey().toLowerCase().contains(INPUT_KEYWORD))
                    {
                        return action;
                    }
                }
            }
        }
        return null;
    }

    private static boolean containsReplyKeyword(String text)
    {
        if(TextUtils.isEmpty(text)) return false;

        String lowerCase = text.toLowerCase();
        for(String reply : REPLY_KEYWORDS)
        {
            if(lowerCase.contains(reply))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * On enable, resolves the dialer at once and schedules the periodic refresh. On disable,
     * cancels the work by the same unique name.
     */
    private void setDialerTracking(boolean enabled)
    {
        dialerActive = enabled;
        if(enabled)
        {
            Intent dialIntent = new Intent(Intent.ACTION_DIAL);
            ResolveInfo resolveInfo = getPackageManager().resolveActivity(dialIntent, 0);
            dialerPackage = resolveInfo != null ? resolveInfo.activityInfo.packageName : "NOT_SET";

            scheduleDialerWork();
        } else
        {
            WorkManager.getInstance(this).cancelUniqueWork("DIALER_PACKAGE_WORK_REQUEST");
        }
    }

    // Schedules the periodic dialer package refresh
    private void scheduleDialerWork()
    {
        // The work name must be identical here and in setDialerTracking, or the cancel will not
        // reach this request.
        Constraints constraints = new Constraints.Builder().setRequiresBatteryNotLow(true).build();
        // The refresh repeats every 6 hours.
        TimeUnit unit = TimeUnit.HOURS;
        PeriodicWorkRequest workRequest = new PeriodicWorkRequest.Builder(DialerPackageWorker.class, 6L, unit)
                .addTag("DIALER_PACKAGE_WORK_REQUEST").setInitialDelay(12L, unit).setConstraints(constraints).build();
        WorkManager.getInstance(this).enqueueUniquePeriodicWork("DIALER_PACKAGE_WORK_REQUEST", ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE, workRequest);
    }

    private SharedPreferences.OnSharedPreferenceChangeListener prefListener;

    private void registerPreferenceListener()
    {
        // The listener is held in a field because SharedPreferences keeps only weak references to
        // its listeners. Without the field, a lambda passed directly could be collected and stop
        // firing.
        prefListener = (sharedPref, key) -> onPreferenceChanged(sharedPref, key);
        Prefs.getPreferences().registerOnSharedPreferenceChangeListener(prefListener);

        // Applies the current values once at bind time, because the listener only reports later
        // changes.
        setForegroundEnabled(Prefs.getBoolean(PrefKeys.runAsPersistentKey, false));
        setDialerTracking(Prefs.getBoolean(PrefKeys.callNotificationKey, false));
        mirrorOngoing = Prefs.getBoolean(PrefKeys.ongoingNotificationKey, false);
    }

    private void startForegroundMirroring()
    {
        // The channel "4566" is created just below, before startForeground, since a notification
        // on an uncreated channel is not shown on API 26 and above.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this, "4566")
                .setContentTitle("Bridge")
                .setContentText("Immediate mirroring enabled")
                .setColor(ContextCompat.getColor(this, android.R.color.white))
                .setSmallIcon(R.drawable.ic_stat_bridgelogo)
                .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher_foreground))
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(3)
                .setAutoCancel(true);

        Intent openMainActivityIntent = new Intent(this, MainActivity.class);
        // FLAG_IMMUTABLE is required for PendingIntents when targeting API 31 and above.
        PendingIntent mainActivityIntent = PendingIntent.getActivity(this, 494, openMainActivityIntent, PendingIntent.FLAG_IMMUTABLE);

        notificationBuilder.setContentIntent(mainActivityIntent);
        NotificationHelper.createImmediateChannel(this);
        // startForeground needs a non-zero notification id.
        startForeground(1, notificationBuilder.build());
    }

    private void setForegroundEnabled(boolean enabled)
    {
        // When disabled, stopForeground(true) also removes the persistent notification.
        if(enabled) startForegroundMirroring();
        else stopForeground(true);
    }

    /**
     * Disabling and re-enabling the component makes the system drop and re-establish the listener
     * binding. DONT_KILL_APP keeps the process alive during the toggle.
     */
    private void restartComponent()
    {
        PackageManager pm = getPackageManager();
        pm.setComponentEnabledSetting(new ComponentName(this, NotificationListener.class), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
        pm.setComponentEnabledSetting(new ComponentName(this, NotificationListener.class), PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
    }

    private boolean mirrorOngoing;

    /**
     * The whitelist result starts true only when the table is empty. Outside blacklist mode, a
     * matching WhitelistApp turns it true. In blacklist mode it is replaced by whether the package
     * is absent from the box.
     */
    private boolean shouldMirror(StatusBarNotification sbn)
    {
        boolean appAllowed;

        // Skip notifications titled "You"
        if(sbn.getNotification().extras != null)
        {
            CharSequence whatsAppTitle = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE);
            if(whatsAppTitle != null && !TextUtils.isEmpty(whatsAppTitle) && whatsAppTitle.toString().equalsIgnoreCase("You")) return false;
        }

        // A notification is mirrored only if every check passes: whitelist result, not ongoing
        // unless allowed, not a group summary, not from this app, and not a duplicate.
        if(ApplicationClass.getWhitelistAppBox().count() == 0) // Check if whitelisted apps table is empty or not
        {
            appAllowed = true;
        } else
        {
            appAllowed = false;
        }

        if(!Prefs.getBoolean(PrefKeys.blacklistModeKey, false)) // Checks for blacklist mode
        {
            if(WhitelistApp.findByPackageName(sbn.getPackageName()) != null)
            {
                appAllowed = true;
            }
        } else
        {
            Query whitelistAppInfoQuery = ApplicationClass.getWhitelistAppBox().query().equal(WhitelistAppInfo.packageNameProperty, sbn.getPackageName(), QueryBuilder.StringOrder.CASE_SENSITIVE).build();
            try
            {
                if(whitelistAppInfoQuery.count() == 0)
                {
                    appAllowed = true;
                } else
                {
                    appAllowed = false;
                }
            } finally
            {
                // Closed in finally so the query's native resources are released even if count()
                // throws.
                whitelistAppInfoQuery.close();
            }
        }

        // Ongoing notifications are only mirrored when the ongoing option is enabled
        boolean ongoingSkipped = sbn.isOngoing() && !mirrorOngoing;
        boolean isGroup = NotificationCompat.isGroupSummary(sbn.getNotification());

        // Do not mirror skipped ongoing notifications, group summaries, non-whitelisted apps, this app's own notifications or duplicates
        return !ongoingSkipped && !isGroup && appAllowed && !sbn.getPackageName().equals(this.getPackageName()) && !isDuplicate(sbn);
    }

    // A notification is a duplicate when an entry with the same id, app, title and text was recorded less than a second before it
    private boolean isDuplicate(StatusBarNotification sbn)
    {
        for(NotificationEntry entry : entries)
        {
            if(entry.getId() == sbn.getId())
            {
                String appName = "";
                String text = "";
                String title = "";
                if(sbn.getNotification().extras != null) // Extras can be null
                {
                    CharSequence textDataCheck = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT);
                    if(textDataCheck != null && !TextUtils.isEmpty(textDataCheck))
                    {
                        text = textDataCheck.toString();
                    }

                    CharSequence titleDataCheck = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE);
                    if(titleDataCheck != null && !TextUtils.isEmpty(titleDataCheck))
                    {
                        title = titleDataCheck.toString();
                    }
                }

                String packageName = sbn.getPackageName();
                appName = getAppLabel(packageName);

                // Both times are truncated to whole seconds before subtracting. For example, when
                // = 10_500 ms and postTime = 9_900 ms give 10 − 9 = 1, so this is not a duplicate
                // even though only 600 ms apart. A when earlier than postTime gives a negative
                // difference and counts as a duplicate.
                boolean timeDiff = TimeUnit.MILLISECONDS.toSeconds(sbn.getNotification().when) - TimeUnit.MILLISECONDS.toSeconds(entry.getPostTime()) >= 1;
                if(appName.equals(entry.getAppName()) && title.equals(entry.getTitle()) && text.equals(entry.getText()) && !timeDiff) return true;
            }
        }

        return false;
    }

    /**
     * Clipboard events are only observed below API 29, since from Android 10 apps without focus
     * cannot read the clipboard.
     */
    private void setupClipboardListener()
    {
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && !isSyncPaused()) // Clipboard sharing only below Android 10
        {
            clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            try
            {
                if(!clipboardListenerAdded)
                {
                    // Setting this at registration ignores clip changes in the first 1.5 s after
                    // the listener is added.
                    lastClipTime = System.currentTimeMillis();
                    clipboardManager.addPrimaryClipChangedListener((new ClipboardManager.OnPrimaryClipChangedListener()
                    {
                        @Override
                        public void onPrimaryClipChanged()
                        {
                            if(Prefs.getBoolean(PrefKeys.clipboardSharingKey, false) && clipboardManager.getPrimaryClip() != null && clipboardManager.getPrimaryClip().getItemCount() > 0)
                            {
                                CharSequence copiedText = clipboardManager.getPrimaryClip().getItemAt(0).getText();
                                if(copiedText != null && !TextUtils.isEmpty(copiedText))
                                {
                                    // Check if it is not from Bridge
                                    // Check if it is 1.5 second from last shared
                                    if((clipboardManager.getPrimaryClip().getDescription() == null || clipboardManager.getPrimaryClip().getDescription().getLabel() == null || !clipboardManager.getPrimaryClip().getDescription().getLabel().equals("Bridge")) && System.currentTimeMillis() > lastClipTime + 1500)
                                    {
                                        NotificationSender.mirrorNotification(PrefKeys.requestCode, getApplicationContext().getPackageName(), "clipBoardCopyEvent", "", "", copiedText.toString(), "", System.currentTimeMillis(), "");
                                        lastClipTime = System.currentTimeMillis();
                                    }
                                }
                            }
                        }
                    }));
                }
                // The flag is set only after a successful add. A throw leaves it false, so the
                // next bind tries again, while repeated binds never add a second listener.
                clipboardListenerAdded = true;
            } catch(Exception e)
            {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    private boolean passesWhatsAppCheck(StatusBarNotification statusBarNotification)
    {
        boolean passes = true;

        // Check if receiver only, do not mirror any notification if it is enabled
        if(Prefs.getBoolean(PrefKeys.appSettingsReceiverOnlyKey, false)) return false;

        // Do not mirror WhatsApp while a WhatsApp Web session notification is active
        if(Prefs.getBoolean(PrefKeys.whatsAppWebBlockKey, false) && statusBarNotification.getPackageName().equals("com.whatsapp"))
        {
            passes = true;
            // The package is blocked only while an ongoing notification of the same package titled
            // exactly "WhatsApp Web" is active.
            for(StatusBarNotification activeStatusBarNotification : this.getActiveNotifications())
            {
                if(activeStatusBarNotification.isOngoing() && activeStatusBarNotification.getPackageName().equals("com.whatsapp"))
                {
                    CharSequence title = activeStatusBarNotification.getNotification().extras != null ? activeStatusBarNotification.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE) : null;

                    if(title != null && "WhatsApp Web".contentEquals(title))
                    {
                        passes = false;
                        break;
                    }
                }
            }
        }

        return passes;
    }

    // True when the screen-off option is disabled or when any display is off
    private boolean passesScreenOffCheck()
    {
        if(!Prefs.getBoolean(PrefKeys.mirrorScreenOffKey, false)) return true;
        DisplayManager dm = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
        for(Display display : dm.getDisplays())
        {
            if(display.getState() == Display.STATE_OFF)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Order matters only for cost. The cheap preference checks run before the database queries in
     * shouldMirror.
     */
    private boolean shouldMirrorNotification(StatusBarNotification sbn)
    {
        if(!passesScreenOffCheck()) return false;
        if(!passesWhatsAppCheck(sbn)) return false;

        return shouldMirror(sbn);
    }

    private boolean isDialerCall(StatusBarNotification sbn)
    {
        if(!dialerActive || sbn.getPackageName().equals(getPackageName()))
            return false;

        // A call is recognised by CATEGORY_CALL from any app, or by any notification from the
        // resolved dialer package.
        boolean isDialer = (!TextUtils.isEmpty(sbn.getNotification().category) && sbn.getNotification().category.equalsIgnoreCase(Notification.CATEGORY_CALL)) || dialerPackage.equals(sbn.getPackageName());
        // dialerKey is captured only while lastActionsJson is "NA". Later call notifications are
        // then sent under that first key until a dialer-package removal resets it.
        if(isDialer && lastActionsJson.equals("NA"))
            dialerKey = sbn.getKey();

        return isDialer;
    }

    private boolean isSyncPaused()
    {
        // A missing preference counts as logged out, so nothing is mirrored until the flag is
        // explicitly written false.
        return Prefs.getBoolean(PrefKeys.loggedOutKey, true);
    }

    private void onPreferenceChanged(SharedPreferences sharedPref, String key)
    {
        if(key == null) return;

        if(key.equals(PrefKeys.callNotificationKey))
        {
            setDialerTracking(sharedPref.getBoolean(PrefKeys.callNotificationKey, false));
        } else if(key.equals(PrefKeys.ongoingNotificationKey))
        {
            mirrorOngoing = Prefs.getBoolean(PrefKeys.ongoingNotificationKey, false);
        } else if(key.equals(PrefKeys.runAsPersistentKey))
        {
            setForegroundEnabled(Prefs.getBoolean(PrefKeys.runAsPersistentKey, false));
        }
    }

    // Removing entries for a particular notification event on remove
    private void removeEntry(int id, String key)
    {
        // Removes every recorded entry with this id and key, including repeated posts of the same
        // notification.
        entries.removeIf(entry -> entry.getId() == id && entry.getKey().equals(key));
    }

    /**
     * Returns a JSON array such as [{"actionTitle":"Reply","isReply":true}], or "[]" when there
     * are no actions. On an exception, the entries added so far are still returned.
     */
    public String buildActionsJson(StatusBarNotification sbn)
    {
        JSONArray actionsArray = new JSONArray();

        try
        {
            boolean contains = false;
            Notification notification = sbn.getNotification();
            boolean isReplyAction;

            // Add actions
            for(int i = 0; i < NotificationCompat.getActionCount(notification); i++)
            {
                NotificationCompat.Action action = NotificationCompat.getAction(notification, i);
                if(action != null)
                {
                    CharSequence actionTitle = action.getTitle();
                    String actionTitleSent = actionTitle != null ? actionTitle.toString() : "";

                    isReplyAction = false;
                    if(action.getRemoteInputs() != null) // Checks if it is a reply input
                    {
                        // isReply keeps the free-form flag of the last remote input only, and is false
                        // when the action has none.
                        for(int j = 0; j < action.getRemoteInputs().length; j++)
                        {
                            isReplyAction = action.getRemoteInputs()[j].getAllowFreeFormInput();
                        }
                    }

                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("actionTitle", actionTitleSent);
                    jsonObject.put("isReply", isReplyAction);

                    actionsArray.put(jsonObject);
                    contains = true;
                }
            }

            // If there are no actions, check the wearable actions
            if(contains == false)
            {
                // Wearable actions are used only when the notification has no standard actions.
                // Unlike standard actions, those with a null title are left out rather than sent
                // with "".
                for(NotificationCompat.Action action : new NotificationCompat.WearableExtender(notification).getActions())
                {
                    if(action != null)
                    {
                        isReplyAction = false;
                        if(action.getRemoteInputs() != null)
                        {
                            for(int i = 0; i < action.getRemoteInputs().length; i++)
                            {
                                isReplyAction = action.getRemoteInputs()[i].getAllowFreeFormInput();
                            }
                        }

                        CharSequence actionTitle = action.getTitle();
                        if(actionTitle != null)
                        {
                            String actionTitleSent = actionTitle.toString();
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("actionTitle", actionTitleSent);
                            jsonObject.put("isReply", isReplyAction);

                            actionsArray.put(jsonObject);
                        }
                    }
                }
            }
        } catch(Exception e)
        {
            FirebaseCrashlytics.getInstance().log(sbn.getPackageName());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
        return actionsArray.toString();
    }

    /**
     * Entries are added only for notifications that get mirrored, and removed only when a matching
     * id and key is removed.
     */
    private List<NotificationEntry> entries = new ArrayList();

    @Override
    public IBinder onBind(Intent intent)
    {
        // Register the callbacks when the listener is bound
        FCMMessageHandler.setMessageCallback(this);
        FCMMessageHandler.setActionCallback(this);
        FCMMessageHandler.setDismissListener(this);

        // Registered on every bind. The clipboard flag keeps the clipboard listener from being
        // added twice.
        setupClipboardListener();
        registerPreferenceListener();
        return super.onBind(intent);
    }

    @Override
    public void onListenerDisconnected()
    {
        super.onListenerDisconnected();
        // Tries to get the binding back after the system disconnects the listener.
        rebindListener();
    }

    public void rebindListener()
    {
        restartComponent();
        NotificationListenerService.requestRebind(new ComponentName(getApplicationContext(), NotificationListener.class));
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn)
    {
        // Sync paused (logged out) stops history saving as well as mirroring.
        if(isSyncPaused()) return;

        String text = "";
        String title = "";

        CharSequence textData = sbn.getNotification().extras != null ? sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT) : null;
        if(textData != null && !TextUtils.isEmpty(textData))
        {
            text = textData.toString();
        }

        CharSequence titleData = sbn.getNotification().extras != null ? sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE) : null;
        if(titleData != null && !TextUtils.isEmpty(titleData))
        {
            title = titleData.toString();
        }

        // History is saved before any filter runs, so it also stores notifications that are never
        // mirrored.
        if(Prefs.getBoolean(PrefKeys.showHistoryKey, false))
        {
            saveCustomNotification(sbn.getKey(), sbn.getPackageName(), title, text, sbn.getPostTime());
        }

        // Evaluated before the filters and ORed with them, so call notifications are mirrored even
        // when the filters would reject them.
        boolean isDialer = isDialerCall(sbn);
        if(shouldMirrorNotification(sbn) || isDialer)
        {
            String actionsJson = buildActionsJson(sbn);
            String appName = getAppLabel(sbn.getPackageName());

            // This app label uses the big text instead of EXTRA_TEXT when present.
            if(appName.equals("Gmail") && sbn.getNotification().extras != null) // Fix for Gmail content
            {
                CharSequence gmailContentCheck = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_BIG_TEXT);
                if(gmailContentCheck != null && !TextUtils.isEmpty(gmailContentCheck))
                {
                    text = gmailContentCheck.toString();
                }
            }

            // Record the entry before the content is hidden
            entries.add(buildEntry(sbn.getId(), sbn.getKey(), appName, title, text));

            // Hiding happens after the entry is recorded, so duplicate checks compare the real
            // content. The mirrored copy carries only the placeholders.
            if(ContentSensitiveApp.findByPackageName(sbn.getPackageName()) != null)
            {
                title = "Content hidden";
                text = "Message is hidden";
            }

            // Do not mirror if dialer package has the same content
            if(isDialer && text.equals(lastText) && lastTitle.equals(title) && lastActionsJson.equals(actionsJson)) return;

            lastTitle = title;
            lastText = text;
            lastActionsJson = actionsJson;

            NotificationSender.mirrorNotification(sbn.getId(), isDialer ? dialerKey : sbn.getKey(), "mirror", appName, title, text, actionsJson, sbn.getPostTime(), sbn.getPackageName());
        }
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn)
    {
        if(sbn == null) return;

        removeEntry(sbn.getId(), sbn.getKey());
        boolean appAllowed;

        // Same whitelist and blacklist decision as shouldMirror, without the ongoing, group and
        // duplicate checks.
        if(ApplicationClass.getWhitelistAppBox().count() == 0) // Check if whitelisted apps table is empty or not
        {
            appAllowed = true;
        } else
        {
            appAllowed = false;
        }

        if(!Prefs.getBoolean(PrefKeys.blacklistModeKey, false)) // Checks for blacklist mode
        {
            if(WhitelistApp.findByPackageName(sbn.getPackageName()) != null)
            {
                appAllowed = true;
            }
        } else
        {
            Query whitelistAppInfoQuery = ApplicationClass.getWhitelistAppBox().query().equal(WhitelistAppInfo.packageNameProperty, sbn.getPackageName(), QueryBuilder.StringOrder.CASE_SENSITIVE).build();
            try
            {
                if(whitelistAppInfoQuery.count() == 0)
                {
                    appAllowed = true;
                } else
                {
                    appAllowed = false;
                }
            } finally
            {
                whitelistAppInfoQuery.close();
            }
        }

        boolean finalCheck = appAllowed && !sbn.getPackageName().equals(this.getPackageName());
        // Reset the last dialer content when a dialer notification is removed
        if(sbn.getPackageName().equals(dialerPackage))
        {
            lastTitle = "";
            lastText = "";
            lastActionsJson = "NA";
            finalCheck = true;
        }

        if(finalCheck)
        {
            if(!dismissedKeys.contains(sbn.getKey()))
            {
                NotificationSender.mirrorNotification(sbn.getId(), sbn.getKey(), "dismiss", "", "", "", "", 0, "");
            }
            dismissedKeys.remove(sbn.getKey()); // Keys dismissed remotely do not send a dismiss event back
        }
    }

    /**
     * Fires the intent of the action whose title equals actionTitle exactly. If several match, the
     * last one wins. Wearable actions are searched only when no standard action matched.
     */
    public void performActionByTitle(Notification notification, String actionTitle)
    {
        try
        {
            boolean actionFound = false;
            PendingIntent actionIntent = null;

            for(int i = 0; i < NotificationCompat.getActionCount(notification); i++)
            {
                NotificationCompat.Action action = NotificationCompat.getAction(notification, i);
                if(action != null)
                {
                    CharSequence actionTitleData = action.getTitle();
                    if(actionTitleData != null && actionTitleData.toString().equals(actionTitle))
                    {
                        actionFound = true;
                        actionIntent = action.actionIntent;
                    }
                }
            }

            if(!actionFound)
            {
                for(NotificationCompat.Action action : new NotificationCompat.WearableExtender(notification).getActions())
                {
                    CharSequence actionTitleData = action.getTitle();
                    if(actionTitleData != null && actionTitleData.toString().equals(actionTitle))
                    {
                        actionFound = true;
                        actionIntent = action.actionIntent;
                    }
                }
            }

            if(actionFound && actionIntent != null)
            {
                actionIntent.send();
            }
        } catch(Exception e)
        {
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    // Mirrors every active notification that is not from this app
    @Override
    public void onDismissAll()
    {
        // No filters, content hiding or entry recording apply here; only this app's own
        // notifications are skipped.
        for(StatusBarNotification sbn : this.getActiveNotifications())
        {
            if(sbn.getPackageName().equals(getPackageName())) continue;

            String text = "";
            String title = "";
            if(sbn.getNotification().extras != null)
            {
                CharSequence textData = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT);
                if(textData != null && !TextUtils.isEmpty(textData))
                {
                    text = textData.toString();
                }

                CharSequence titleData = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE);
                if(titleData != null && !TextUtils.isEmpty(titleData))
                {
                    title = titleData.toString();
                }
            }

            String appName = getAppLabel(sbn.getPackageName());
            if(appName.equals("Gmail") && sbn.getNotification().extras != null) // Fix for Gmail content
            {
                CharSequence gmailContentCheck = sbn.getNotification().extras.getCharSequence(Notification.EXTRA_BIG_TEXT);
                if(gmailContentCheck != null && !TextUtils.isEmpty(gmailContentCheck))
                {
                    text = gmailContentCheck.toString();
                }
            }

            String actionsJson = buildActionsJson(sbn);
            NotificationSender.mirrorNotification(sbn.getId(), sbn.getKey(), "mirror", appName, title, text, actionsJson, sbn.getPostTime(), sbn.getPackageName());
        }
    }

    // Dismisses the active notifications matching the app label and title
    @Override
    public void onMessage(String targetAppName, String messageTitle)
    {
        if(TextUtils.isEmpty(targetAppName) || TextUtils.isEmpty(messageTitle)) return;

        StatusBarNotification[] activeNotifications = this.getActiveNotifications();
        String groupSummaryKey = "";
        int count = 0;
        for(StatusBarNotification statusBarNotification : activeNotifications)
        {
            String currentPackage = statusBarNotification.getPackageName();
            String title = "";

            String appName = getAppLabel(currentPackage);

            if(statusBarNotification.getNotification().extras != null)
            {
                CharSequence titleData = statusBarNotification.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE);
                if(titleData != null && !TextUtils.isEmpty(titleData))
                {
                    title = titleData.toString();
                }
            }

            // Branch order matters. A dialer-package title match is cancelled first. Any group
            // summary of the app is held back, keeping the last one seen. Then title matches are
            // cancelled, and every other notification of the app is counted.
            if(targetAppName.equals(appName) && title.equals(messageTitle) && currentPackage.equals(dialerPackage))
            {
                // The key is added before cancelling so the resulting removal callback sends no
                // dismiss event back.
                dismissedKeys.add(statusBarNotification.getKey());
                this.cancelNotification(statusBarNotification.getKey());
            } else if(targetAppName.equals(appName) && NotificationCompat.isGroupSummary(statusBarNotification.getNotification()))
            {
                groupSummaryKey = statusBarNotification.getKey();
            } else if(targetAppName.equals(appName) && messageTitle.equals(title))
            {
                dismissedKeys.add(statusBarNotification.getKey());
                this.cancelNotification(statusBarNotification.getKey());
            } else if(targetAppName.equals(appName))
            {
                count += 1;
            }
        }

        // When no other notification of the app remains, dismiss the group summary as well
        if(count == 0 && !TextUtils.isEmpty(groupSummaryKey))
        {
            dismissedKeys.add(groupSummaryKey);
            this.cancelNotification(groupSummaryKey);
        }
    }

    @Override
    public void onAction(int postId, String key, String actionTitle, String replyMessage)
    {
        for(StatusBarNotification sbn : this.getActiveNotifications())
        {
            if(sbn.getId() == postId && sbn.getKey().equals(key))
            {
                // The literal title "reply" always selects the reply path, even if the
                // notification has an action with that title.
                if(actionTitle.equals("reply")) // If it is a reply then execute reply action, else browse the action by title
                {
                    sendReply(sbn, replyMessage);
                } else
                {
                    performActionByTitle(sbn.getNotification(), actionTitle);
                }
            }
        }
    }

    private NotificationEntry buildEntry(int id, String key, String appName, String title, String text)
    {
        NotificationEntry notificationEntry = new NotificationEntry();
        notificationEntry.setAppName(appName);
        notificationEntry.setId(id);
        notificationEntry.setKey(key);
        // The entry time is when it was recorded, not the notification's post time. isDuplicate
        // compares it against Notification.when.
        notificationEntry.setPostTime(System.currentTimeMillis());
        notificationEntry.setTitle(title);
        notificationEntry.setText(text);

        return notificationEntry;
    }

    private String getAppLabel(String packageName)
    {
        Context context = getApplicationContext();
        final PackageManager pm = context.getPackageManager();
        ApplicationInfo ai;
        try
        {
            ai = pm.getApplicationInfo(packageName, 0);
        } catch(final PackageManager.NameNotFoundException e)
        {
            ai = null;
        }
        // Packages that cannot be looked up get "(unknown)", so every unresolved package shares
        // one label in duplicate and label matching.
        return (String) (ai != null ? pm.getApplicationLabel(ai) : "(unknown)");
    }

    private void saveCustomNotification(String key, String packageName, String title, String text, long time)
    {
        CustomNotificationNative customNotification = new CustomNotificationNative();
        customNotification.setKey(key);
        customNotification.setPackageName(packageName);
        customNotification.setAppName(getAppLabel(packageName));
        customNotification.setTitle(title);
        customNotification.setMessage(text);
        customNotification.setTimestamp(time);
        CustomNotificationNative.save(customNotification);
    }

    @Override
    public boolean onUnbind(Intent i)
    {
        // Pairs with the registration in registerPreferenceListener, using the same listener
        // instance.
        Prefs.getPreferences().unregisterOnSharedPreferenceChangeListener(prefListener);
        return super.onUnbind(i);
    }

    private static class NotificationEntry
    {
        private int id;
        private String key;
        private String appName;
        private long postTime;
        private String title;
        private String text;

        public String getAppName()
        {
            return appName;
        }

        public int getId()
        {
            return id;
        }

        public String getKey()
        {
            return key;
        }

        public long getPostTime()
        {
            return postTime;
        }

        public String getText()
        {
            return text;
        }

        public String getTitle()
        {
            return title;
        }

        public void setAppName(String appName)
        {
            this.appName = appName;
        }

        public void setId(int id)
        {
            this.id = id;
        }

        public void setKey(String key)
        {
            this.key = key;
        }

        public void setPostTime(long postTime)
        {
            this.postTime = postTime;
        }

        public void setText(String text)
        {
            this.text = text;
        }

        public void setTitle(String title)
        {
            this.title = title;
        }
    }

    {
        // These defaults keep the equals calls in isDialerCall and onNotificationRemoved away from
        // a null dialerPackage and lastActionsJson.
        dialerPackage = "NOT_SET";
        lastActionsJson = "NA";
        dismissedKeys = new HashSet();
    }
}
