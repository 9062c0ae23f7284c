/*
 * ServiceConnection that logs each connect or disconnect through the owning ServiceClient's
 * logger, then posts a task to the owner's handler. The real handling therefore runs later on that
 * handler rather than inside the system callback.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class ServiceConnectionImpl implements ServiceConnection {
    public final ServiceClient owner;

    public ServiceConnectionImpl(ServiceClient client, ConnectionToken token) {
        this.owner = client;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        ServiceClient.logger(this.owner).log("ServiceConnectionImpl.onServiceConnected(%s)", componentName);
        // The binder is handed to the posted task, which runs after this callback returns.
        this.owner.getHandler().post(new ServiceConnectedTask(this, iBinder));
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        ServiceClient.logger(this.owner).log("ServiceConnectionImpl.onServiceDisconnected(%s)", componentName);
        this.owner.getHandler().post(new ServiceDisconnectedTask(this));
    }
}
