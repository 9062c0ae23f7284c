/*
 * Rebuilds a BinderProxy from a parcel by wrapping the strong binder read from it, and creates
 * BinderProxy arrays of a requested size.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public final class BinderProxyCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        IBinder readStrongBinder = parcel.readStrongBinder();
        return new BinderProxy(readStrongBinder);
    }

    @Override
    public final Object[] newArray(int i) {
        return new BinderProxy[i];
    }
}
