/*
 * Adapts prewarm results to a binder callback: completion and error bundles each go to the
 * matching method of the stored IHsdpPrewarmServiceCallback. A null callback turns both methods
 * into no-ops. A RemoteException from the remote side is logged, not rethrown, so whoever calls a
 * or onError never sees it.
 */
package unnamed;

import android.os.Bundle;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.hsdp.HsdpDeepLinkServiceWrapper;
import com.google.android.gms.ads.internal.client.hsdp.IHsdpPrewarmServiceCallback;
import com.google.android.gms.ads.internal.util.client.zzo;

import java.util.Objects;

public final class HsdpPrewarmListener implements com.google.android.play.core.hsdp.service.a.b {

    public final IHsdpPrewarmServiceCallback callback;

    public HsdpPrewarmListener(HsdpDeepLinkServiceWrapper hsdpDeepLinkServiceWrapper, IHsdpPrewarmServiceCallback iHsdpPrewarmServiceCallback) {
        this.callback = iHsdpPrewarmServiceCallback;
        // The deep-link wrapper is only null-checked; it is not kept.
        Objects.requireNonNull(hsdpDeepLinkServiceWrapper);
    }

    @Override
    public final void a(Bundle bundle) {
        // The field is read once into a local, so the null check and the call use the same
        // reference.
        IHsdpPrewarmServiceCallback iHsdpPrewarmServiceCallback = this.callback;
        if (iHsdpPrewarmServiceCallback != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                iHsdpPrewarmServiceCallback.onPrewarmCompleted(bundle);
            } catch (RemoteException e2) {
                zzo.zzg("RemoteException in HsdpPrewarmListener.onCompleted", e2);
            }
        }
    }

    @Override
    public final void onError(Bundle bundle) {
        // Same pattern as the completion path, with the error bundle passed through unchanged.
        IHsdpPrewarmServiceCallback iHsdpPrewarmServiceCallback = this.callback;
        if (iHsdpPrewarmServiceCallback != null) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                iHsdpPrewarmServiceCallback.onError(bundle);
            } catch (RemoteException e2) {
                zzo.zzg("RemoteException in HsdpPrewarmListener.onError", e2);
            }
        }
    }
}
