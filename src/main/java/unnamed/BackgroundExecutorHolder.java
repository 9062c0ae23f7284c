/*
 * Lazily creates one named background executor on first request; the synchronized getter hands
 * concurrent callers the same instance.
 */
package unnamed;

import java.util.concurrent.Executor;

public abstract class BackgroundExecutorHolder {
    public static Executor executor;

    public static synchronized Executor getExecutor() {
        if (executor == null) {
            executor = ExecutorFactory.createNamedExecutor("ExoPlayer:BackgroundExecutor");
        }
        return executor;
    }
}
