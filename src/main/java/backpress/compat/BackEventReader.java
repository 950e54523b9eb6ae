/*
 * Stateless singleton that reads the four gesture values from a platform BackEvent for
 * BackEventCompat. Every getter first rejects a null event through ParamChecks, then returns the
 * matching platform getter's value unchanged.
 */
package backpress.compat;

import checks.ParamChecks;

import android.window.BackEvent;

public final class BackEventReader {
    /**
     * The only instance; the private constructor keeps others from being created.
     */
    public static final BackEventReader INSTANCE = new BackEventReader();

    private BackEventReader() {
    }

    public final float getProgress(BackEvent backEvent) {
        ParamChecks.checkParameterNotNull(backEvent, "backEvent");
        return backEvent.getProgress();
    }

    public final int getSwipeEdge(BackEvent backEvent) {
        ParamChecks.checkParameterNotNull(backEvent, "backEvent");
        return backEvent.getSwipeEdge();
    }

    public final float getTouchX(BackEvent backEvent) {
        ParamChecks.checkParameterNotNull(backEvent, "backEvent");
        return backEvent.getTouchX();
    }

    public final float getTouchY(BackEvent backEvent) {
        ParamChecks.checkParameterNotNull(backEvent, "backEvent");
        return backEvent.getTouchY();
    }
}
