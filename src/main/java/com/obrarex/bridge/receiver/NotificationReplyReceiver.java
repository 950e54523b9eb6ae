/*
 * Handles inline replies typed into a notification. For the REPLY action it takes the typed text
 * from the RemoteInput results and sends it, with the serialized CustomNotification, through
 * NotificationActions.sendReplyNotification as a reply action; other actions are ignored.
 */
package com.obrarex.bridge.receiver;

import app.sync.NotificationActions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.RemoteInput;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obrarex.bridge.db.CustomNotification;
import com.obrarex.bridge.utils.ApplicationClass;

public class NotificationReplyReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("REPLY".equals(action)) {
            try {
                CharSequence reply = getReplyText(intent);
                CustomNotification customNotification = (CustomNotification) intent.getSerializableExtra("customNotification");
                // A missing reply is sent as an empty string rather than null.
                String replyText = reply != null ? reply.toString() : "";
                NotificationActions.sendReplyNotification(ApplicationClass.getAppContext(), customNotification, "reply", replyText);
            } catch (Exception e) {
                // Any failure is recorded to Crashlytics and swallowed, so the broadcast still
                // completes.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    /**
     * Returns null when the intent carries no RemoteInput results, or none under the REPLY key.
     */
    public static CharSequence getReplyText(Intent intent) {
        Bundle remoteInput = RemoteInput.getResultsFromIntent(intent);
        if (remoteInput != null) {
            return remoteInput.getCharSequence("REPLY");
        }
        return null;
    }
}
