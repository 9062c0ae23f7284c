/*
 * Runs ad initialization on the given executor: runInitializationTask posts one runnable that
 * fetches an initializer from the AdComponent, sets the context, builds it and starts its task.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.Executor;

public final class InitializationRunner {

    public final AdComponent serviceProvider;
    public final Context context;
    public final Executor executor;

    public InitializationRunner(AdComponent serviceProvider, Context context, Executor executor) {
        this.serviceProvider = serviceProvider;
        this.context = context;
        this.executor = executor;
    }

    public final void runInitializationTask() {
        // The initializer is fetched when the runnable runs, not when it is posted.
        Runnable runnable = () -> {
            AdInitializer initializer = serviceProvider.initializer();
            initializer.setContext(context);
            initializer.build().task().start();
        };
        executor.execute(runnable);
    }
}
