// The project's replacement for the time-duration-picker library's picker view (not the original
// library, which no registry here serves): a number field for hours and one for minutes, each with
// its unit beside it; the duration is their sum in milliseconds.
package mobi.upod.timedurationpicker;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TimeDurationPicker extends FrameLayout {
    public static final int HH_MM = 1;

    private static final long[] UNITS = {3600000L, 60000L};
    private static final String[] UNIT_NAMES = {"h", "min"};

    private final EditText[] fields = new EditText[UNITS.length];

    public TimeDurationPicker(Context context) {
        super(context);
        LinearLayout row = new LinearLayout(context);
        addView(row);
        for (int i = 0; i < UNITS.length; i++) {
            fields[i] = new EditText(context);
            fields[i].setInputType(InputType.TYPE_CLASS_NUMBER);
            row.addView(fields[i]);
            TextView unit = new TextView(context);
            unit.setText(UNIT_NAMES[i]);
            row.addView(unit);
        }
    }

    /** The hours field takes the whole hours, e.g. 5 days shows 120 h 0 min. */
    public void setDuration(long millis) {
        for (int i = 0; i < fields.length; i++) {
            long value = i == 0 ? millis / UNITS[0] : millis % UNITS[i - 1] / UNITS[i];
            fields[i].setText(String.valueOf(value));
        }
    }

    public long getDuration() {
        long duration = 0;
        for (int i = 0; i < fields.length; i++) {
            String text = fields[i].getText().toString();
            if (!text.isEmpty()) {
                duration += Long.parseLong(text) * UNITS[i];
            }
        }
        return duration;
    }
}
