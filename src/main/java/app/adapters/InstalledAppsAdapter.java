/*
 * Lists installed apps with text search and two per-row toggles kept in the local database.
 * AppFilter matches app labels against the query and replaces displayedApps, while allApps keeps
 * the full list as the filter's source. The row switch adds or removes a WhitelistApp record, then
 * rewrites a shared status label from the record count and the blacklist-mode pref. The eye icon
 * adds or removes a ContentSensitiveApp record and swaps the icon. In both cases the AppInfo flag
 * is set to match the database.
 */
package app.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.SwitchItemBinding;
import app.bridge.PrefKeys;

import com.obrarex.bridge.R;
import com.obrarex.bridge.db.ContentSensitiveApp;
import com.obrarex.bridge.db.WhitelistApp;
import com.obrarex.bridge.utils.ApplicationClass;

import java.util.ArrayList;
import java.util.List;

import com.pixplicity.easyprefs.library.Prefs;
import models.AppInfo;

public class InstalledAppsAdapter extends RecyclerView.Adapter implements Filterable {

    /**
     * The unfiltered source, never replaced; every search starts from it.
     */
    private final List allApps;
    private final Context context;
    private AppFilter filter;
    /**
     * Starts as the same list as allApps and is swapped for each filter result.
     */
    private List displayedApps;
    /**
     * A label outside the list that reflects the mirroring mode, rewritten after each switch tap.
     */
    private final TextView statusText;

    public InstalledAppsAdapter(Context context, List apps, TextView status) {
        this.displayedApps = apps;
        this.allApps = apps;
        this.context = context;
        this.statusText = status;
    }

    private class AppFilter extends Filter {
        AppFilter() {
        }

        /**
         * An empty query returns allApps itself; otherwise labels are uppercased and compared, so
         * "cal" matches "Calendar".
         */
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            if (TextUtils.isEmpty(constraint)) {
                filterResults.count = allApps.size();
                filterResults.values = allApps;
            } else {
                List filterList = new ArrayList();
                for (AppInfo app : (List<AppInfo>) allApps) {
                    if (app.getLabel().toUpperCase().contains(constraint.toString().toUpperCase())) {
                        filterList.add(app);
                    }
                }
                filterResults.count = filterList.size();
                filterResults.values = filterList;
            }
            return filterResults;
        }

        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Swaps in the result and redraws every row, since no per-item change is tracked.
            displayedApps = (List) results.values;
            notifyDataSetChanged();
        }
    }

    public static class AppViewHolder extends RecyclerView.ViewHolder
    {
        private SwitchItemBinding binding;

        public AppViewHolder(@NonNull SwitchItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public List getDisplayedApps() {
        return displayedApps;
    }

    public void bindAppRow(final AppViewHolder viewHolder, int i) {

        // The position indexes the filtered list, so a row maps to the app currently shown, not to
        // its place in allApps.
        final AppInfo app = (AppInfo) displayedApps.get(i);

        viewHolder.binding.setItem(app);

        viewHolder.binding.toggle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The database record, not the AppInfo flag, decides which way the switch goes;
                // the flag is then set to match.
                if(WhitelistApp.existsByPackageName(app.getPackageName())) {
                    WhitelistApp.removeByPackageName(app.getPackageName());
                    app.setWhitelisted(false);
                }
                else {
                    ApplicationClass.getWhitelistAppBox().put(new WhitelistApp(app.getPackageName()));
                    app.setWhitelisted(true);
                }

                // Counts all whitelist records after the change. If any exist, the blacklist pref
                // picks the "not blacklisted" or "only selected" text; if none exist, all apps are
                // mirrored.
                if(WhitelistApp.countAll() > 0) {
                    if(Prefs.getBoolean(PrefKeys.blacklistModeKey, false))
                        statusText.setText(context.getString(R.string.app_settings_not_blacklisted_mirror));
                    else
                        statusText.setText(context.getString(R.string.app_settings_only_selected_apps_mirror));

                } else
                    statusText.setText(context.getString(R.string.app_settings_all_apps_mirror));
            }
        });

        viewHolder.binding.contentSensitiveIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The icon is set here directly: block when the app is marked sensitive, eye when
                // it is unmarked.
                if(ContentSensitiveApp.findByPackageName(app.getPackageName())!=null)
                {
                    ContentSensitiveApp.deleteByPackageName(app.getPackageName());
                    app.setContentSensitive(false);
                    viewHolder.binding.contentSensitiveIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_eye_primary_24dp));
                }
                else
                {
                    ApplicationClass.getContentSensitiveAppBox().put(new ContentSensitiveApp(app.getPackageName()));
                    app.setContentSensitive(true);
                    viewHolder.binding.contentSensitiveIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_block_primary_24dp));
                }
            }
        });
    }

    @NonNull
    public AppViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        SwitchItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.installed_apps_row, viewGroup, false);
        return new AppViewHolder(binding);
    }

    public int getItemCount() {
        // Reports the filtered size, so the list shrinks to match the search.
        return this.displayedApps.size();
    }

    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        bindAppRow((AppViewHolder) viewHolder, i);
    }

    public Filter getFilter() {
        // Created once on first use and then reused for every later search.
        if (filter == null) {
            filter = new AppFilter();
        }
        return this.filter;
    }
}
