package com.obrarex.bridge.activities;

import android.content.DialogInterface;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.adapters.InstalledAppsAdapter;
import app.binding.SettingsFragmentBinding;
import app.bridge.BottomSheetDialogs;
import app.bridge.PrefKeys;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obrarex.bridge.R;
import com.obrarex.bridge.db.ContentSensitiveApp;
import com.obrarex.bridge.db.WhitelistApp;
import com.obrarex.bridge.utils.ApplicationClass;

import java.util.ArrayList;
import java.util.List;

import models.AppInfo;
import com.pixplicity.easyprefs.library.Prefs;

/*
 * AppSettingsActivity - settings for which apps are mirrored
 */
public class AppSettingsActivity extends AppCompatActivity {

    private SettingsFragmentBinding binding;

    private InstalledAppsAdapter adapter;

    private BottomSheetDialog progressSheet;
    private BottomSheetDialog helpDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the recycler view and switches below are configured.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_app_settings);

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(this, layoutManager.getOrientation());
        binding.recyclerView.addItemDecoration(dividerItemDecoration);
        binding.recyclerView.setLayoutManager(layoutManager);

        // is app settings in receiver only mode
        boolean appSettingsReceiverOnly = Prefs.getBoolean(PrefKeys.appSettingsReceiverOnlyKey, false);

        if (appSettingsReceiverOnly) {
            // app settings is in receiver only mode, all apps are blacklisted
            binding.appSettingsHeader.setText(getString(R.string.app_settings_all_apps_blacklisted));
            // This runs before bindReceiverOnlySwitch attaches the listener, so restoring the saved
            // state does not fire onReceiverOnlyChanged.
            binding.receiverOnlySwitch.setChecked(true);
        } else {
            if (WhitelistApp.countAll() > 0) {
                // there is whitelisted apps, header should be = only selected apps mirror
                binding.appSettingsHeader.setText(getString(R.string.app_settings_only_selected_apps_mirror));
            } else {
                // all apps should mirror
                binding.appSettingsHeader.setText(getString(R.string.app_settings_all_apps_mirror));
            }
        }

        // check if blacklist mode is enabled
        if (Prefs.getBoolean(PrefKeys.blacklistModeKey, false)) {
            // This overrides the header chosen above. With blacklist mode on and at least one
            // stored entry, the not-blacklisted text wins, even over the receiver-only text.
            if (WhitelistApp.countAll() > 0) {
                binding.appSettingsHeader.setText(getString(R.string.app_settings_not_blacklisted_mirror));
            }
        }

        // In receiver-only mode no list is loaded, so adapter stays null. Search and select-all
        // then do nothing.
        if (!appSettingsReceiverOnly) {
            // load installed apps
            showProgressSheet();
            new InstalledAppsLoader().execute();
        }

        // whatsapp web mirroring
        binding.whatsAppWebSwitch.setChecked(Prefs.getBoolean(PrefKeys.whatsAppWebBlockKey, false));
        binding.whatsAppWebSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Prefs.putBoolean(PrefKeys.whatsAppWebBlockKey, b);
            }
        });

        binding.showSystemAppsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // A reload is needed because system apps are filtered while loading, not in the
                // adapter. In receiver-only mode the list is hidden, so no reload is done.
                if (!(binding.receiverOnlySwitch.isChecked())) {
                    showProgressSheet();
                    new InstalledAppsLoader().execute();
                }
            }
        });

        bindReceiverOnlySwitch();
        setupBlacklistSwitch();

        binding.receiverOnlyHelp.setOnClickListener(this::onHelpClicked);

        binding.selectAllSwitch.setOnClickListener(this::onSelectAllClicked);

        setupSearchField();

        binding.backButton.setOnClickListener(this::onBackClicked);
    }

    /**
     * Loads the installed packages off the main thread and reports the index and total as
     * progress. Each run builds a new adapter when it finishes.
     */
    private class InstalledAppsLoader extends AsyncTask<Void, Integer, List<AppInfo>> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected List<AppInfo> doInBackground(Void... voids) {
            return loadInstalledApps();
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // update progress bottom sheet
            updateProgress(values);
        }

        @Override
        protected void onPostExecute(List<AppInfo> ai) {

            // hide progress bottom sheet
            hideProgressSheet();

            // check if all apps are selected
            if (ai.size() == WhitelistApp.countAll()) {
                // The switch is only ever turned on here, never off. Example: 40 listed apps and
                // 40 stored whitelist entries turn it on.
                binding.selectAllSwitch.setChecked(true);
            }

            // set adapter
            adapter = new InstalledAppsAdapter(AppSettingsActivity.this, ai, binding.appSettingsHeader);
            binding.recyclerView.setAdapter(adapter);
        }

        private List<AppInfo> loadInstalledApps() {
            List<AppInfo> apps = new ArrayList<>();
            try {
                List<PackageInfo> packs = getPackageManager().getInstalledPackages(0);

                boolean showSystemApps = binding.showSystemAppsSwitch.isChecked();

                // Progress is published as (zero-based index, total). Example: with 120 packages
                // the last update is 119 and 120.
                for (int i = 0; i < packs.size(); i++) {
                    PackageInfo p = packs.get(i);

                    ApplicationInfo applicationInfo = p.applicationInfo;
                    int appFlags = applicationInfo.flags;
                    boolean isAppFlagSystem = (appFlags & ApplicationInfo.FLAG_SYSTEM) != 0;
                    boolean isAppFlagUpdatedSystemApp = (appFlags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0;
                    // Updated system apps count as system apps, so hiding system apps also hides
                    // them.
                    boolean isSystemApp = isAppFlagSystem || isAppFlagUpdatedSystemApp;

                    if (!showSystemApps && isSystemApp) {
                        publishProgress(i, packs.size());
                        continue;
                    }

                    String appName = applicationInfo.loadLabel(getPackageManager()).toString();
                    // This app's own package is never listed. Receiver-only mode uses its entry in
                    // the whitelist box as a marker.
                    if (!p.packageName.equals(getApplicationContext().getPackageName())) {
                        boolean isWhitelisted = WhitelistApp.existsByPackageName(p.packageName);
                        boolean isContentSensitive = ContentSensitiveApp.existsByPackageName(p.packageName);
                        Drawable icon = p.applicationInfo.loadIcon(getPackageManager());
                        AppInfo app = new AppInfo(appName, p.packageName, icon, isWhitelisted, isContentSensitive);
                        apps.add(app);
                        publishProgress(i, packs.size());
                    }
                }

                // sort by whitelisted, contentSensitive, AND name
                apps.sort((app1, app2) -> {
                    // name comparison (case-insensitive)
                    int nameCompare = app1.getLabel().compareToIgnoreCase(app2.getLabel());

                    // whitelisted apps first
                    int whitelistCompare = Boolean.compare(app2.isWhitelisted(), app1.isWhitelisted());

                    // content-sensitive apps first
                    int contentSensitiveCompare = Boolean.compare(app2.isContentSensitive(), app1.isContentSensitive());

                    // if both statuses are the same, sort by name
                    if (whitelistCompare == 0 && contentSensitiveCompare == 0) {
                        // Only when both whitelist and content-sensitive status are equal does the
                        // case-insensitive name decide the order.
                        return nameCompare;
                    }

                    // the whitelist comparison decides, and the content-sensitive one only between equals
                    if (whitelistCompare != 0) {
                        return whitelistCompare;
                    }

                    return contentSensitiveCompare;
                });

            } catch (OutOfMemoryError | Exception error) {
                // OutOfMemoryError is caught as well, since loading icons for many packages can
                // exhaust memory. The apps gathered so far are still returned.
                FirebaseCrashlytics.getInstance().recordException(error);
            }
            return apps;
        }

        private void updateProgress(Integer... values) {
            // values[0] is the current index and values[1] the total, matching publishProgress
            // above.
            BottomSheetDialogs.setDialogMessage(progressSheet,
                    String.format(getString(R.string.app_settings_bottomsheet_progress_ongoing), values[0], values[1]));
        }
    }

    // bind receiver-only switch
    private void bindReceiverOnlySwitch() {
        binding.receiverOnlySwitch.setOnCheckedChangeListener(this::onReceiverOnlyChanged);
    }

    /**
     * Receiver-only and blacklist modes exclude each other. Changing either switch here fires the
     * other switch's listener, which also saves its preference.
     */
    private void onReceiverOnlyChanged(CompoundButton compoundButton, boolean b) {
        // save receiver-only state in shared prefs
        Prefs.putBoolean(PrefKeys.appSettingsReceiverOnlyKey, b);
        if (b) {
            // Receiver only mode is ON, whitelist only our own package
            ApplicationClass.getWhitelistAppBox().put(new WhitelistApp(getPackageName()));

            // update header text
            binding.appSettingsHeader.setText(getString(R.string.app_settings_all_apps_blacklisted));

            // hide the recycler view
            binding.recyclerView.setVisibility(View.GONE);

            // update blacklist switch (Ensure mutually exclusive state)
            binding.blacklistModeSwitch.setChecked(false); // Turn off blacklist switch
        } else {
            // Show recyclerview
            binding.recyclerView.setVisibility(View.VISIBLE);

            // remove our package name from the whitelist app box
            WhitelistApp.removeByPackageName(getPackageName());

            // update app settings header text
            if (WhitelistApp.countAll() > 0) {
                // there is whitelisted apps, header should be = only selected apps mirror
                binding.appSettingsHeader.setText(getString(R.string.app_settings_only_selected_apps_mirror));
            } else {
                binding.appSettingsHeader.setText(getString(R.string.app_settings_all_apps_mirror));
            }

            // reload apps
            showProgressSheet();
            new AppSettingsActivity.InstalledAppsLoader().execute();
        }
    }

    // handles when the help action from the view is clicked (to show the help bottom sheet)
    private void onHelpClicked(View v) {
        showHelpDialog();
    }

    private void setupBlacklistSwitch() {
        binding.blacklistModeSwitch.setChecked(Prefs.getBoolean(PrefKeys.blacklistModeKey, false));
        binding.blacklistModeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Prefs.putBoolean(PrefKeys.blacklistModeKey, b);
                // Switching the receiver-only switch off here triggers
                // onReceiverOnlyChanged(false). That removes the marker entry and reloads the
                // list.
                if (b) {
                    // Blacklist mode is ON, disable Receiver only mode
                    binding.receiverOnlySwitch.setChecked(false);
                    if (WhitelistApp.countAll() > 0) {
                        binding.appSettingsHeader.setText(getString(R.string.app_settings_not_blacklisted_mirror));
                    }
                } else {
                    // blacklist turned off, update header text based on whitelisted apps count
                    if (WhitelistApp.countAll() == 0) {
                        binding.appSettingsHeader.setText(getString(R.string.app_settings_all_apps_mirror));
                    } else {
                        binding.appSettingsHeader.setText(getString(R.string.app_settings_only_selected_apps_mirror));
                    }
                }
            }
        });
    }

    /**
     * This runs on a click, after the switch has toggled, so isChecked() returns the new state.
     */
    private void onSelectAllClicked(View v) {
        if (adapter != null && adapter.getItemCount() > 0) {
            // Only the apps currently displayed are used, which may be a search-filtered subset.
            // Only their entries are cleared, so entries for hidden apps stay.
            List<AppInfo> apps = adapter.getDisplayedApps();
            final List<WhitelistApp> whitelistApps = new ArrayList<>();

            // Update app info based on the "select all" switch state
            for (AppInfo ai : apps) {
                // If the switch is checked, mark all apps as whitelisted
                ai.setWhitelisted(binding.selectAllSwitch.isChecked());
                whitelistApps.add(new WhitelistApp(ai.getPackageName()));
            }

            // Clear the displayed apps' entries from the whitelist app box; with the "select all"
            // switch not checked they stay removed
            whitelistApps.forEach(w -> WhitelistApp.removeByPackageName(w.getPackageName()));

            // Add all whitelisted apps if the "select all" switch is checked
            if (binding.selectAllSwitch.isChecked()) {
                ApplicationClass.getWhitelistAppBox().put(whitelistApps);
            }

            // Notify adapter to refresh
            adapter.notifyDataSetChanged();
        }
    }

    // handles when close is clicked
    private void onBackClicked(View v) {
        finish();
    }

    private void onHelpDismissed(View v) {
        helpDialog.dismiss();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    private void setupSearchField() {
        // White text and hint, both taken from the platform color.
        binding.searchInput.setTextColor(getResources().getColor(android.R.color.white));
        binding.searchInput.setHintTextColor(getResources().getColor(android.R.color.white));
        binding.searchInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        binding.searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter exists only after a load has finished. Typing before that is
                // ignored.
                if (adapter != null && adapter.getFilter() != null) {
                    adapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void showHelpDialog() {
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_view_app_settings_help, null);
        helpDialog = new BottomSheetDialog(this);
        helpDialog.setContentView(dialogView);

        // The help text is set from a resource at runtime, not through the layout.
        TextView warningText = helpDialog.findViewById(R.id.dialog_view_help_text_whitelist_section);
        warningText.setText(getText(R.string.dialog_view_help_text_whitelist_section));

        Button okButton = helpDialog.findViewById(R.id.view_snackbar_action_positive);
        okButton.setOnClickListener(this::onHelpDismissed);

        helpDialog.setOnShowListener(new DialogInterface.
                OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;
                FrameLayout bottomSheet = d.findViewById(R.id.design_bottom_sheet);
                // The sheet is fully expanded on show so the whole help text is visible without
                // dragging.
                BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        helpDialog.show();
    }

    @Override
    protected void onPause() {
        // An open help sheet is dismissed before the activity pauses. It is rebuilt the next time
        // help is clicked.
        if (helpDialog != null && helpDialog.isShowing()) {
            helpDialog.dismiss();
        }
        super.onPause();
    }

    // show the progress bottom sheet
    private void showProgressSheet() {
        // Each call creates a new sheet. Only the most recent one is kept for hideProgressSheet.
        progressSheet = BottomSheetDialogs.showProgressDialog(this,
                getString(R.string.app_settings_bottomsheet_progress_title),
                getString(R.string.app_settings_bottomsheet_progress_message));
    }

    private void hideProgressSheet() {
        BottomSheetDialogs.dismissDialog(progressSheet);
    }
}
