/*
 * Builds a new ExpBadgerWrapper on each get call, pairing the injected provider's ExpBadger with
 * BadgerDefaults.DEFAULT.
 */
package unnamed;

public final class SingleProviderFactory implements InstanceFactory {

    public final InstanceProvider ExpBadgerProvider;

    public SingleProviderFactory(InstanceProvider expBadgerProvider) {
        this.ExpBadgerProvider = expBadgerProvider;
    }

    public static SingleProviderFactory create(InstanceProvider expBadgerProvider) {
        return new SingleProviderFactory(expBadgerProvider);
    }

    @Override
    public final Object get() {
        // If the provider yields something other than an ExpBadger, a ClassCastException is thrown
        // here.
        return new ExpBadgerWrapper(((ExpBadger) this.ExpBadgerProvider.get()), BadgerDefaults.DEFAULT);
    }
}
