/*
 * Dialog for picking a duration in hours and minutes, starting at five days. It shows the choice
 * as whole days in a toast and stores it in preferences as whole minutes.
 */
package app.ui;

import android.widget.Toast;

import app.bridge.PrefKeys;

import mobi.upod.timedurationpicker.TimeDurationPicker;

import mobi.upod.timedurationpicker.TimeDurationPickerDialogFragment;

import com.pixplicity.easyprefs.library.Prefs;

public class DurationPickerFragment extends TimeDurationPickerDialogFragment {
    @Override
    public void onDurationSet(final TimeDurationPicker view, final long duration) {
        // The duration is in milliseconds. Dividing by 60 and later by 1000 gives minutes: for
        // 432,000,000 ms, 7,200,000 / 1000 gives 7200 minutes, and 7,200,000 / 60 / 24 / 1000
        // gives 5 days. Integer division truncates any remainder.
        final long minutes = duration / 60L;
        Toast.makeText(
                getActivity(),
                "Duration in days: " + (minutes / 60L / 24L / 1000L),
                Toast.LENGTH_SHORT
        ).show();
        Prefs.putLong(PrefKeys.timeToLiveInMinutesKey,minutes / 1000L);
    }

    @Override
    protected long getInitialDuration() {
        // 5 days in milliseconds
        return 24 * 60 * 60 * 1000L * 5L;
    }

    @Override
    protected int setTimeUnits() {
        return TimeDurationPicker.HH_MM;
    }

}
