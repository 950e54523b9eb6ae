/*
 * Holds an immutable snapshot of one back gesture event: touch position, progress and swipe edge.
 * It is built either from raw values or from a platform BackEvent, whose values are pulled out one
 * by one through BackEventReader. Only progress and swipe edge have getters; the touch coordinates
 * show up only in toString.
 */
package backpress.compat;

import checks.ConstructorMarker;

import android.window.BackEvent;

public final class BackEventCompat {
    private final float progress;
    private final int swipeEdge;
    private final float touchX;
    private final float touchY;
    public static final BackEventCompanion companion = new BackEventCompanion(null);

    public BackEventCompat(float touchX, float touchY, float progress, int swipeEdge) {
        this.touchX = touchX;
        this.touchY = touchY;
        this.progress = progress;
        this.swipeEdge = swipeEdge;
    }

    // The reader checks backEvent for null before any value is read.
    public BackEventCompat(BackEvent backEvent) {
        this(BackEventReader.INSTANCE.getTouchX(backEvent), BackEventReader.INSTANCE.getTouchY(backEvent), BackEventReader.INSTANCE.getProgress(backEvent), BackEventReader.INSTANCE.getSwipeEdge(backEvent));
    }

    public final float getProgress() {
        return this.progress;
    }

    public final int getSwipeEdge() {
        return this.swipeEdge;
    }

    /**
     * Example: touchX 10.5, touchY 200.0, progress 0.25 and swipeEdge 0 print as
     * BackEventCompat{touchX=10.5, touchY=200.0, progress=0.25, swipeEdge=0}.
     */
    public String toString() {
        return "BackEventCompat{touchX=" + this.touchX + ", touchY=" + this.touchY + ", progress=" + this.progress + ", swipeEdge=" + this.swipeEdge + '}';
    }

    public static final class BackEventCompanion {
        private BackEventCompanion() {
        }

        public /* synthetic */ BackEventCompanion(ConstructorMarker constructorMarker) {
            this();
        }
    }
}
