/*
 * Client proxy for IGmsServiceBroker that holds the remote binder itself and sends getService as
 * transaction 46. The request carries the interface token, then the callback's binder or null,
 * then a presence flag of 1 or 0, and finally the GetServiceRequest body when there is one.
 */
package gms.common.internal;

import android.os.IBinder;
import android.os.Parcel;

final class GmsServiceBrokerProxy implements IGmsServiceBroker {
    private final IBinder remote;

    GmsServiceBrokerProxy(IBinder remote) {
        this.remote = remote;
    }

    @Override
    public final void getService(IGmsCallbacks callback, GetServiceRequest request) {
        try {
            Parcel parcel = Parcel.obtain();
            Parcel parcel2 = Parcel.obtain();
            try {
                parcel.writeInterfaceToken("com.google.android.gms.common.internal.IGmsServiceBroker");
                parcel.writeStrongBinder(callback != null ? callback.asBinder() : null);
                if (request != null) {
                    parcel.writeInt(1);
                    GetServiceRequestCreator.writeToParcel(request, parcel, 0);
                } else {
                    parcel.writeInt(0);
                }
                // Flags of 0 make this a blocking call that waits for the reply. readException
                // then rethrows any exception that the remote side reported.
                remote.transact(46, parcel, parcel2, 0);
                parcel2.readException();
            } finally {
                // Both parcels are recycled even when transact or readException throws.
                parcel2.recycle();
                parcel.recycle();
            }
        } catch (Throwable thrown) {
            // Every failure, including a RemoteException from transact, is passed through
            // unchanged.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    // Rethrows checked exceptions such as RemoteException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
