/*
 * On each get, casts the wrapped provider to ConfigFactory, reads its AdsConfig and returns a new
 * ConfiguredService built from it; a provider of any other type fails the cast.
 */
package unnamed;

public final class ProviderFactory implements Supplier {
    public final Provider2 provider;

    public ProviderFactory(Provider2 provider) {
        this.provider = provider;
    }

    public static ProviderFactory create(Provider2 provider) {
        return new ProviderFactory(provider);
    }

    @Override
    public final Object get() {
        Provider2 inner = provider;
        AdsConfig config = ((ConfigFactory) inner).get();
        return new ConfiguredService(config);
    }
}
