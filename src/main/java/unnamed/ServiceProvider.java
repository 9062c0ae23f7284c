/*
 * Supplier that makes a new ServiceTask on every get from a context, the background task executor,
 * a set and a reporter. The context and set providers must be a ContextModule and a SetFactory,
 * because they are cast and called directly rather than through get. Only the reporter comes
 * through a plain get call.
 */
package unnamed;

import java.util.Set;

public final class ServiceProvider implements Supplier {
    public final Provider2 contextProvider;
    public final Provider2 setProvider;
    public final Provider2 reporterProvider;

    public ServiceProvider(Provider2 contextProvider, Provider2 unusedProvider, Provider2 set, Provider2 reporterProvider) {
        this.contextProvider = contextProvider;
        this.setProvider = set;
        this.reporterProvider = reporterProvider;
    }

    public static ServiceProvider create(Provider2 contextProvider, Provider2 unusedProvider, Provider2 set, Provider2 reporterProvider) {
        return new ServiceProvider(contextProvider, unusedProvider, set, reporterProvider);
    }

    @Override
    public final ServiceTask get() {
        return new ServiceTask(((ContextModule) this.contextProvider).provideContext(), TaskExecutors.background(), (Set) ((SetFactory) this.setProvider).get(), (Reporter) this.reporterProvider.get());
    }
}
