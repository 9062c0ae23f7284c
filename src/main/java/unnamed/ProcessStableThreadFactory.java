package unnamed;

import java.util.concurrent.ThreadFactory;

/**
 * A {@link ThreadFactory} that names its threads "ProcessStablePhenotypeFlag".
 */
public final class ProcessStableThreadFactory implements ThreadFactory {

    public static final ProcessStableThreadFactory INSTANCE = new ProcessStableThreadFactory();

    @Override
    public final Thread newThread(Runnable r) {
        // Reading this field makes sure PhenotypeFlagState is initialized before the thread is created.
        Object doNotRemove = PhenotypeFlagState.sharedState;

        return new Thread(r, "ProcessStablePhenotypeFlag");
    }
}
