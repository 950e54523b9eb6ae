/*
 * Turns each incoming IGmsCallbacks transaction into one abstract callback. Code 1 goes to
 * onPostInitComplete, code 2 to onStatusChanged and code 3 to onServiceConnected. Each branch
 * reads its arguments in the order the sender wrote them and calls p7.d_2.b before running the
 * callback.
 */
package gms.common.internal;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

public abstract class GmsCallbacksStub extends p7.c_2 implements IGmsCallbacks {
    public GmsCallbacksStub() {
        super("com.google.android.gms.common.internal.IGmsCallbacks");
    }

    @Override
    protected final boolean i(int code, Parcel parcel, Parcel reply, int flags) {
        // An unknown code returns false before anything is read or replied.
        if (code != 1) {
            if (code != 2) {
                if (code != 3) {
                    return false;
                }
                int resultCode = parcel.readInt();
                IBinder binder = parcel.readStrongBinder();
                ConnectionInfo connectionInfo = (ConnectionInfo) p7.d_2.a(parcel, ConnectionInfo.CREATOR);
                p7.d_2.b(parcel);
                onServiceConnected(resultCode, binder, connectionInfo);
            } else {
                int resultCode = parcel.readInt();
                Bundle bundle = (Bundle) p7.d_2.a(parcel, Bundle.CREATOR);
                p7.d_2.b(parcel);
                onStatusChanged(resultCode, bundle);
            }
        } else {
            int resultCode = parcel.readInt();
            IBinder binder = parcel.readStrongBinder();
            Bundle bundle = (Bundle) p7.d_2.a(parcel, Bundle.CREATOR);
            p7.d_2.b(parcel);
            onPostInitComplete(resultCode, binder, bundle);
        }
        // Only the three known codes get this far, and each of them replies with no exception and
        // returns true.
        reply.writeNoException();
        return true;
    }
}
