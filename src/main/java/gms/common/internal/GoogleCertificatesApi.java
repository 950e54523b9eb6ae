/*
 * Binder interface with four remote calls; GoogleCertificatesApiProxy sends them with transaction
 * codes 5 to 8.
 */
package gms.common.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface GoogleCertificatesApi extends IInterface {
    boolean verifyCertificate(y6.d0_2 request, i7.a_2 wrapper) throws RemoteException;

    y6.b0_2 fetchCertificate(y6.z_2 query) throws RemoteException;

    boolean isValid() throws RemoteException;

    y6.b0_2 checkCertificate(y6.z_2 query) throws RemoteException;
}
