/*
 * Server side of ICertData. asInterface returns the local object when the binder lives in this
 * process, and otherwise wraps it in CertDataProxy. A subclass supplies getCertificate and
 * getCertificateHash, which i runs by transaction code.
 */
package gms.common.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CertDataStub extends p7.c_2 implements ICertData {
    public static ICertData asInterface(IBinder binder) {
        // binder must not be null, because unlike GoogleCertificatesApiStub.asInterface this
        // method has no null check.
        IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.ICertData");
        if (queryLocalInterface instanceof ICertData) {
            return (ICertData) queryLocalInterface;
        }
        return new CertDataProxy(binder);
    }

    public CertDataStub() {
        super("com.google.android.gms.common.internal.ICertData");
    }

    @Override
    protected final boolean i(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
        // Code 1 replies with the certificate and code 2 with its hash, writeNoException coming
        // first in both. Any other code returns false without writing a reply.
        if (code == 1) {
            i7.a_2 certificate = getCertificate();
            reply.writeNoException();
            p7.d_2.d(reply, certificate);
            return true;
        } else if (code != 2) {
            return false;
        } else {
            int certificateHash = getCertificateHash();
            reply.writeNoException();
            reply.writeInt(certificateHash);
            return true;
        }
    }
}
