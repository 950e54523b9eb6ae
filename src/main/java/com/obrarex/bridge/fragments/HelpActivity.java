/*
 * Shows a four-page swipeable help flow in a ViewPager2 with linked tabs. Any result from an
 * activity started from it becomes its own result for its caller, and on destroy it records in
 * Prefs that the first launch is over.
 */
package com.obrarex.bridge.fragments;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.binding.TabsFragmentBinding;
import app.bridge.PrefKeys;
import com.pixplicity.easyprefs.library.Prefs;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import app.ui.BatteryOptimizationFragment;
import app.ui.CloseFragment;
import app.ui.EmptyFragment;
import app.ui.PlaceholderFragment;

import com.google.android.material.tabs.TabLayoutMediator;
import com.obrarex.bridge.R;

public class HelpActivity extends FragmentActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code a launched activity returns becomes this activity's result, so the
        // caller sees the same code.
        setResult(resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TabsFragmentBinding binding = DataBindingUtil
                .setContentView(this, R.layout.activity_help);

        HelpPagerAdapter helpPagerAdapter = new HelpPagerAdapter(this);
        binding.pager.setAdapter(helpPagerAdapter);

        // The tab configurator is empty, so tabs get no text; the mediator only keeps the selected
        // tab and the shown page in step.
        new TabLayoutMediator(binding.tabs, binding.pager,
                (tab, position) -> {
                }).attach();
    }

    private static class HelpPagerAdapter extends FragmentStateAdapter {

        public HelpPagerAdapter(@NonNull FragmentActivity fragmentActivity) {
            super(fragmentActivity);
        }

        @Override
        public int getItemCount() {
            // Must agree with createFragment: positions 0 to 2 get their own fragments, and every
            // other position, here only 3, gets CloseFragment.
            return 4;
        }

        @NonNull
        @Override
        public Fragment createFragment(int position) {
            if (position == 0) {
                return new EmptyFragment();
            } else if (position == 1) {
                return new BatteryOptimizationFragment();
            } else if (position == 2) {
                return new PlaceholderFragment();
            } else {
                return new CloseFragment();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set on destroy rather than on a particular page, so leaving by any route that destroys
        // the activity marks the first launch as done.
        Prefs.putBoolean(PrefKeys.firstLaunchKey, false);
    }
}
