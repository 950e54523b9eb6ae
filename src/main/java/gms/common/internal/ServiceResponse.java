/*
 * Parcelable result that holds a status code and a list of ConnectionItem entries. writeToParcel
 * stores them as fields 1 and 2, which ServiceResponseCreator reads back.
 */
package gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ServiceResponse extends c7.a_2 {
    public static final Parcelable.Creator<ServiceResponse> CREATOR = new ServiceResponseCreator();
    private final int statusCode;
    private List items;

    public ServiceResponse(int statusCode, List items) {
        this.statusCode = statusCode;
        this.items = items;
    }

    public final int getStatusCode() {
        return statusCode;
    }

    public final List getItems() {
        return items;
    }

    public final void addItem(ConnectionItem connectionItem) {
        // The list is null when none was given, as happens when the creator finds no field 2, so
        // it is created on first add. A list given to the constructor is kept as it is, so added
        // items go into the caller's list.
        if (items == null) {
            items = new ArrayList();
        }
        items.add(connectionItem);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = c7.b_2.a(parcel);
        c7.b_2.j(parcel, 1, statusCode);
        c7.b_2.t(parcel, 2, items, false);
        c7.b_2.b(parcel, headerPosition);
    }
}
