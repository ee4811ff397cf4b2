/*
 * Rebuilds a StringBundle from a SafeParcel-encoded parcel. Seven string fields are read by id
 * until the header's end position is reached. Ids 1 to 7 map in order to the seven constructor
 * arguments, any other id is skipped, and a field that is absent stays null.
 */
package com.example;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StringBundleCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = SafeParcelReader.validateObjectHeader(parcel);
        String str = null;
        String str2 = null;
        String str3 = null;
        String str4 = null;
        String str5 = null;
        String str6 = null;
        String str7 = null;
        // Fields may come in any order; if an id appears twice, the later value overwrites the
        // earlier one.
        while (parcel.dataPosition() < end) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1:
                    str = SafeParcelReader.createString(parcel, header);
                    break;
                case 2:
                    str2 = SafeParcelReader.createString(parcel, header);
                    break;
                case 3:
                    str3 = SafeParcelReader.createString(parcel, header);
                    break;
                case 4:
                    str4 = SafeParcelReader.createString(parcel, header);
                    break;
                case 5:
                    str5 = SafeParcelReader.createString(parcel, header);
                    break;
                case 6:
                    str6 = SafeParcelReader.createString(parcel, header);
                    break;
                case 7:
                    str7 = SafeParcelReader.createString(parcel, header);
                    break;
                // Unknown ids are skipped by their header's size, so data that contains extra
                // fields can still be read.
                default:
                    SafeParcelReader.skipUnknownField(parcel, header);
                    break;
            }
        }
        // Checks that reading stopped exactly at the object's declared end.
        SafeParcelReader.ensureAtEnd(parcel, end);
        return new StringBundle(str, str2, str3, str4, str5, str6, str7);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Returns an array of StringBundle with the requested length, every element null.
        return new StringBundle[i];
    }
}
