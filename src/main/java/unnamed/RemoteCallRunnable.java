package unnamed;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.util.client.zzo;

/**
 * Runnable that invokes the wrapped remote callable, if one is present. It catches a
 * RemoteException and logs it, so the exception never escapes run.
 */
public final class RemoteCallRunnable implements Runnable {

    public final RemoteCallable remote;

    public RemoteCallRunnable(RemoteCallable remote) {
        this.remote = remote;
    }

    @Override
    public final void run() {
        if (this.remote != null) {
            try {
                this.remote.call(1);
            } catch (RemoteException e) {
                zzo.zzl("#007 Could not call remote method.", e);
            }
        }
    }
}
