/*
 * Shows the user's devices in a RecyclerView and drives every per-device action from its rows.
 * Each row has a switch that flips the device's selected flag and saves it through DeviceApi, and
 * a menu button that opens a bottom sheet of actions. Each sheet button closes the sheet, then
 * hands off to a helper: rename, fetch active notifications, send a test notification, delete
 * after confirmation, or send text. Send text needs the premium flag in Prefs and otherwise leads
 * to the paywall. The hosting context is cast to AppCompatActivity, Activity and MainActivity, so
 * it must be a MainActivity. A device whose token is "web" is special-cased: no menu, a clickable
 * model line, and no deletion.
 */
package app.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.BottomSheetDeviceMenuBinding;
import app.bridge.BillingManager;
import app.bridge.BottomSheetDialogs;
import app.bridge.PrefKeys;
import app.sync.DeviceApi;
import app.sync.NotificationSender;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.obrarex.bridge.R;
import com.obrarex.bridge.activities.LoginActivity;
import com.obrarex.bridge.activities.MainActivity;
import com.obrarex.bridge.activities.PayWallActivity;
import com.obrarex.bridge.db.UniqueDevice;

import androidx.activity.result.ActivityResultLauncher;

import java.util.List;

import com.pixplicity.easyprefs.library.Prefs;

public class DevicesAdapter extends RecyclerView.Adapter {
    /**
     * Held as given, not copied; bind positions index into it and getItemCount reports its size.
     */
    private final List devices;
    /**
     * Passed to every DeviceApi call made here, so results of updates and deletes reach the host.
     */
    private final DeviceApi.DeviceActionCallback listener;
    private final Context context;
    /**
     * May be null, in which case a non-premium send-text tap only closes the sheet.
     */
    private final BillingManager purchaseCallback;
    private final ActivityResultLauncher<Intent> payWallLauncher;

    /**
     * Looks up the row's four views once per inflated row so that rebinding a recycled row does no
     * further lookups.
     */
    public static class DeviceViewHolder extends RecyclerView.ViewHolder {
        private final TextView modelView;
        private final TextView nameView;
        private final ImageView menuButton;
        private final SwitchCompat selectedSwitch;

        private DeviceViewHolder(View view) {
            super(view);
            nameView = view.findViewById(R.id.row_device_name);
            modelView = view.findViewById(R.id.row_device_model);
            selectedSwitch = view.findViewById(R.id.row_device_selected);
            menuButton = view.findViewById(R.id.row_device_menu);
        }
    }

    public DevicesAdapter(Context context, List devices, DeviceApi.DeviceActionCallback callback, BillingManager purchaseCallback, ActivityResultLauncher<Intent> payWallLauncher) {
        this.devices = devices;
        this.context = context;
        this.listener = callback;
        this.purchaseCallback = purchaseCallback;
        this.payWallLauncher = payWallLauncher;
    }

    private void showDeviceMenu(final UniqueDevice device, View buttonView) {
        // Uses the activity's own inflater, so a context that is not an AppCompatActivity throws
        // ClassCastException here.
        View bottomSheetView = ((AppCompatActivity) context).getLayoutInflater().inflate(R.layout.bottomsheet_device_menu, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(context);

        // The window can be null, so the bar colours are set only when one exists.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setNavigationBarColor(ContextCompat.getColor(context, R.color.bottomsheet_background));
            dialog.getWindow().setStatusBarColor(ContextCompat.getColor(context, R.color.bottomsheet_background));

        }
        dialog.setDismissWithAnimation(true);
        dialog.setContentView(bottomSheetView);
        BottomSheetDeviceMenuBinding binding = BottomSheetDeviceMenuBinding.bind(bottomSheetView);
        binding.setDevice(device);
        // Premium is read once when the sheet opens, so the layout shows the state at that moment.
        binding.setPremium(Prefs.getBoolean(PrefKeys.premiumSubscriptionKey, false));

        binding.renameDeviceButton.setOnClickListener(v -> onRenameClicked(dialog, device, v));
        binding.getActiveNotificationsButton.setOnClickListener(v -> onGetActiveNotificationsClicked(dialog, device, v));
        binding.sendTestNotificationButton.setOnClickListener(v -> onSendTestNotificationClicked(dialog, device, v));
        binding.deleteDeviceButton.setOnClickListener(v -> onDeleteClicked(dialog, device, v));
        binding.sendTextButton.setOnClickListener(v -> onSendTextClicked(dialog, device, v));

        dialog.show();
    }

