/*
 * Opens a notification's link on the OpenLink action: it reads the url extra, launches a view
 * intent for it in a new task, then dismisses the serialized CustomNotification. An empty or
 * missing url does nothing, and any exception, such as no app able to open the link, goes to
 * Crashlytics instead of crashing the receiver.
 */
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

                CustomNotification customNotification = (CustomNotification) intent.getSerializableExtra("customNotification");

                String url = intent.getStringExtra("url");

                if (!TextUtils.isEmpty(url)) {

                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    // A receiver has no activity task of its own, so starting an activity from
                    // here needs the new-task flag.
                    browserIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    browserIntent.setData(Uri.parse(normalizeUrl(url)));
                    context.startActivity(browserIntent);

                    NotificationActions.dismissNotification(context,customNotification);
                }

            } catch (Exception e) {

                FirebaseCrashlytics.getInstance().recordException(e);

            }
        }
    }

    // Prepends an http scheme when the link has none.
    private String normalizeUrl(String url) {

        if(url.contains("https://") || url.contains("http://") || url.contains("www.")){

            if(url.contains("www.") && !url.contains("http://") && !url.contains("https://")){
                return "http://"+url;
            }
            else {
                return url;
            }

        }
        else {
            return "http://"+url;
        }
    }
}
