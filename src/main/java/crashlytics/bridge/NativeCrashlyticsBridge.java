/*
 * Holds a native crash component that may only become available later. The constructor registers a
 * callback on the a_2 it is given, and that callback stores the supplied NativeComponent in an
 * atomic reference. getSessionFiles, isNativeAvailable and hasNativeSession read that reference,
 * and they answer with the no-op file set or false while it is still empty. openSession does not
 * read the reference; it hands its work to a_2.a, so the call goes to whatever component the
 * provider yields.
 */
package crashlytics.bridge;

import g9.b0_2;
import g9.d0_2;

import x9.a_2;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

public final class NativeCrashlyticsBridge implements NativeComponent {
    private static final NativeSessionFiles NO_OP = new NoOpNativeComponent();
    /**
     * Stays null until the constructor's callback sets it. Each read of the AtomicReference sees
     * either null or the delivered component, never a partly set value.
     */
    private final AtomicReference nativeRef = new AtomicReference(null);
    private final a_2 deferredComponent;

    public NativeCrashlyticsBridge(a_2 deferred) {
        this.deferredComponent = deferred;
        deferred.a(provider -> {
            Logger.getLogger().debug("Crashlytics native component now available.");
            nativeRef.set((NativeComponent) provider.get());
        });
    }

    @Override
    public NativeSessionFiles getSessionFiles(String sessionId) {
        NativeComponent nativeComponent = (NativeComponent) nativeRef.get();
        // A null here means no component has been delivered yet, so NO_OP answers with null for
        // every file it is asked for.
        if (nativeComponent == null) {
            return NO_OP;
        }
        return nativeComponent.getSessionFiles(sessionId);
    }

    @Override
    public boolean isNativeAvailable() {
        NativeComponent nativeComponent = (NativeComponent) nativeRef.get();
        return nativeComponent != null && nativeComponent.isNativeAvailable();
    }

    @Override
    public void openSession(String sessionId, String generator, long startedAt, d0_2 sessionData) {
        Logger.getLogger().info("Deferring native open session: " + sessionId);
        // The lambda captures all four arguments and calls provider.get() itself instead of
        // reading nativeRef, so it works even when nativeRef has not been set.
        deferredComponent.a(provider -> {
            ((NativeComponent) provider.get()).openSession(sessionId, generator, startedAt, sessionData);
        });
    }

    @Override
    public boolean hasNativeSession(String sessionId) {
        NativeComponent nativeComponent = (NativeComponent) nativeRef.get();
        return nativeComponent != null && nativeComponent.hasNativeSession(sessionId);
    }

    private static final class NoOpNativeComponent implements NativeSessionFiles {
        @Override
        public File getMinidumpFile() {
            return null;
        }

        @Override
        public File getBinaryImagesFile() {
            return null;
        }

        @Override
        public File getMetadataFile() {
            return null;
        }

        @Override
        public b0_2.a_2 getApplicationExitInfo() {
            return null;
        }

        @Override
        public File getSessionFile() {
            return null;
        }

        @Override
        public File getAppFile() {
            return null;
        }

        @Override
        public File getDeviceFile() {
            return null;
        }
    }
}
