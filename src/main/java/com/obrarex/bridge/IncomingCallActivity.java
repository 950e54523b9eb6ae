/*
 * Shows a call-style screen for one CustomNotification taken from the starting intent, over the
 * lock screen and with the screen turned on. onCreate fills in the title, device name and up to
 * three action buttons, starts a repeating vibration, listens for local close and update
 * broadcasts, and schedules an automatic finish after two minutes. The shared static
 * FCMMessageHandler.callInProgress flag is cleared by the close broadcast and again in onDestroy,
 * which also stops the timers and the vibrator.
 */
package com.obrarex.bridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingUtil;

import app.bridge.PrefKeys;

import app.sync.NotificationActions;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obrarex.bridge.db.CustomNotification;
import com.obrarex.bridge.firebase.FCMMessageHandler;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;

import app.binding.IncomingCallBaseBinding;

import com.pixplicity.easyprefs.library.Prefs;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class IncomingCallActivity extends AppCompatActivity {
    private IncomingCallBaseBinding binding;

    private CustomNotification notification;
    private BroadcastReceiver receiver;
    private LocalBroadcastManager localBroadcastManager;

    private Vibrator vibrator;
    private CountDownTimer countDownTimer;
    private Timer closeTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The intent must carry this extra, because the toolbar title and updateCallerInfo use it
        // without a null check.
        notification = (CustomNotification) getIntent().getSerializableExtra("customNotification");

        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        // API 27 and later use the activity methods. Older versions add window flags instead,
        // which also dismiss the keyguard and keep the screen on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_incoming_call);

        Toolbar toolbar = binding.toolbar;
        toolbar.setTitle("Bridge - " + notification.getMessage());
        setSupportActionBar(toolbar);

        // This must follow setContentView, since it writes into binding's views and starts the
        // vibration countdown.
        updateCallerInfo();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setTurnScreenOn(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        }

        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A close broadcast clears callInProgress before finishing. An update only
                // replaces the title with the intent's "title" extra and leaves the device text
                // and buttons unchanged.
                if (intent.getAction() != null && intent.getAction().equals("com.obrarex.bridge.close")) {
                    FCMMessageHandler.callInProgress = false;
                    finish();
                } else if (intent.getAction() != null && intent.getAction().equals("com.obrarex.bridge.update")) {
                    binding.titleText.setText(intent.getStringExtra("title"));
                }
            }
        };

        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.obrarex.bridge.close");
        filter.addAction("com.obrarex.bridge.update");
        // LocalBroadcastManager delivers only broadcasts sent within this process; the receiver is
        // unregistered in onDestroy.
        localBroadcastManager.registerReceiver(receiver, filter);

        closeTimer = new Timer();
        // Fires once after 2 * 60 * 1000 = 120,000 ms on the Timer's own background thread, the
        // same length as the vibration countdown.
        closeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                finish();
            }
        }, 2 * 60 * 1000);
    }

    private void showActionButtons() {
        // All three buttons start hidden so that only those with an action entry show, and
        // INVISIBLE keeps their layout space.
        binding.action1Button.setVisibility(View.INVISIBLE);
        binding.action2Button.setVisibility(View.INVISIBLE);
        binding.action3Button.setVisibility(View.INVISIBLE);

        if (!TextUtils.isEmpty(notification.getActions())) {
            try {
                JSONArray actionsJsonArray = new JSONArray(notification.getActions());
                // Entries beyond index 2 are ignored, and an entry without actionTitle gets an
                // empty label.
                for (int i = 0; i < actionsJsonArray.length(); i++) {
                    String actionTitle = actionsJsonArray.getJSONObject(i).optString("actionTitle", "");
                    if (i == 0) {
                        binding.action1Button.setText(actionTitle);
                        binding.action1Button.setVisibility(View.VISIBLE);
                        binding.action1Button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each button calls sendReplyNotification with its own title and
                                // an empty string.
                                NotificationActions.sendReplyNotification(IncomingCallActivity.this, notification, actionTitle, "");
                            }
                        });
                    } else if (i == 1) {
                        binding.action2Button.setText(actionTitle);
                        binding.action2Button.setVisibility(View.VISIBLE);
                        binding.action2Button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NotificationActions.sendReplyNotification(IncomingCallActivity.this, notification, actionTitle, "");
                            }
                        });
                    } else if (i == 2) {
                        binding.action3Button.setText(actionTitle);
                        binding.action3Button.setVisibility(View.VISIBLE);
                        binding.action3Button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                NotificationActions.sendReplyNotification(IncomingCallActivity.this, notification, actionTitle, "");
                            }
                        });
                    }
                }
            } catch (Exception e) {
                // Malformed JSON is recorded instead of thrown, and buttons set up before the
                // failing entry stay visible.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    private void updateCallerInfo() {
        binding.titleText.setText(notification.getTitle());
        binding.deviceText.setText(notification.getDeviceName());

        showActionButtons();

        startVibration();
    }

    private void startVibration() {
        // Any stored value other than "Disabled" gives the same pattern, and the default
        // "Disabled" means no vibration.
        String vibration = Prefs.getString(PrefKeys.vibrationKey, "Disabled");

        final long[] pattern;
        if (vibration.equals("Disabled")) {
            pattern = null;
        } else {
            // Timings alternate off and on, starting with a delay of 0; the twelve values sum to
            // 2,700 ms and, with repeat index -1, play once per tick.
            pattern = new long[]{0, 300, 300, 300, 0, 300, 300, 300, 0, 300, 300, 300};
        }

        // Ticks at the start and about every 8,000 ms across 120,000 ms, so roughly 15 bursts,
        // each ending before the next tick.
        countDownTimer = new CountDownTimer(2 * 60 * 1000, 8000) {
            public void onTick(long millisUntilFinished) {
                if (pattern != null) {
                    vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1));
                }
            }

            public void onFinish() {
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // Cleared here too, so the flag resets however the activity ends, including through the
        // two-minute timer.
        FCMMessageHandler.callInProgress = false;
        // Both timers are created during onCreate; cancelling them stops further vibration ticks
        // and the pending automatic finish.
        countDownTimer.cancel();
        closeTimer.cancel();
        vibrator.cancel();
        super.onDestroy();
        // Unregistered after super.onDestroy, so no later close or update broadcast reaches the
        // destroyed activity.
        localBroadcastManager.unregisterReceiver(receiver);
    }
}
