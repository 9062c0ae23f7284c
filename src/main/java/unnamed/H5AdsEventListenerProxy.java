/*
 * Client-side binder proxy for the H5 ads event listener: onEvent writes its string into a parcel
 * and sends it as transaction code 1.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class H5AdsEventListenerProxy extends RemoteProxyBase implements H5AdsEventListener {
    public H5AdsEventListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.h5.client.IH5AdsEventListener");
    }

    @Override
    public final void onEvent(String str) {
        Parcel data = obtainParcel();
        data.writeString(str);
        transact(1, data);
    }
}
