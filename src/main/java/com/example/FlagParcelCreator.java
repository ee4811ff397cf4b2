/*
 * Rebuilds a FlagsHolder from a parcel by reading tagged fields until the end position returned by
 * SafeParcelReader.x.
 */
package com.example;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class FlagParcelCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.x(parcel);
        int version = 0;
        boolean flag = false;
        // Reads headers until the position reaches end; ids 2 and 3 fill version and flag, and any
        // other id is handed to w with its header, so unknown fields don't stop the loop.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.q(parcel);
            switch (SafeParcelReader.k(header)) {
                case 2:
                    version = SafeParcelReader.s(parcel, header);
                    continue;
                case 3:
                    flag = SafeParcelReader.l(parcel, header);
                    continue;
                default:
                    SafeParcelReader.w(parcel, header);
            }
        }
        SafeParcelReader.j(parcel, end);
        // Fields absent from the parcel keep their defaults of 0 and false.
        return new FlagsHolder(version, flag);
    }

    @Override
    public final Object[] newArray(int size) {
        return new FlagsHolder[size];
    }
}
