/*
 * Rebuilds a ServiceResponse from a parcel by reading field headers until the end position. Field
 * 1 becomes the status code, field 2 the ConnectionItem list, and any other id is passed to
 * SafeParcelReader.w. A missing field keeps its default, which is 0 for the status and null for
 * the list.
 */
package gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import java.util.ArrayList;

public final class ServiceResponseCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.x(parcel);
        int statusCode = 0;
        ArrayList items = null;
        // Fields may come in any order, and a repeated id overwrites the value read before it.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.q(parcel);
            int fieldId = SafeParcelReader.l(header);
            if (fieldId == 1) {
                statusCode = SafeParcelReader.s(parcel, header);
            } else if (fieldId != 2) {
                SafeParcelReader.w(parcel, header);
            } else {
                items = SafeParcelReader.j(parcel, header, ConnectionItem.CREATOR);
            }
        }
        SafeParcelReader.k(parcel, end);
        return new ServiceResponse(statusCode, items);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ServiceResponse[size];
    }
}
