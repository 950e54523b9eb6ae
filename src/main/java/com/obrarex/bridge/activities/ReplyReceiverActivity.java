/*
 * A screen launched to reply to a notification, which always opens an input dialog. When the
 * intent's action is "REPLY", the serialized notification it carries fills in the dialog title and
 * the pre-filled text. Submitting the text passes it, together with the "reply" action, to
 * NotificationActions and closes the screen.
 */
package com.obrarex.bridge.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import app.bridge.BottomSheetDialogs;
import app.sync.NotificationActions;

import com.obrarex.bridge.db.CustomNotification;

public class ReplyReceiverActivity extends AppCompatActivity {
    /**
     * Stays null unless the launching intent's action was "REPLY".
     */
    private CustomNotification notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        
        if ("REPLY".equals(intent.getAction())) {
            notification = (CustomNotification) intent.getSerializableExtra("customNotification");
        }
        
        // Always show the reply dialog
        showReplyDialog();
    }

    private void showReplyDialog() {
        String prefill = "";
        if (notification != null && !TextUtils.isEmpty(notification.getMessage())) {
            prefill = notification.getMessage();
        }
        String title = notification != null && !TextUtils.isEmpty(notification.getTitle()) ? notification.getTitle() : "";
        BottomSheetDialogs.showInputDialog(
            this,
            "Reply to " + title,
            prefill,
            BottomSheetDialogs.InputType.TEXT,
            new BottomSheetDialogs.InputCallback() {
                @Override
                public void onInput(String replyText) {
                    sendReply(replyText);
                }

                @Override
                public void onCancel() {
                }
            }
        );
    }

    private void sendReply(String replyText) {
        // The notification may be null here when the intent carried no "REPLY" action.
        NotificationActions.sendReplyNotification(this, notification, "reply", replyText);
        finish();
    }
}
