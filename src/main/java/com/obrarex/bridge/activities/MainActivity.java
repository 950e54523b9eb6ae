/*
 * Runs the app's main screen. After a login check it shows the user's devices in a
 * swipe-to-refresh list, a popup menu, and banners for notification-listener access and
 * battery-optimization exemption. On each resume, unless refreshOnResume was cleared, it requests
 * a Firebase messaging token. Completion of that request calls refreshDevices, which fetches
 * devices through DeviceApi, and applyDeviceList rebuilds the adapter while keeping the scroll
 * position. Premium state arrives either from AccountApi (showPremiumTitle) or from the paywall
 * result, which drives BillingManager. Activity-result launchers are registered in onCreate, since
 * AndroidX requires registration before the activity starts.
 */
package com.obrarex.bridge.activities;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.Html;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.DevicesAdapter;

import app.sync.AccountApi;
import app.sync.DeviceApi;
import app.sync.FirebaseTokenSync;

import app.binding.MainBaseBinding;

import com.google.firebase.messaging.FirebaseMessaging;
import com.smali.helper.CustomAlertDialog;
import com.obrarex.bridge.R;
import com.obrarex.bridge.db.CustomNotification;
import com.obrarex.bridge.db.CustomNotificationNative;
import com.obrarex.bridge.fragments.HelpActivity;
import com.obrarex.bridge.utils.ApplicationClass;

import app.bridge.BillingManager;
import app.bridge.BottomSheetDialogs;
import app.bridge.PrefKeys;
import app.bridge.SnackbarUtils;

import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult;

import java.util.List;

import com.skydoves.powermenu.PowerMenuItem;
import com.skydoves.powermenu.PowerMenu;
import com.skydoves.powermenu.MenuAnimation;
import com.skydoves.powermenu.CircularEffect;

import com.pixplicity.easyprefs.library.Prefs;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.ActivityResult;

import com.google.android.gms.tasks.Task;

/**
 * Serves as DeviceApi's action callback: it is handed to DevicesAdapter as that callback, and
 * onComplete reloads the device list.
 */
public class MainActivity extends AppCompatActivity implements DeviceApi.DeviceActionCallback {

    /**
     * Assigned only on the logged-in path of onCreate.
     */
    private MainBaseBinding binding;
    private BillingManager purchaseManager = null;
    /**
     * Navigations that leave for another screen clear this flag, so the next onResume skips the
     * token request and the device reload. onResume then sets it back to true.
     */
    private boolean refreshOnResume = true;
    private ActivityResultLauncher<Intent> payWallLauncher;
    private ActivityResultLauncher<Intent> helpLauncher;
    private ActivityResultLauncher<Intent> batteryLauncher;
    /**
     * Set after the first POST_NOTIFICATIONS result. onResume reads it to avoid prompting again,
     * and onRequestPermissionsResult reads it to tell a first denial from a later one.
     */
    private boolean permissionRequested;
    private final int requestCode = 455;
    /**
     * Becomes true only when BillingManager reports access. It stops initPurchaseManager from
     * building a new manager and allows onDestroy to end the billing connection.
     */
    private boolean billingReady;

