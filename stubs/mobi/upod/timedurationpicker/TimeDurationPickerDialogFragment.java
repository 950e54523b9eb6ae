// The project's replacement for the time-duration-picker library's dialog fragment (not the
// original library, which no registry here serves): a dialog around a TimeDurationPicker whose OK
// button hands the picked duration, in milliseconds, to onDurationSet.
package mobi.upod.timedurationpicker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;

public abstract class TimeDurationPickerDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final TimeDurationPicker picker = new TimeDurationPicker(getActivity());
        picker.setDuration(getInitialDuration());
        return new AlertDialog.Builder(getActivity())
                .setView(picker)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> onDurationSet(picker, picker.getDuration()))
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }

    protected long getInitialDuration() {
        return 0;
    }

    /** Hours and minutes, the one mode this replacement has and the one the app asks for. */
    protected int setTimeUnits() {
        return TimeDurationPicker.HH_MM;
    }

    public abstract void onDurationSet(TimeDurationPicker view, long duration);
}