    /**
     * The sheet closes first. Without premium, the tap loads the monthly price and opens the
     * paywall with it.
     */
    private void onSendTextClicked(BottomSheetDialog dialog, UniqueDevice device, View view) {
        dialog.dismiss();
        if (Prefs.getBoolean(PrefKeys.premiumSubscriptionKey, false))
            promptSendText(context, device);
        else if (purchaseCallback != null)
            purchaseCallback.loadMonthlyPrice(this::openPayWall);
    }

    private void onDeleteClicked(BottomSheetDialog dialog, UniqueDevice device, View view) {
        dialog.dismiss();
        confirmDeleteDevice(device);
    }

    private void onSendTestNotificationClicked(BottomSheetDialog dialog, UniqueDevice device, View view) {
        dialog.dismiss();
        // Throws ClassCastException unless the host is MainActivity.
        MainActivity activity = (MainActivity) context;
        NotificationSender.sendTestNotification(activity, device.getFirebaseToken(), device.getName());
    }

    private void onGetActiveNotificationsClicked(BottomSheetDialog dialog, UniqueDevice device, View view) {
        dialog.dismiss();
        requestActiveNotifications(device);
    }

    private void onRenameClicked(BottomSheetDialog dialog, UniqueDevice device, View view) {
        dialog.dismiss();
        promptAlias(device);
    }

    /**
     * Matches the callback shape that loadMonthlyPrice takes, and passes both values on under the
     * keys "price" and "isLifetime".
     */
    private void openPayWall(String price, boolean isLifetime) {
        Intent intent = new Intent(context, PayWallActivity.class);
        intent.putExtra("price", price);
        intent.putExtra("isLifetime", isLifetime);
        payWallLauncher.launch(intent);
    }

    private void confirmDeleteDevice(UniqueDevice device) {
        // The web client is listed as a device but cannot be removed from here
        if (device.getFirebaseToken().equals("web")) {
            // Info-only sheet: no title and one CLOSE button, with a null callback because there
            // is nothing to do on close.
            BottomSheetDialogs.showTwoActionDialog(context,
                    "",
                    "Web device cannot be deleted",
                    "CLOSE",
                    "",
                    BottomSheetDialogs.MessageType.INFO,
                    null);
            return;
        }
        String msg = "You are about to delete " + device.getName() + ".\n\nDo you wish to proceed?";

        // Deleting the current device signs this install out, so the message warns about that
        // instead of naming the device.
        if (device.isCurrentDevice())
            msg = "You are about to delete current device.\n" +
                    "You will no longer be able to use Bridge on this device, " +
                    "unless you sign in again\n\n" +
                    "Do you wish to proceed?";

        BottomSheetDialogs.showTwoActionDialog(
                context,
                "Delete device",
                msg,
                "DELETE",
                "CANCEL",
                BottomSheetDialogs.MessageType.WARNING, isYes -> {
                    if (isYes) {
                        // The delete request is sent before any local cleanup, and only when the
                        // user chose DELETE.
                        DeviceApi.deleteDevice(context, device.getId(), listener);

                        if (device.isCurrentDevice()) {
                            // For the current device, local state is reset to a logged-out state:
                            // first-launch flag false, logged-out flag true, and the stored id
                            // removed.
                            Prefs.putBoolean(PrefKeys.firstLaunchKey, false);
                            Prefs.putBoolean(PrefKeys.loggedOutKey, true);
                            Prefs.remove(PrefKeys.idKey);
                            // The login screen is started and this activity finished, so Back does
                            // not return to a device list for a removed device.
                            context.startActivity(new Intent(context, LoginActivity.class));
                            ((Activity) context).finish();
                        }
                    }
                }
        );
    }

