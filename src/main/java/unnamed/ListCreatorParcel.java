/*
 * Rebuilds a ParcelEntryList from a parcel. It reads tagged fields up to the end offset from
 * validateHeader and keeps only field 1, as a typed ParcelEntry list.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ListCreatorParcel implements Parcelable.Creator<ParcelEntryList> {
    @Override
    public final ParcelEntryList createFromParcel(Parcel parcel) {
        int r = ParcelReader.validateHeader(parcel);
        ArrayList list = null;
        // Other field ids are skipped. If field 1 never appears, the list passed on is null; a
        // repeated field 1 replaces the earlier list.
        while (parcel.dataPosition() < r) {
            int n = ParcelReader.readHeader(parcel);
            if (ParcelReader.getFieldId(n) != 1) {
                ParcelReader.skipField(parcel, n);
            } else {
                list = ParcelReader.createTypedList(parcel, n, ParcelEntry.CREATOR);
            }
        }
        ParcelReader.ensureAtEnd(parcel, r);
        return new ParcelEntryList(list);
    }

    @Override
    public final ParcelEntryList[] newArray(int i) {
        return new ParcelEntryList[i];
    }
}
