/*
 * When run, tries to fail the pending RPC with an IOException whose message is TIMEOUT, and logs a
 * warning only if trySetError reports that the error was set.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;

public final class TimeoutTask implements Runnable {

    public final PendingRpc rpcClient;

    public TimeoutTask(PendingRpc rpcClient) {
        this.rpcClient = rpcClient;
    }

    @Override
    public final void run() {
        IOException timeout = new IOException("TIMEOUT");
        if (rpcClient.trySetError(timeout)) {
            Log.w("Rpc", "No response");
        }
    }
}
