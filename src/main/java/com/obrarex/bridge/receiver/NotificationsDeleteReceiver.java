/*
 * Handles deletion of a notification. Here the customNotification extra is a string key looked up
 * in storage, and an unknown key does nothing. With dismissLocally true, removeNotification runs;
 * otherwise, including when the flag is absent, dismissNotification runs.
 */
package com.obrarex.bridge.receiver;

import app.sync.NotificationActions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obrarex.bridge.db.CustomNotification;

public class NotificationsDeleteReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        CustomNotification customNotification = CustomNotification.findOneByKey(intent.getStringExtra("customNotification"));
        if(customNotification!=null){
            if (intent.getBooleanExtra("dismissLocally",false)){
                NotificationActions.removeNotification(context,customNotification);
            }else {
                NotificationActions.dismissNotification(context,customNotification);
            }
        }
    }
}
