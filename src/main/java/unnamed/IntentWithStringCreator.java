/*
 * Rebuilds an IntentWithStringData from a parcel. It reads a self-delimited object of tagged
 * fields up to the object's end position and then builds the result from the fields it found.
 * Fields may appear in any order.
 */
package unnamed;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Used to create IntentWithStringData
 * objects from Parcels
 */
public final class IntentWithStringCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcelIn) {
        // The returned value is the object's end position, and the loop keeps reading field
        // headers until dataPosition reaches it.
        int validateObjectHeader = ParcelFieldReader.validateObjectHeader(parcelIn);
        String stringExtra = null;
        int i = 0;
        Intent intentExtra = null;
        while (parcelIn.dataPosition() < validateObjectHeader) {
            int fieldHeader = ParcelFieldReader.readHeader(parcelIn);
            // Field 1 holds an int, 2 a string and 3 an Intent. Unknown ids are skipped, so extra
            // fields are tolerated; absent fields keep their defaults of 0 or null, and for a
            // repeated field the last value wins.
            switch (ParcelFieldReader.getFieldId(fieldHeader)) {
                case 1:
                    i = ParcelFieldReader.readInt(parcelIn, fieldHeader);
                    break;
                
                case 2:
                    stringExtra = ParcelFieldReader.createString(parcelIn, fieldHeader);
                    break;
                
                case 3:
                    intentExtra = (Intent) ParcelFieldReader.createParcelable(parcelIn, fieldHeader, Intent.CREATOR);
                    break;
                
                default:
                    ParcelFieldReader.skipUnknownField(parcelIn, fieldHeader);
            }
        }

        // Runs after the loop to check the read position against the object's end position.
        ParcelFieldReader.ensureAtEnd(parcelIn, validateObjectHeader);
        return new IntentWithStringData(i, stringExtra, intentExtra);
    }

    @Override
    public final Object[] newArray(int i) {
        return new IntentWithStringData[i];
    }
}
