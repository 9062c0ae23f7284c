/*
 * Rebuilds a ParcelEntry from a header-framed parcel of tagged fields. Fields may come in any
 * order until the end offset, which is checked once the loop finishes.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelEntryCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        String text = null;
        boolean flag = false;
        int primaryValue = 0;
        int secondaryValue = 0;
        // Defaults for absent fields: false flag, null text, zero ints, and -1 for the long.
        long longValue = -1;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId == 1) {
                flag = ParcelReader.readBoolean(parcel, header);
            } else if (fieldId == 2) {
                text = ParcelReader.readString(parcel, header);
            } else if (fieldId == 3) {
                primaryValue = ParcelReader.readInt(parcel, header);
            } else if (fieldId == 4) {
                secondaryValue = ParcelReader.readInt(parcel, header);
            } else if (fieldId != 5) {
                ParcelReader.skipUnknownField(parcel, header);
            } else {
                longValue = ParcelReader.readLong(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        return new ParcelEntry(flag, text, primaryValue, secondaryValue, longValue);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new ParcelEntry[size];
    }
}
