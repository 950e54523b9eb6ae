/*
 * Client side of GoogleCertificatesApi. Each method adds its arguments to the parcel from j() and
 * passes it to i with one code: 5 for verify, 6 for fetch, 7 for isValid and 8 for check. It then
 * decodes a single result and recycles the reply.
 */
package gms.common.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class GoogleCertificatesApiProxy extends p7.a_2 implements GoogleCertificatesApi {
    GoogleCertificatesApiProxy(IBinder binder) {
        super(binder, "com.google.android.gms.common.internal.IGoogleCertificatesApi");
    }

    @Override
    public final boolean verifyCertificate(y6.d0_2 request, i7.a_2 wrapper) throws RemoteException {
        Parcel data = j();
        // request is written before wrapper, so the receiving side must read them in that same
        // order.
        p7.d_2.c(data, request);
        p7.d_2.d(data, wrapper);
        Parcel reply = i(5, data);
        boolean result = p7.d_2.e(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final y6.b0_2 fetchCertificate(y6.z_2 query) throws RemoteException {
        Parcel data = j();
        p7.d_2.c(data, query);
        Parcel reply = i(6, data);
        // fetchCertificate and checkCertificate decode their replies the same way through
        // y6.b0_2.CREATOR and differ only in using code 6 or 8.
        y6.b0_2 result = (y6.b0_2) p7.d_2.a(reply, y6.b0_2.CREATOR);
        reply.recycle();
        return result;
    }

    @Override
    public final boolean isValid() throws RemoteException {
        Parcel reply = i(7, j());
        boolean result = p7.d_2.e(reply);
        reply.recycle();
        return result;
    }

    @Override
    public final y6.b0_2 checkCertificate(y6.z_2 query) throws RemoteException {
        Parcel data = j();
        p7.d_2.c(data, query);
        Parcel reply = i(8, data);
        y6.b0_2 result = (y6.b0_2) p7.d_2.a(reply, y6.b0_2.CREATOR);
        reply.recycle();
        return result;
    }
}
