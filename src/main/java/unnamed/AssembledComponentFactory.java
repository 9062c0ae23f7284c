/*
 * Supplies a new AssembledComponent on each get call, reading its config, context and store from
 * three providers at that moment. Nothing is cached, so each call yields a fresh instance built
 * from whatever the providers return then.
 */
package unnamed;

public final class AssembledComponentFactory implements ValueSupplier {

    public final Provider2 configProvider;
    public final Provider2 contextProvider;
    public final Provider2 storeProvider;


    @Override
    public final Object get() {
        // Arguments are evaluated left to right, so the providers are read in config, context,
        // store order. A provider returning the wrong type makes its cast throw
        // ClassCastException.
        return new AssembledComponent((ComponentConfig) configProvider.get(), (ComponentContext) contextProvider.get(), (ComponentStore) storeProvider.get());
    }

    /**
     * Instantiates {@link AssembledComponentFactory} with the supplied values.
     */
    public static AssembledComponentFactory create(Provider2 configProvider, Provider2 contextProvider, Provider2 storeProvider) {
        return new AssembledComponentFactory(configProvider, contextProvider, storeProvider);
    }

    public AssembledComponentFactory(Provider2 configProvider, Provider2 contextProvider, Provider2 storeProvider) {
        this.configProvider = configProvider;
        this.contextProvider = contextProvider;
        this.storeProvider = storeProvider;
    }

}
