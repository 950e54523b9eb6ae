/*
 * Client side of ICertData. getCertificate passes code 1 to i and getCertificateHash passes code
 * 2, and each reads one value before recycling the reply. These codes must match the ones
 * CertDataStub dispatches on.
 */
package gms.common.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class CertDataProxy extends p7.a_2 implements ICertData {
    CertDataProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.common.internal.ICertData");
    }

    @Override
    public final int getCertificateHash() throws RemoteException {
        Parcel reply = i(2, j());
        int readInt = reply.readInt();
        reply.recycle();
        return readInt;
    }

    @Override
    public final i7.a_2 getCertificate() throws RemoteException {
        Parcel reply = i(1, j());
        i7.a_2 certificate = i7.a_2.a_3.j(reply.readStrongBinder());
        reply.recycle();
        return certificate;
    }
}
