/*
 * Supplier that builds a new PairedComponent on each get, from a config taken from the first
 * provider and a context provided by the second.
 */
package unnamed;

public final class ProviderPair implements Supplier {
    public final Provider2 firstProvider;
    public final Provider2 secondProvider;

    public static ProviderPair of(Provider2 first, Provider2 second) {
        return new ProviderPair(first, second);
    }

    public ProviderPair(Provider2 firstProvider, Provider2 secondProvider) {
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    @Override
    public final Object get() {
        ComponentConfig config = (ComponentConfig) this.firstProvider.get();
        // The second provider must be a ContextProvider, or this cast fails.
        ComponentContext context = ((ContextProvider) this.secondProvider).provide();
        return new PairedComponent(config, context);
    }
}
