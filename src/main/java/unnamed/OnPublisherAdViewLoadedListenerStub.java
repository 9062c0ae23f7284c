/*
 * Binder glue for a listener interface: asInterface turns an IBinder into a listener, returning
 * the local object when the binder lives in this process and a proxy otherwise. handleTransaction
 * unpacks incoming calls with code 1 and forwards their two binder arguments to
 * onPublisherAdViewLoaded. The descriptor passed to the constructor and the one queried in
 * asInterface are the same string, which lets the local lookup succeed.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zzbt;
import com.google.android.gms.ads.internal.client.zzbu;

public abstract class OnPublisherAdViewLoadedListenerStub extends BinderStub implements PublisherAdViewLoadedListener {
    public OnPublisherAdViewLoadedListenerStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnPublisherAdViewLoadedListener");
    }

    public static PublisherAdViewLoadedListener asInterface(IBinder iBinder) {
        // A null binder yields a null listener instead of a proxy around nothing.
        if (iBinder == null) {
            return null;
        }
        IInterface iInterfaceQueryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnPublisherAdViewLoadedListener");
        if (iInterfaceQueryLocalInterface instanceof PublisherAdViewLoadedListener) {
            return (PublisherAdViewLoadedListener) iInterfaceQueryLocalInterface;
        }
        return new PublisherAdViewLoadedListenerProxy(iBinder);
    }

    @Override
    public final boolean handleTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        // Any other transaction code is reported as not handled.
        if (i != 1) {
            return false;
        }
        // The two binders are read in the order the sender writes them; swapping these reads would
        // mix up the arguments.
        zzbu adView = zzbt.zzY(parcel.readStrongBinder());
        RemoteObjectWrapper wrapper = RemoteObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        ParcelHelper.ensureConsumed(parcel);
        onPublisherAdViewLoaded(adView, wrapper);
        // Writes the no-exception marker into the reply so the caller sees the call as successful.
        parcel2.writeNoException();
        return true;
    }
}
