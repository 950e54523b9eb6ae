/*
 * Reports once that a screen is fully drawn, then closes and runs every registered callback. The
 * pending count, the scheduled and closed flags and the callback list are all read and written
 * under one lock. runReport calls close while it already holds that lock, which Java's reentrant
 * monitors allow.
 */
package backpress.compat;

import checks.ParamChecks;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import result.UnitResult;
import callback.Callback;

public final class FullyDrawnReporter {
    private final Executor executor;
    private final Callback reportFullyDrawn;
    private final Object lock = new Object();
    private final List callbacks = new ArrayList();
    private int pendingCount;
    private boolean scheduled;
    private boolean closed;
    private final Runnable reportRunnable = () -> {
        runReport(this);
    };

    public FullyDrawnReporter(Executor executor, Callback reportFullyDrawn) {
        ParamChecks.checkParameterNotNull(executor, "executor");
        ParamChecks.checkParameterNotNull(reportFullyDrawn, "reportFullyDrawn");
        this.executor = executor;
        this.reportFullyDrawn = reportFullyDrawn;
    }

    private static final void runReport(FullyDrawnReporter fullyDrawnReporter) {
        synchronized (fullyDrawnReporter.lock) {
            fullyDrawnReporter.scheduled = false;
            // With pendingCount at 0 and closed false, the report fires and close sets closed, so
            // a later runReport reports nothing.
            if (fullyDrawnReporter.pendingCount == 0 && !fullyDrawnReporter.closed) {
                fullyDrawnReporter.reportFullyDrawn.invoke();
                fullyDrawnReporter.close();
            }
            UnitResult unit = UnitResult.INSTANCE;
        }
    }

    public final void close() {
        synchronized (lock) {
            closed = true;
            Iterator iterator = callbacks.iterator();
            while (iterator.hasNext()) {
                ((Callback) iterator.next()).invoke();
            }
            // Clearing after the loop means a later close finds the list empty and runs no
            // listener twice.
            callbacks.clear();
            UnitResult unit = UnitResult.INSTANCE;
        }
    }

    public final boolean isClosed() {
        boolean result;
        synchronized (lock) {
            result = closed;
        }
        return result;
    }
}
