/*
 * Holds a callback and an executor that must be non-null when constructed. run clears both
 * references, so after it both getters return null.
 */
package unnamed;

import java.util.concurrent.Executor;

public final class ReleaseRunnable implements Runnable {
    /**
     * Not final, because run sets both fields to null.
     */
    public ListenerCallback callback;
    public Executor executor;

    public ReleaseRunnable(ListenerCallback callback, Executor executor) {
        this.callback = (ListenerCallback) Checks.checkNotNull(callback);
        this.executor = (Executor) Checks.checkNotNull(executor);
    }

    public final ListenerCallback getCallback() {
        return this.callback;
    }

    public final Executor getExecutor() {
        return this.executor;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.callback = null;
        this.executor = null;
    }
}
