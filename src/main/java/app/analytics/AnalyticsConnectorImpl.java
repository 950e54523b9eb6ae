/*
 * Forwards analytics events and user properties to a MeasurementApi, but only after the b_2 checks
 * on their arguments pass. getInstance builds one shared instance lazily. It reads flags from the
 * e_2 argument into a Bundle and takes the MeasurementApi from q3_2.o(context, bundle).p().
 * registerListener wraps a caller's listener in an adapter chosen by name and stores it in a
 * concurrent map. It refuses a name that already has a stored entry.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import checks.Checks;

import com.google.android.gms.internal.measurement.q3_2;
import com.google.firebase.analytics.connector.internal.b_2;
import com.google.firebase.analytics.connector.internal.f_2;
import com.google.firebase.e_2;

import events.EventSubscriber;
import measurement.MeasurementApi;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnalyticsConnectorImpl implements AnalyticsConnector {
    /**
     * Volatile so that the unlocked first null test in getInstance sees an instance that another
     * thread has fully built and published.
     */
    private static volatile AnalyticsConnector instance;

    final MeasurementApi analytics;
    /**
     * Maps a registration name ("fiam" or "clx") to the adapter built for it. It is a
     * ConcurrentHashMap, so it never holds null keys or values.
     */
    final Map listeners;

    /**
     * The result is null on refusal. On success it is a new empty anonymous Registration, returned
     * after the adapter is stored under name.
     */
    @Override
    public Registration registerListener(@NonNull String name, @NonNull AnalyticsConnectorListener listener) {
        Object internalListener = null;

        Checks.checkNotNull(listener);
        if (!b_2.a(name) || hasListener(name)) {
            return null;
        }

        MeasurementApi listenerProxied = this.analytics;
        if ("fiam".equals(name)) {
            internalListener = new com.google.firebase.analytics.connector.internal.d_2(listenerProxied, listener);
        }
        else if ("clx".equals(name)) {
            internalListener = new f_2(listenerProxied, listener);
        }

        // Any other name leaves internalListener null. For example, "abc" is refused even if b_2.a
        // accepts it, and the map stays untouched.
        if (internalListener == null) {
            return null;
        }
        listeners.put(name, internalListener);

        return new Registration() {};
    }

    /**
     * True only for a non-empty name with a stored entry, so an empty name is always reported as
     * free.
     */
    private final boolean hasListener(String str) {
        if ((!str.isEmpty()) && (this.listeners.containsKey(str)) && (this.listeners.get(str) != null)) {
            return true;
        }
        return false;
    }

    /**
     * getInstance calls this with the MeasurementApi taken from q3_2.o(context, bundle).p().
     */
    AnalyticsConnectorImpl(MeasurementApi listener) {
        Checks.checkNotNull(listener);
        this.analytics = listener;
        listeners = new ConcurrentHashMap();
    }

    /**
     * Every argument and the application context go through Checks.checkNotNull even when the
     * instance already exists. After that first build, the arguments of later calls have no
     * effect.
     */
    public static AnalyticsConnector getInstance(e_2 firebaseApp, Context context, EventSubscriber subscriber) {
        Checks.checkNotNull(firebaseApp);
        Checks.checkNotNull(context);
        Checks.checkNotNull(subscriber);
        Checks.checkNotNull(context.getApplicationContext());

        // Double-checked locking. The outer test skips the lock once instance is set. The inner
        // test stops a thread that waited on the lock from building a second instance.
        if (instance == null) {
            synchronized (AnalyticsConnectorImpl.class) {
                if (instance == null) {
                    // The bundle stays empty when firebaseApp.t() is false.
                    Bundle bundle = new Bundle(1);
                    if (firebaseApp.t()) {
                        subscriber.subscribe(com.google.firebase.b_2.class,
                                Runnable::run,
                                event -> {
                                    throw null;
                                });
                        bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.s());
                    }

                    instance = new AnalyticsConnectorImpl(q3_2.o(context, bundle).p());
                }
            }
        }

        return instance;
    }

    @Override
    public void logEvent(String origin, String name, Bundle param) {
        // A null param is replaced so that the b_2 checks and the put below always get a Bundle.
        if (param == null) {
            param = new Bundle();
        }
        // Short-circuiting means b_2.e runs only after b_2.a and b_2.b pass. If any check fails,
        // the event is dropped silently.
        if (b_2.a(origin) && b_2.b(name, param) && b_2.e(origin, name, param)) {
            // Only origin "clx" with name "_ae" gets _r = 1. This writes into the caller's Bundle
            // when one was passed.
            if ("clx".equals(origin) && "_ae".equals(name)) {
                param.putLong("_r", 1L);
            }

            this.analytics.logEvent(origin, name, param);
        }
    }

    @Override
    public void setUserProperty(String origin, String name, Object value) {
        if (b_2.a(origin) && b_2.d(origin, name)) {
            this.analytics.setUserProperty(origin, name, value);
        }
    }
}
