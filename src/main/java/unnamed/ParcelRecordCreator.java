/*
 * Rebuilds a ParcelRecord from a header-framed parcel of tagged fields. Ids 1, 2, 3 and 1000 are
 * read, any other id is skipped, and the end offset is checked afterwards.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelRecordCreator implements Parcelable.Creator {
    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.validateObjectHeader(parcel);
        int versionCode = 0;
        String text = null;
        int secondaryValue = 0;
        // Fields missing from the parcel stay zero or null.
        int primaryValue = 0;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readHeader(parcel);
            int fieldId = ParcelReader.getFieldId(header);
            if (fieldId == 1) {
                primaryValue = ParcelReader.readInt(parcel, header);
            } else if (fieldId == 2) {
                text = ParcelReader.readString(parcel, header);
            } else if (fieldId == 3) {
                secondaryValue = ParcelReader.readInt(parcel, header);
            } else if (fieldId != 1000) {
                ParcelReader.skipUnknownField(parcel, header);
            } else {
                versionCode = ParcelReader.readInt(parcel, header);
            }
        }
        ParcelReader.ensureAtEnd(parcel, end);
        // Constructor order differs from the field ids: the version code (id 1000) comes first,
        // then id 1, the text (id 2), and id 3.
        return new ParcelRecord(versionCode, primaryValue, text, secondaryValue);
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int size) {
        return new ParcelRecord[size];
    }
}
