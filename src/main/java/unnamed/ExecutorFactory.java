/*
 * Supplier that builds a new ScheduledLoader on every get. It pulls the scheduled executor, name,
 * config, context, loader info, clock and client from their providers and pairs them with the
 * background task executor. The renderer comes a different way: rendererProvider is treated as a
 * RendererModule and its provideRenderer is called directly, not get.
 */
package unnamed;

import android.content.Context;

import java.util.concurrent.ScheduledExecutorService;

public final class ExecutorFactory implements Supplier {
    public final Provider2 executorProvider;
    public final Provider2 nameProvider;
    public final Provider2 configProvider;
    public final Provider2 contextProvider;
    public final Provider2 rendererProvider;
    public final Provider2 loaderProvider;
    public final Provider2 clockProvider;
    public final Provider2 clientProvider;

    public ExecutorFactory(Provider2 moduleProvider, Provider2 scheduledExecutorServiceProvider, Provider2 nameProvider, Provider2 configProvider, Provider2 contextProvider, Provider2 rendererProvider, Provider2 loaderProvider, Provider2 clockProvider, Provider2 clientProvider) {
        this.executorProvider = scheduledExecutorServiceProvider;
        this.nameProvider = nameProvider;
        this.configProvider = configProvider;
        this.contextProvider = contextProvider;
        this.rendererProvider = rendererProvider;
        this.loaderProvider = loaderProvider;
        this.clockProvider = clockProvider;
        this.clientProvider = clientProvider;
    }

    public static ExecutorFactory create(Provider2 moduleProvider, Provider2 scheduledExecutorServiceProvider, Provider2 nameProvider, Provider2 configProvider, Provider2 contextProvider, Provider2 rendererProvider, Provider2 loaderProvider, Provider2 clockProvider, Provider2 clientProvider) {
        return new ExecutorFactory(moduleProvider, scheduledExecutorServiceProvider, nameProvider, configProvider, contextProvider, rendererProvider, loaderProvider, clockProvider, clientProvider);
    }

    /**
     * Each call queries every provider again, so nothing is cached between calls; a provider that
     * yields the wrong type fails the matching cast here.
     */
    @Override
    public final Object get() {
        // Comes from TaskExecutors on each call rather than from a provider.
        TaskExecutor backgroundTaskExecutor = TaskExecutors.background();
        ScheduledExecutorService executor = (ScheduledExecutorService) this.executorProvider.get();
        String name = (String) this.nameProvider.get();
        LoaderConfig config = (LoaderConfig) this.configProvider.get();
        Context context = (Context) this.contextProvider.get();
        // Casts the provider itself, so any Provider2 that is not a RendererModule throws
        // ClassCastException.
        Renderer renderer = ((RendererModule) this.rendererProvider).provideRenderer();
        LoaderInfo loader = (LoaderInfo) this.loaderProvider.get();
        Clock clock = (Clock) this.clockProvider.get();
        LoaderClient client = (LoaderClient) this.clientProvider.get();
        return new ScheduledLoader(backgroundTaskExecutor, executor, name, config, context, renderer, loader, clock, client);
    }
}
