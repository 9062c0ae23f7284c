/*
 * On each get, takes the ExecutorService from the wrapped provider, decorates it with
 * ExecutorDecorators and passes the resulting ListeningExecutor through Checks.checkProvided
 * before returning it.
 */
package unnamed;

import java.util.concurrent.ExecutorService;

public final class ExecutorProvider implements Supplier {
    public final Provider2 provider;

    public ExecutorProvider(Provider2 provider) {
        this.provider = provider;
    }

    public static ExecutorProvider create(Provider2 provider) {
        return new ExecutorProvider(provider);
    }

    @Override
    public final Object get() {
        ExecutorService input = (ExecutorService) provider.get();
        ListeningExecutor result = ExecutorDecorators.decorate(input);
        Checks.checkProvided(result);
        return result;
    }
}
