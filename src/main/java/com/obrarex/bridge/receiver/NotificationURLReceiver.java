package com.obrarex.bridge.receiver;

import app.sync.NotificationActions;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obrarex.bridge.db.CustomNotification;

public class NotificationURLReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if ("OpenLink".equals(action)) {

            try {

                CustomNotification cn1 = (CustomNotification) intent.getSerializableExtra("customNotification");

                String str_url = intent.getStringExtra("url");

                // A null or empty url does nothing, and the notification stays.
                if (!TextUtils.isEmpty(str_url)) {

                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    // Required because the activity is started from a receiver context, not from
                    // an activity.
                    browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    browserIntent.setData(Uri.parse(normalizeUrl(str_url)));
                    context.startActivity(browserIntent);

                    // Runs only if startActivity returned. If it throws, the notification stays
                    // and the exception is recorded.
                    NotificationActions.dismissNotification(context,cn1);
                }

            } catch (Exception e) {

                FirebaseCrashlytics.getInstance().recordException(e);

            }
        }
    }

    // Prepends an http scheme when the link has none.
    private String normalizeUrl(String str_url) {

        if(str_url.contains("https://") || str_url.contains("http://") || str_url.contains("www.")){

            if(str_url.contains("www.") && !str_url.contains("http://") && !str_url.contains("https://")){
                return "http://"+str_url;
            }
            else {
                return str_url;
            }

        }
        else {
            return "http://"+str_url;
        }
    }
}
