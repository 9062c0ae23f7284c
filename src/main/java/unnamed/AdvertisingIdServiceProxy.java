/*
 * Base for a client-side binder proxy that frames calls to one remote interface, always stamped
 * with the fixed descriptor string. obtainParcelWithToken builds a request parcel that starts with
 * that interface token. transactAndReadException sends that parcel through the held binder and
 * returns the reply. Callers take the request from the first method and hand it to the second,
 * which recycles it.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class AdvertisingIdServiceProxy implements IInterface {
    public final IBinder binder;
    public final String descriptor;

    public AdvertisingIdServiceProxy(IBinder iBinder, String str) {
        this.binder = iBinder;
        this.descriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService";
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }

    public final Parcel obtainParcelWithToken() {
        Parcel parcelObtain = Parcel.obtain();
        parcelObtain.writeInterfaceToken(this.descriptor);
        return parcelObtain;
    }

    /**
     * The request parcel is recycled in the finally block on every path. The reply is recycled
     * here only when a RuntimeException escapes, so on success the caller owns the returned reply
     * and must recycle it.
     */
    public final Parcel transactAndReadException(int i, Parcel parcel) throws RemoteException {
        Parcel parcelObtain = Parcel.obtain();
        try {
            this.binder.transact(i, parcel, parcelObtain, 0);
            // readException rethrows any exception the remote side wrote into the reply, so remote
            // failures reach the caller as exceptions.
            parcelObtain.readException();
            return parcelObtain;
        } catch (RuntimeException e) {
            parcelObtain.recycle();
            throw e;
        } finally {
            parcel.recycle();
        }
    }
}
