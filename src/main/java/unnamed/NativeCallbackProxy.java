/*
 * Binder proxy that forwards native-ad callbacks to a remote object, each as one transaction with
 * a fixed code. Every method obtains a parcel, writes its argument and transacts: a native ad as
 * an interface under code 1, a failure text under code 2, and an error parcelable under code 3.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.ads.internal.client.zze;

public final class NativeCallbackProxy extends RemoteProxyBase implements NativeCallback {
    public NativeCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.mediation.client.rtb.INativeCallback");
    }

    @Override
    public final void notifyNativeAd(NativeAd nativeAd) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeInterface(parcel, nativeAd);
        transact(1, parcel);
    }

    @Override
    public final void onError(zze error) {
        Parcel parcel = obtainParcel();
        ParcelHelper.writeParcelable(parcel, error);
        transact(3, parcel);
    }

    // The given message is not forwarded; a fixed text is sent instead.
    @Override
    public final void onRequestFailed(String message) {
        Parcel parcel = obtainParcel();
        parcel.writeString("Adapter returned null.");
        transact(2, parcel);
    }
}
