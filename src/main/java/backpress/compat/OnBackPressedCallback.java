/*
 * Base class for a back-press handler: subclasses implement handleOnBackPressed and may override
 * the gesture hooks, which by default only reject a null event. It keeps an enabled flag,
 * reporting every change to one optional listener, and a list of Cancellable registrations that
 * cancelAll cancels together.
 */
package backpress.compat;

import checks.ParamChecks;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import callback.Callback;

public abstract class OnBackPressedCallback {
    /**
     * A copy-on-write list, so cancelAll iterates a snapshot, and a Cancellable that removes
     * itself from this list while being cancelled does not disturb the loop.
     */
    private final CopyOnWriteArrayList cancellables = new CopyOnWriteArrayList();
    private Callback enabledChangedCallback;
    private boolean enabled;

    public OnBackPressedCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public final void addCancellable(Cancellable cancellable) {
        ParamChecks.checkParameterNotNull(cancellable, "cancellable");
        cancellables.add(cancellable);
    }

    public final Callback getEnabledChangedCallback() {
        return enabledChangedCallback;
    }

    public abstract void handleOnBackPressed();

    public final boolean isEnabled() {
        return enabled;
    }

    public void onBackCancelled() {
    }

    public void onBackProgressed(BackEventCompat backEventCompat) {
        ParamChecks.checkParameterNotNull(backEventCompat, "backEvent");
    }

    public void onBackStarted(BackEventCompat backEventCompat) {
        ParamChecks.checkParameterNotNull(backEventCompat, "backEvent");
    }

    public final void cancelAll() {
        Iterator it = cancellables.iterator();
        while (it.hasNext()) {
            ((Cancellable) it.next()).cancel();
        }
    }

    public final void removeCancellable(Cancellable cancellable) {
        ParamChecks.checkParameterNotNull(cancellable, "cancellable");
        cancellables.remove(cancellable);
    }

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
        // The listener runs on every call, even when the value is unchanged; with no listener set,
        // only the flag changes.
        Callback callback = enabledChangedCallback;
        if (callback != null) {
            callback.invoke();
        }
    }

    public final void setEnabledChangedCallback(Callback callback) {
        enabledChangedCallback = callback;
    }
}
