/*
 * Builds a ContextScheduler on each get() call from the shared executor in ExecutorHolder and the
 * Context read from the second constructor provider.
 */
package unnamed;

import android.content.Context;

public final class ContextSchedulerFactory implements Supplier {
    public final Provider2 contextProvider;

    /**
     * Only the second provider is stored; the first is accepted but not kept.
     */
    public ContextSchedulerFactory(Provider2 provider2, Provider2 provider3) {
        this.contextProvider = provider3;
    }

    public static ContextSchedulerFactory create(Provider2 provider2, Provider2 provider3) {
        return new ContextSchedulerFactory(provider2, provider3);
    }

    @Override
    public final ContextScheduler get() {
        ListeningExecutor executor = ExecutorHolder.getExecutor();
        // The stored provider must be a ContextModule, or this cast throws ClassCastException.
        Context context = ((ContextModule) this.contextProvider).getContext();
        // A new scheduler is built on every call; nothing is cached.
        return new ContextScheduler(executor, context);
    }
}
