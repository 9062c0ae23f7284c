/*
 * Supplier that registers the listener from its provider on the shared default executor and
 * returns that registration as a one-element set.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class ProviderSetFactory implements Supplier {
    public final Provider2 provider;

    public ProviderSetFactory(LoaderModule module, Provider2 loaderProvider) {
        this.provider = loaderProvider;
    }

    public static ProviderSetFactory create(LoaderModule module, Provider2 loaderProvider) {
        return new ProviderSetFactory(module, loaderProvider);
    }

    @Override
    public final Object get() {
        LoadListener loader = (LoadListener) this.provider.get();
        // Collections.singleton gives an immutable, non-null set, so callers cannot add to it and
        // the check below passes.
        Set result = Collections.singleton(new ListenerRegistration(loader, DefaultExecutors.shared));
        ProvisionChecks.checkNotNull(result);
        return result;
    }
}
