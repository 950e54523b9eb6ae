// The project's replacement for the time-duration-picker library's picker view (not the original
// library, which no registry here serves): one number field per time unit; the duration is their
// sum in milliseconds.
package mobi.upod.timedurationpicker;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class TimeDurationPicker extends FrameLayout {
    public static final int HH_MM_SS = 0;
    public static final int HH_MM = 1;
    public static final int MM_SS = 2;

    private static final long HOUR = 3600000L, MINUTE = 60000L, SECOND = 1000L;

    private final LinearLayout row;
    private long[] units = {};
    private EditText[] fields = {};

    public TimeDurationPicker(Context context) {
        super(context);
        row = new LinearLayout(context);
        addView(row);
        setTimeUnits(HH_MM_SS);
    }

    public void setTimeUnits(int timeUnits) {
        long duration = getDuration();
        units = timeUnits == HH_MM ? new long[]{HOUR, MINUTE}
                : timeUnits == MM_SS ? new long[]{MINUTE, SECOND} : new long[]{HOUR, MINUTE, SECOND};
        row.removeAllViews();
        fields = new EditText[units.length];
        for (int i = 0; i < units.length; i++) {
            fields[i] = new EditText(getContext());
            fields[i].setInputType(InputType.TYPE_CLASS_NUMBER);
            fields[i].setHint(units[i] == HOUR ? "h" : units[i] == MINUTE ? "min" : "s");
            row.addView(fields[i]);
        }
        setDuration(duration);
    }

    /** The first field takes the whole units it holds, e.g. 5 days in HH_MM shows 120 h 0 min. */
    public void setDuration(long millis) {
        for (int i = 0; i < fields.length; i++) {
            long value = i == 0 ? millis / units[0] : millis % units[i - 1] / units[i];
            fields[i].setText(String.valueOf(value));
        }
    }

    public long getDuration() {
        long duration = 0;
        for (int i = 0; i < fields.length; i++) {
            String text = fields[i].getText().toString();
            if (!text.isEmpty()) {
                duration += Long.parseLong(text) * units[i];
            }
        }
        return duration;
    }
}
