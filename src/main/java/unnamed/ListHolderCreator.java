package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Rebuilds a ListHolder from a parcel by reading tagged fields until the object's end position.
 * Field 2 is the boolean flag and field 3 the list, and any other field id is skipped. A field
 * that is absent leaves its default, false or null.
 */
public final class ListHolderCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelReader.readObjectEnd(parcel);
        ArrayList list = null;
        boolean flag = false;
        while (parcel.dataPosition() < end) {
            int header = ParcelReader.readFieldHeader(parcel);
            switch(ParcelReader.getFieldId(header)) {
                case 2:
                    flag = ParcelReader.readBoolean(parcel, header);
                    break;
                case 3:
                    list = ParcelReader.readList(parcel, header);
                    break;
                default:
                    ParcelReader.skipField(parcel, header);
                    break;
            }
        }

        // Confirms that reading stopped exactly at the object's end position before the holder is
        // built.
        ParcelReader.checkEnd(parcel, end);
        return new ListHolder(flag, list);
    }

    @Override
    public final Object[] newArray(int size) {
        return new ListHolder[size];
    }
}
