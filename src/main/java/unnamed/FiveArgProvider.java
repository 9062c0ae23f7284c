/*
 * Builds a new BackgroundWorker on each get call from five injected providers, read in the order
 * config, storage, network, clock and executor.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class FiveArgProvider implements InstanceFactory {
    public final InstanceProvider configProvider;
    public final InstanceProvider storageProvider;
    public final InstanceProvider networkProvider;
    public final InstanceProvider clockProvider;
    public final InstanceProvider executorProvider;

    public FiveArgProvider(InstanceProvider config, InstanceProvider storage, InstanceProvider network, InstanceProvider clock, InstanceProvider executor) {
        this.configProvider = config;
        this.storageProvider = storage;
        this.networkProvider = network;
        this.clockProvider = clock;
        this.executorProvider = executor;
    }

    public static FiveArgProvider create(InstanceProvider config, InstanceProvider storage, InstanceProvider network, InstanceProvider clock, InstanceProvider executor) {
        return new FiveArgProvider(config, storage, network, clock, executor);
    }

    @Override
    public final Object get() {
        // Every provider is asked again on each build. A value of the wrong type throws
        // ClassCastException here, and the executor provider must yield an ExecutorService, not
        // just an Executor.
        return new BackgroundWorker((WorkerConfig) this.configProvider.get(), (WorkerStorage) this.storageProvider.get(), (WorkerNetwork) this.networkProvider.get(), (WorkerClock) this.clockProvider.get(), (ExecutorService) this.executorProvider.get());
    }
}