    /**
     * On success the token is sent to the server and stored in Prefs. The complete listener fires
     * on success and on failure, so the device list is reloaded either way.
     */
    private void requestFirebaseToken() {
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> {
            FirebaseTokenSync.sendToken(token);
            Prefs.putString(PrefKeys.firebaseTokenKey, token);
        }).addOnCompleteListener(this::onTokenReceived);
    }

    private boolean isNotificationListenerEnabled() {
        // The secure setting lists enabled listeners as one string. The app counts as enabled when
        // that string contains its package name; a null setting gives false.
        return Settings.Secure.getString(this.getContentResolver(), "enabled_notification_listeners") != null && Settings.Secure.getString(this.getContentResolver(), "enabled_notification_listeners").contains(this.getApplicationContext().getPackageName());
    }

    private void refreshClientTitle() {
        // AccountApi decides when to invoke the callback, which switches the header to the premium
        // title.
        AccountApi.refreshAccount(this::showPremiumTitle);
    }

    /**
     * Rebuilds the popup menu, shows the premium app name and hides the trial banner. It is also
     * reached after a verified purchase through completePurchase.
     */
    private void showPremiumTitle() {
        setUpMainMenu();
        binding.headerText.setText(R.string.app_name_premium);
        binding.trialBannerCard.setVisibility(View.GONE);
    }

    /**
     * Runs on every resume and prunes stored notifications older than five days from both
     * notification stores.
     */
    private void cleanupOldNotifications() {
        CustomNotification.deleteOlderThanFiveDays();
        CustomNotificationNative.deleteOlderThanFiveDays();
    }

    private void disableDoze() {
        Intent i = new Intent();
        String pkg = this.getPackageName();

        // The system exemption prompt is launched only while the app is still subject to battery
        // optimization. Its result arrives in onDozeResult.
        if (!((PowerManager) this.getSystemService(Context.POWER_SERVICE)).isIgnoringBatteryOptimizations(pkg)) {
            i.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            i.setData(Uri.parse("package:" + pkg));
            try {
                batteryLauncher.launch(i);
            } catch (ActivityNotFoundException e) {
                // Some devices have no activity for this settings action. In that case an error
                // sheet is shown instead, with an HTML-formatted message, a close label and an
                // empty second label.
                BottomSheetDialogs.showTwoActionDialogSpanned(this, getString(R.string.dialog_doze_disable_activity_not_found_title),
                        Html.fromHtml(getString(R.string.dialog_doze_disable_activity_not_found_message), Html.FROM_HTML_MODE_COMPACT),
                        getString(R.string.close).toUpperCase(), "", BottomSheetDialogs.MessageType.ERROR, null);
            }
        } else {
            // Already exempt, so only a confirmation snackbar is shown.
            SnackbarUtils.showSuccessSnackbar(this, R.string.main_doze_already_disabled);
        }
    }

    /**
     * Called from onCreate and again from showPremiumTitle. Each call builds a fresh menu and
     * replaces the menu icon's click listener.
     */
    private void setUpMainMenu() {
        // The last PowerMenuItem argument (tag) is the action key onMenuItemSelected compares; a key
        // renamed here must be renamed there too.
        final PowerMenu popup = new PowerMenu.Builder(this)
                .addItem(new PowerMenuItem(getString(R.string.main_menu_app_settings), false, R.drawable.ic_apps_white_24dp, null, null, "AppSettings"))
                .addItem(new PowerMenuItem(getString(R.string.main_menu_settings), false, R.drawable.ic_settings_white_24dp, null, null, "Settings"))
                .addItem(new PowerMenuItem(getString(R.string.main_menu_bridge_web), false, R.drawable.ic_open_in_browser_white_24dp, null, null, "BridgeWeb"))
                .addItem(new PowerMenuItem(getString(R.string.main_menu_help), false, R.drawable.ic_help_outline_white_24dp, null, null, "Help"))
                .addItem(new PowerMenuItem(getString(R.string.main_menu_about), false, R.drawable.ic_info_outline_white_24dp, null, null, "About"))
                .addItem(new PowerMenuItem(getString(R.string.main_menu_logout), false, R.drawable.ic_exit_to_app_white_24dp, null, null, "Logout"))
                .setTextSize(14)
                .setLifecycleOwner(this)
                .setAnimation(MenuAnimation.SHOWUP_TOP_RIGHT)
                .setMenuRadius(10f)
                .setMenuShadow(10f)
                .setTextColor(ContextCompat.getColor(this, R.color.white))
                .setTextGravity(Gravity.START)
                .setTextTypeface(Typeface.create("sans-serif-medium", Typeface.BOLD))
                .setIconColor(Color.WHITE)
                .setMenuColor(ContextCompat.getColor(this, R.color.bottomsheet_background))
                .setSelectedMenuColor(ContextCompat.getColor(this, R.color.materialBlue))
                .setCircularEffect(CircularEffect.BODY)
                .build();

        // Passes the popup itself so the handler can dismiss it before acting.
        popup.setOnMenuItemClickListener((position, item) -> onMenuItemSelected(popup, position, item));
        // The clicked view is forwarded, but the menu is anchored to the menu icon.
        binding.menuIcon.setOnClickListener(view -> showMenuAt(popup, view));
    }
    /**
     * Dispatches on the item's tag string. Whichever branch runs, refreshOnResume is cleared
     * afterwards, so coming back from the opened screen does not reload the devices.
     */
    private void onMenuItemSelected(PowerMenu popup, int position, PowerMenuItem item) {
        popup.dismiss();
        if(item.tag.equals("AppSettings"))
        {
            startActivity(new Intent(MainActivity.this, AppSettingsActivity.class));
        }
        else if(item.tag.equals("Settings"))
        {
            startActivity(new Intent(MainActivity.this, SettingsActivity.class));
        }
        else if(item.tag.equals("BridgeWeb"))
        {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://web.product-site.example")));
        }
        else if(item.tag.equals("Help"))
        {
            openHelp();
        }
        else if(item.tag.equals("About"))
        {
            startActivity(new Intent(MainActivity.this, AboutActivity.class));
        }
        else if(item.tag.equals("Upgrade"))
        {
            showPayWall();
        }
        else if(item.tag.equals("Logout"))
        {
            showLogoutDialog();
        }
        refreshOnResume = false;
    }

    private void showMenuAt(PowerMenu popup, View clickedView) {
        popup.showAsDropDown(binding.menuIcon);
    }

    /**
     * Completion listener for the token task. The task's outcome is ignored and the devices are
     * reloaded.
     */
    private void onTokenReceived(Task task) {
        refreshDevices();
    }

    private void refreshDevices() {
        // The spinner is turned off in applyDeviceList.
        binding.swipeRefreshLayout.setRefreshing(true);
        // The result comes back through applyDeviceList, which also stops the spinner.
        DeviceApi.getDevices(this, this::applyDeviceList);
    }

    private void registerPayWallLauncher() {
        payWallLauncher = registerForActivityResult(
                new StartActivityForResult(),
                this::onPayWallResult
        );
    }
    /**
     * Only an OK result that carries data is examined. A back press or any other action leaves
     * billing untouched.
     */
    private void onPayWallResult(ActivityResult result) {
        // The paywall returns "startPurchase" when the user chose to buy
        if (result.getResultCode() == RESULT_OK && result.getData() != null) {
            String action = result.getData().getStringExtra("action");
            if ("startPurchase".equals(action)) {
                // The email defaults to "" when it has not been stored.
                if (purchaseManager != null) {
                    purchaseManager.onRefreshRequested(Prefs.getString(PrefKeys.emailKey, ""));
                }
            }
        }
    }
    /**
     * Creates the BillingManager on first use, then replaces the whole adapter with one bound to
     * the new list, this activity as callback, the billing manager and the paywall launcher.
     */
    private void setDevicesAdapter(List deviceList) {
        if (purchaseManager == null) initPurchaseManager();
        DevicesAdapter adapter = new DevicesAdapter(this, deviceList, this, purchaseManager, payWallLauncher);
        binding.recyclerView.setAdapter(adapter);
    }
    private void registerHelpLauncher() {
        helpLauncher = registerForActivityResult(
                new StartActivityForResult(),
                this::onHelpResult
        );
    }

    private void registerBatteryLauncher() {
        batteryLauncher = registerForActivityResult(
                new StartActivityForResult(),
                this::onDozeResult
        );
    }
    /**
     * Only RESULT_OK hides the doze banner. Otherwise the banner stays as it was, and
     * updateDozeBanner re-checks it on the next resume.
     */
    private void onDozeResult(ActivityResult result) {
        if (result.getResultCode() == RESULT_OK) {
            SnackbarUtils.showSuccessSnackbar(this, R.string.main_doze_has_been_disabled);
            binding.dozePermissionText.setVisibility(View.GONE);
        }
    }

    /**
     * This method can only show the banner. Hiding it happens in onCreate, onDozeResult and
     * onHelpResult.
     */
    private void updateDozeBanner() {
        String pkg = this.getPackageName();

        if (!((PowerManager) this.getSystemService(Context.POWER_SERVICE)).isIgnoringBatteryOptimizations(pkg)) {
            binding.dozePermissionText.setVisibility(View.VISIBLE);
        }
    }

    private void openHelp() {
        Intent intent = new Intent(this, HelpActivity.class);
        helpLauncher.launch(intent);
    }

    /**
     * Whatever the help screen returns, the doze banner is hidden if the exemption is now in
     * place. refreshOnResume is cleared so the return does not reload the devices.
     */
    private void onHelpResult(ActivityResult result) {
        String pkg = this.getPackageName();

        if (((PowerManager) this.getSystemService(Context.POWER_SERVICE)).isIgnoringBatteryOptimizations(pkg)) {
            binding.dozePermissionText.setVisibility(View.GONE);
        }
        refreshOnResume = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        new CustomAlertDialog(this).showAlertDialog();
        super.onCreate(savedInstanceState);
        // A null BoxStore means the local database is unavailable. The sheet's answer goes to
        // openStoreOrExit: true opens the store listing, false closes the app.
        if (ApplicationClass.getBoxStore() == null) {
            BottomSheetDialogs.showTwoActionDialog(this, getString(R.string.dialog_objectbox_failed_title),
                    getString(R.string.dialog_objectbox_failed_message), getString(R.string.main_objectbox_failed_play_store),
                    getString(R.string.close).toUpperCase(), BottomSheetDialogs.MessageType.ERROR, this::openStoreOrExit);
        }
        // The help and battery launchers are registered before the login branch, so both exist on
        // every path.
        registerHelpLauncher();
        registerBatteryLauncher();
        // The default here is false, so with no stored flag the topic subscription still happens.
        // The check below defaults to true and then sends that same user to login.
        if (!Prefs.getBoolean(PrefKeys.loggedOutKey, false)) {
            FirebaseMessaging.getInstance().subscribeToTopic("systemStatus");
        }
        if (getIntent().getBooleanExtra("fromHistory", false)) {
            // finish() only schedules the close, so the rest of onCreate still runs.
            finish();
        }
        if (Prefs.getBoolean(PrefKeys.loggedOutKey, true)) {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        } else {
            // First launch defaults to true, so a user with no stored value sees the help screen
            // through helpLauncher before the layout is even set.
            if (Prefs.getBoolean(PrefKeys.firstLaunchKey, true)) {
                openHelp();
            }
            binding = DataBindingUtil.setContentView(MainActivity.this, R.layout.activity_main);
            LinearLayoutManager layoutManager = new LinearLayoutManager(MainActivity.this);
            binding.recyclerView.setLayoutManager(layoutManager);
            // Both banners start hidden; onResume and updateDozeBanner decide whether to show
            // them.
            binding.notificationAccessText.setVisibility(View.GONE);
            binding.dozePermissionText.setVisibility(View.GONE);
            binding.swipeRefreshLayout.setColorSchemeResources(R.color.green_500);
            binding.swipeRefreshLayout.setOnRefreshListener(this::refreshDevices);
            binding.notificationAccessText.setOnClickListener(this::openListenerSettings);
            binding.dozePermissionText.setOnClickListener(this::onDozeBannerClick);
            setUpMainMenu();
            binding.swipeRefreshLayout.setProgressBackgroundColorSchemeResource(R.color.green_500);
            // Replaces the single-colour scheme set above with alternating white shades drawn on
            // the green progress background.
            binding.swipeRefreshLayout.setColorSchemeColors(
                    ContextCompat.getColor(this, R.color.materialWhiteDark),
                    ContextCompat.getColor(this, R.color.white),
                    ContextCompat.getColor(this, R.color.materialWhiteDark));
            binding.logoImage.setOnClickListener(this::openWebsite);
            binding.notificationHistoryIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(MainActivity.this, NotificationHistoryActivity.class));
                }
            });
            binding.clipboardIcon.setOnClickListener(this::onClipboardClick);
            // Registered only on the logged-in path, before the activity starts; setDevicesAdapter
            // and openPayWall rely on it.
            registerPayWallLauncher();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The connection is closed only when access was reported, since billingReady is set
        // nowhere else.
        if (purchaseManager != null && billingReady) {
            purchaseManager.billingClient.endConnection();
        }
    }
    /**
     * With true, tries the store app's market URI and finishes. If no store app exists, the web
     * listing opens in a browser and the activity stays open. With false, it just finishes.
     */
    private void openStoreOrExit(boolean goToStore) {
        if (goToStore) {
            String pkg = getPackageName();
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + pkg)));
                finish();
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + pkg)));
            }
        } else {
            finish();
        }
    }

    private void openListenerSettings(View view) {
        // Opens the system list of notification-listener permissions, where the user can enable
        // this app.
        startActivity(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
    }

    private void onDozeBannerClick(View view) {
        disableDoze();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 88888 is the same request code passed by onResume and by the retry below.
        if (requestCode == 88888) {
            // The first denial gets one more system prompt; any later result but a grant shows the
            // sheet that links to the app's notification settings.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_DENIED && !permissionRequested) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 88888);
            } else if (permissionRequested && !(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                BottomSheetDialogs.showTwoActionDialog(this, "Missing permission", "Bridge needs permission to show notifications to function.", "ALLOW", "CLOSE", BottomSheetDialogs.MessageType.INFO, new BottomSheetDialogs.ActionCallback() {
                    @Override
                    public void onAnswer(boolean clickedValue) {
                        if (clickedValue) {
                            // Opens this app's notification settings, pointing the channel extra
                            // at the channel id given here.
                            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName())
                                    .putExtra(Settings.EXTRA_CHANNEL_ID, "4565");
                            startActivity(intent);
                        } else {
                            // Declining closes the main screen.
                            finish();
                        }
                    }
                });
            }
            // Set after any result with this code, so onResume will not prompt again while this
            // instance lives.
            permissionRequested = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Consumes the flag and then resets it. Only a true value leads, through the token
        // request, to a device reload.
        if (refreshOnResume) requestFirebaseToken();
        refreshOnResume = true;
        refreshClientTitle();
        updateDozeBanner();
        cleanupOldNotifications();
        // The access banner shows when the listener is off and the first-launch flag is false or
        // unset. For example, after logout sets that flag to false, a user without listener access
        // sees the banner.
        if (!isNotificationListenerEnabled() && !Prefs.getBoolean(PrefKeys.firstLaunchKey, false)) {
            binding.notificationAccessText.setVisibility(View.VISIBLE);
        } else {
            binding.notificationAccessText.setVisibility(View.GONE);
        }
        // Runs only on Android 13 or later, only before any result for this instance, and only
        // while the permission is not granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !permissionRequested && ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            // When the system says a rationale is due, the explanatory sheet is shown. Otherwise
            // the system prompt is shown directly, and its answer arrives in
            // onRequestPermissionsResult.
            if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                BottomSheetDialogs.showTwoActionDialog(this, "Missing permission", "Bridge needs permission to show notifications to function.", "ALLOW", "CLOSE", BottomSheetDialogs.MessageType.INFO, new BottomSheetDialogs.ActionCallback() {
                    @Override
                    public void onAnswer(boolean clickedValue) {
                        if (clickedValue) {
                            Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName())
                                    .putExtra(Settings.EXTRA_CHANNEL_ID, "4565");
                            startActivity(intent);
                        } else {
                            finish();
                        }
                    }
                });
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 88888);
            }
        }
    }

    @Override
    public void onComplete() {
        // Triggered when a device action reported by DeviceApi finishes, so the list reflects the
        // change.
        refreshDevices();
    }

    /**
     * refreshOnResume is cleared only if the browser opened. A failure to launch is printed and
     * otherwise ignored.
     */
    private void openWebsite(View view) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.product-site.example/")));
            refreshOnResume = false;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showLogoutDialog() {
        BottomSheetDialogs.showTwoActionDialog(this, "", getString(R.string.main_logout_message), getString(R.string.yes).toUpperCase(), getString(R.string.cancel).toUpperCase(), BottomSheetDialogs.MessageType.INFO, new BottomSheetDialogs.ActionCallback() {
            @Override
            public void onAnswer(boolean clickedValue) {
                // On confirmation: log the device out, reset the first-launch flag to false and
                // mark the user as logged out, so the next onCreate goes straight to
                // LoginActivity. Then open login and close this screen.
                if (clickedValue) {
                    DeviceApi.logoutDevice();
                    Prefs.putBoolean(PrefKeys.firstLaunchKey, false);
                    Prefs.putBoolean(PrefKeys.loggedOutKey, true);
                    startActivity(new Intent(MainActivity.this, LoginActivity.class));
                    finish();
                }
            }
        });
    }

    /**
     * Returns early once access has been reported. Any other call builds a new BillingManager that
     * replaces the previous one.
     */
    private void initPurchaseManager() {
        if (billingReady) {
            return;
        }
        purchaseManager = new BillingManager(this, new BillingManager.PurchaseListener() {
            @Override
            public void onPurchaseToken(String token) {
                String email = Prefs.getString(PrefKeys.emailKey, "");
                // The token is verified against the server with the stored email (empty if none).
                // Only after verification succeeds does completePurchase run.
                AccountApi.verifyPurchaseToken(MainActivity.this, email, token, () -> completePurchase(token, email));
            }

            @Override
            public void onAccessChanged(boolean hasAccess) {
                // Only a grant changes the flag; losing access never sets it back to false.
                if (hasAccess) billingReady = true;
            }
        });
    }

    /**
     * Tells BillingManager the purchase succeeded with its token and email, then switches the
     * header to premium.
     */
    private void completePurchase(String token, String email) {
        purchaseManager.onPurchaseComplete(true, token, email);
        showPremiumTitle();
    }

    private void applyDeviceList(List devices, boolean freshLoad) {
        // The spinner stops on every result, but the list is rebuilt only when freshLoad is true.
        binding.swipeRefreshLayout.setRefreshing(false);
        if (freshLoad) {
            LinearLayoutManager listLayout = (LinearLayoutManager) binding.recyclerView.getLayoutManager();
            if (listLayout != null) {
                // Records the first visible row and its pixel offset so that replacing the adapter
                // does not jump to the top. For example, if row 3 is first with its top at -40,
                // the list is restored to row 3 at offset -40.
                int firstVisiblePos = listLayout.findFirstVisibleItemPosition();
                View firstVisibleView = listLayout.findViewByPosition(firstVisiblePos);
                float top = firstVisibleView != null ? firstVisibleView.getTop() : 0f;
                setDevicesAdapter(devices);
                if (firstVisibleView != null) {
                    listLayout.scrollToPositionWithOffset(firstVisiblePos, (int) top);
                }
            } else {
                setDevicesAdapter(devices);
            }
        }
    }

    /**
     * The "price" and "isLifetime" extras are the keys PayWallActivity reads.
     */
    private void openPayWall(String priceText, boolean isLifetime) {
        Intent intent = new Intent(this, PayWallActivity.class);
        intent.putExtra("price", priceText);
        intent.putExtra("isLifetime", isLifetime);
        payWallLauncher.launch(intent);
    }

    /**
     * Makes sure a BillingManager exists, then opens the paywall once it supplies the price text
     * and lifetime flag.
     */
    public void showPayWall() {
        if (!billingReady || purchaseManager == null) {
            initPurchaseManager();
        }
        purchaseManager.loadMonthlyPrice(this::openPayWall);
    }

    private void onClipboardClick(View view) {
        // The premium flag defaults to false, so users with no stored value are sent to the
        // paywall instead of clipboard history.
        if (Prefs.getBoolean(PrefKeys.premiumSubscriptionKey, false)) {
            startActivity(new Intent(this, ClipboardHistoryActivity.class));
        } else {
            showPayWall();
        }
    }
}
