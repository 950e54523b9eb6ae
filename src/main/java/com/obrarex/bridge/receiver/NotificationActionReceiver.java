/*
 * Handles a notification action broadcast by passing the broadcast's own action string and the
 * serialized CustomNotification extra to NotificationActions.sendReplyNotification, with an empty
 * reply text.
 */
package com.obrarex.bridge.receiver;

import app.sync.NotificationActions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obrarex.bridge.db.CustomNotification;

public class NotificationActionReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        CustomNotification customNotification=  (CustomNotification)intent.getSerializableExtra("customNotification");
        NotificationActions.sendReplyNotification(context,customNotification,action,"");
    }
}
