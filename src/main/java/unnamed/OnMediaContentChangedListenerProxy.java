/*
 * Binder proxy that sends a media-content-changed call to a remote listener, which is identified
 * by the interface descriptor passed to the base.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class OnMediaContentChangedListenerProxy extends RemoteProxyBase implements IInterface {
    public OnMediaContentChangedListenerProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.formats.client.IOnMediaContentChangedListener");
    }

    public final void onMediaContentChanged() {
        // Sends transaction code 2 with a parcel that carries only the interface token, and
        // returns no value.
        transactAndReadExceptionReturnVoid(2, obtainAndWriteInterfaceToken());
    }
}
