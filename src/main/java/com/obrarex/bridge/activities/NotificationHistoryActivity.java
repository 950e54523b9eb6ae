/*
 * Loads both notification histories from the app's ObjectBox boxes, newest first, and gives each
 * list its own RecyclerView through one shared adapter class. The two selector buttons change a
 * bound selectedIndex and the ViewSwitcher child together. Each clear button empties a whole box
 * and then calls loadHistory. loadHistory runs fresh queries for both boxes and rebuilds both
 * adapters, the counts and the empty flags. Rows are bound by checking each stored object's
 * runtime type.
 */
package com.obrarex.bridge.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.BridgeStatusBinding;
import app.binding.NotificationItemBinding;

import com.obrarex.bridge.R;
import com.obrarex.bridge.db.CustomNotification;
import com.obrarex.bridge.db.CustomNotificationInfo;
import com.obrarex.bridge.db.CustomNotificationNative;
import com.obrarex.bridge.db.CustomNotificationNativeInfo;
import com.obrarex.bridge.utils.ApplicationClass;

import java.util.List;

/**
 * The stored notification history, newest first: the notifications mirrored to this device
 * (CustomNotification) and this device's own (CustomNotificationNative, kept while showHistory is
 * on). The two buttons switch between the lists; each list has its count and a clear button.
 */
public class NotificationHistoryActivity extends AppCompatActivity {

    /**
     * Assigned first in onCreate, before any listener or loadHistory can run; every other method
     * reaches the views through it.
     */
    private BridgeStatusBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before every other line here, since all of them go through binding.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notification_history);
        binding.back.setOnClickListener(v -> finish());
        // Each RecyclerView gets its own LinearLayoutManager because one layout manager instance
        // cannot be attached to two RecyclerViews.
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerViewNative.setLayoutManager(new LinearLayoutManager(this));
        binding.mirroredButton.setOnClickListener(v -> selectList(0));
        binding.nativeButton.setOnClickListener(v -> selectList(1));
        binding.clearBridge.setOnClickListener(v -> {
            // removeAll deletes every stored mirrored notification, not just the rows on screen.
            ApplicationClass.getCustomNotificationBox().removeAll();
            loadHistory();
        });
        binding.clearNative.setOnClickListener(v -> {
            ApplicationClass.getCustomNotificationNativeBox().removeAll();
            loadHistory();
        });
        // Runs before loadHistory, so each launch opens on the mirrored list.
        selectList(0);
        loadHistory();
    }

    /**
     * Index 0 is the mirrored list and 1 is this device's list. The same index drives both the
     * bound selection state and the ViewSwitcher, so the layout's child order must match.
     */
    private void selectList(int index) {
        binding.setSelectedIndex(index);
        binding.viewSwitcher.setDisplayedChild(index);
    }

    /**
     * Replaces both adapters instead of notifying changes, so any scroll position is lost on each
     * reload, including after a clear.
     */
    private void loadHistory() {
        // find returns every row, with no limit. orderDesc on timestamp puts the newest first, and
        // an empty box gives an empty list.
        List mirrored = ApplicationClass.getCustomNotificationBox().query()
                .orderDesc(CustomNotificationInfo.timestampProperty).build().find();
        List own = ApplicationClass.getCustomNotificationNativeBox().query()
                .orderDesc(CustomNotificationNativeInfo.timestampProperty).build().find();
        binding.recyclerView.setAdapter(new HistoryAdapter(mirrored));
        binding.recyclerViewNative.setAdapter(new HistoryAdapter(own));
        // For example, 3 mirrored rows and no own rows show "Total: 3" and "Total: 0".
        binding.totalCountBridge.setText("Total: " + mirrored.size());
        binding.totalCountNative.setText("Total: " + own.size());
        // With nothing stored in either list, the subtitle and the selector are hidden.
        boolean empty = mirrored.isEmpty() && own.isEmpty();
        binding.setShowEmpty(empty);
        binding.setShowContent(empty);
    }

    /**
     * Rows of view_history_notification_row, for either kind of stored notification.
     */
    private static class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.RowHolder> {
        /**
         * Holds CustomNotification or CustomNotificationNative objects; the adapter reads the list
         * it is given and never changes it.
         */
        private final List rows;

        HistoryAdapter(List rows) {
            this.rows = rows;
        }

        static class RowHolder extends RecyclerView.ViewHolder {
            final NotificationItemBinding binding;

            RowHolder(NotificationItemBinding binding) {
                super(binding.getRoot());
                this.binding = binding;
            }
        }

        @NonNull
        @Override
        public RowHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row view to itself.
            return new RowHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                    R.layout.view_history_notification_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull RowHolder holder, int position) {
            Object row = rows.get(position);
            String packageName;
            // Mirrored rows also bind the sending device's name. Any other object goes down the
            // native branch.
            if (row instanceof CustomNotification) {
                CustomNotification notification = (CustomNotification) row;
                holder.binding.setNotification(notification);
                holder.binding.setDeviceName(notification.getDeviceName());
                packageName = notification.getPackageName();
            } else {
                CustomNotificationNative notification = (CustomNotificationNative) row;
                holder.binding.setNotificationNative(notification);
                packageName = notification.getPackageName();
            }
            holder.binding.setVisible(true);
            // The app's icon when that app is installed here too.
            holder.binding.appIcon.setImageDrawable(null);
            if (packageName != null) {
                try {
                    // If the package isn't installed here, NameNotFoundException leaves the icon
                    // empty.
                    holder.binding.appIcon.setImageDrawable(holder.itemView.getContext().getPackageManager().getApplicationIcon(packageName));
                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }
            // Applies the bound values now, so the row is laid out with its data instead of one
            // frame later.
            holder.binding.executePendingBindings();
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
