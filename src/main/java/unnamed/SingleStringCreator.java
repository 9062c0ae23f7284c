/*
 * Rebuilds a SingleStringData from a parcel. It reads tagged fields up to the object's end
 * position and keeps only field 1 as the string. Reading stops at that end position, so nothing
 * past the object is consumed.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Used to create SingleStringData
 * objects from Parcels
 */
public final class SingleStringCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcelIn) {
        int validateObjectHeader = ParcelFieldReader.validateObjectHeader(parcelIn);
        String stringExtra = null;
        // Unknown field ids are skipped. If field 1 is absent the string stays null, and if it
        // repeats the last value wins.
        while (parcelIn.dataPosition() < validateObjectHeader) {
            int fieldHeader = ParcelFieldReader.readHeader(parcelIn);
            switch (ParcelFieldReader.getFieldId(fieldHeader)) {
                case 1:
                    stringExtra = ParcelFieldReader.createString(parcelIn, fieldHeader);
                    break;

                default:
                    ParcelFieldReader.skipUnknownField(parcelIn, fieldHeader);
            }
        }

        // Runs after the loop to check the read position against the object's end position.
        ParcelFieldReader.ensureAtEnd(parcelIn, validateObjectHeader);
        return new SingleStringData(stringExtra);
    }

    @Override
    public final Object[] newArray(int i) {
        return new SingleStringData[i];
    }
}
