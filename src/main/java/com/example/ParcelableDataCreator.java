/*
 * Rebuilds a DataParcel from a SafeParcel-encoded parcel. The object header gives the end
 * position; fields are then read by id until that end: id 2 is a string, 3 a byte array and 4 an
 * int, and any other id is skipped. Fields that never appear keep their defaults of null, null and
 * 0. newArray returns a typed DataParcel array.
 */
package com.example;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ParcelableDataCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        byte[] bytes = null;
        int value = 0;
        // Fields may come in any order; if an id repeats, the later value overwrites the earlier
        // one.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            int fieldId = SafeParcelReader.getFieldId(header);
            if (fieldId != 2) {
                if (fieldId != 3) {
                    if (fieldId != 4) {
                        SafeParcelReader.skipUnknownField(parcel, header);
                    } else {
                        value = SafeParcelReader.readInt(parcel, header);
                    }
                } else {
                    bytes = SafeParcelReader.createByteArray(parcel, header);
                }
            } else {
                str = SafeParcelReader.createString(parcel, header);
            }
        }
        // Checks that reading stopped exactly at the object's declared end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new DataParcel(str, bytes, value);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        return new DataParcel[i];
    }
}