    private void openWebsite(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://web.example"));
        context.startActivity(intent);
    }

    private void toggleDevice(UniqueDevice device, View view) {
        // The model is flipped before the save because the switch already changed its own checked
        // state on the click, so the row and the data agree without a rebind.
        device.setSelected(!device.isSelected());
        DeviceApi.updateDevice(context, device, listener, false);
    }

    private void requestActiveNotifications(UniqueDevice device) {
        NotificationSender.sendGetAllNotificationsRequest(context, device.getFirebaseToken(), device.getName());
    }

    private void promptAlias(UniqueDevice device) {
        BottomSheetDialogs.showInputDialog(context, device.getName(), "Give device an alias", BottomSheetDialogs.InputType.TEXT, new BottomSheetDialogs.InputCallback() {
            @Override
            public void onInput(String alias) {
                // The new name is set on the shared device object first, so the list row shows it
                // on its next rebind.
                device.setName(alias);
                DeviceApi.updateDevice(context, device, listener, true);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void promptSendText(Context context, UniqueDevice device) {
        BottomSheetDialogs.showInputDialog(context, "Send text to " + device.getName(), "Enter text", BottomSheetDialogs.InputType.TEXT, new BottomSheetDialogs.InputCallback() {
            @Override
            public void onInput(String text) {
                // TextUtils.isEmpty also covers null, so a blank or missing entry sends nothing.
                if (!TextUtils.isEmpty(text)) {
                    NotificationSender.sendTextToDevice(context, device.getFirebaseToken(), device.getName(), text);
                    // After sending, a record is also passed to mirrorNotification with the
                    // request code, this app's package name, the tag "sendTextToDevice", the text
                    // and the current time, and empty strings for the other fields.
                    NotificationSender.mirrorNotification(PrefKeys.requestCode, context.getApplicationContext().getPackageName(), "sendTextToDevice",
                            "", "", text, "", System.currentTimeMillis(), "");

                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Rows are recycled, so state that is set conditionally is reset first: the switch to
     * unchecked, the model line to visible with no link, and the menu to visible.
     */
    public void bindDeviceRow(DeviceViewHolder holder, int position) {
        // Elements are cast here, so the list must hold only UniqueDevice objects.
        final UniqueDevice device = (UniqueDevice) devices.get(position);

        holder.nameView.setText(device.getName());
        holder.modelView.setText(device.getModel());
        holder.selectedSwitch.setChecked(false);

        if (device.isSelected())
            holder.selectedSwitch.setChecked(true);

        holder.modelView.setVisibility(View.VISIBLE);
        holder.modelView.setOnClickListener(null);
        holder.menuButton.setVisibility(View.VISIBLE);

        // Hides the model when it would only repeat the name; for example, a name of "Tablet" with
        // a model of "Tablet" shows one line.
        if (device.getName().equals(device.getModel()))
            holder.modelView.setVisibility(View.GONE);

        // Listeners are reattached on every bind so that they capture this position's device, not
        // one from an earlier use of the row.
        holder.selectedSwitch.setOnClickListener(v -> toggleDevice(device, v));

        if (device.getFirebaseToken().equals("web"))
            holder.modelView.setOnClickListener(this::openWebsite);

        holder.menuButton.setOnClickListener(v -> showDeviceMenu(device, v));

        // Overrides the plain name set above with the formatted current-device string.
        if (device.isCurrentDevice())
            holder.nameView.setText(String.format(context.getString(R.string.main_device_current_device), device.getName()));

        // Web rows get no menu, so rename, delete and the other sheet actions are not offered for
        // them.
        if (device.getFirebaseToken().equals("web"))
            holder.menuButton.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because the RecyclerView attaches rows itself.
        View row = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.row_device, viewGroup, false);
        return new DeviceViewHolder(row);
    }

    public int getItemCount() {
        return this.devices.size();
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever returns DeviceViewHolder.
        bindDeviceRow((DeviceViewHolder) viewHolder, i);
    }
}
