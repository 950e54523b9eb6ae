/*
 * Provides asInterface for GoogleCertificatesApi. A null binder gives null, an implementation in
 * the same process is returned as it is, and any other binder is wrapped in
 * GoogleCertificatesApiProxy.
 */
package gms.common.internal;

import android.os.IBinder;
import android.os.IInterface;

public abstract class GoogleCertificatesApiStub extends p7.c_2 implements GoogleCertificatesApi {
    public static GoogleCertificatesApi asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.common.internal.IGoogleCertificatesApi");
        if (queryLocalInterface instanceof GoogleCertificatesApi) {
            return (GoogleCertificatesApi) queryLocalInterface;
        }
        return new GoogleCertificatesApiProxy(iBinder);
    }

    protected GoogleCertificatesApiStub() {
        // Passes null to the base constructor, where CertDataStub passes its descriptor string.
        super(null);
    }
}
