/*
 * Supplier that builds a new SignalAggregator on every get call. Each aggregator combines a
 * RequestContext from the first provider with a freshly created SignalSource. The second provider
 * must be a SignalSourceProvider, because it is cast to one and asked to create a source.
 */
package unnamed;

public final class ProviderFactory2 implements Supplier {
    public final Provider2 contextProvider;
    public final Provider2 sourceProvider;

    public ProviderFactory2(Provider2 contextProvider, Provider2 sourceProvider) {
        this.contextProvider = contextProvider;
        this.sourceProvider = sourceProvider;
    }

    public static ProviderFactory2 create(Provider2 contextProvider, Provider2 sourceProvider) {
        return new ProviderFactory2(contextProvider, sourceProvider);
    }

    @Override
    public final Object get() {
        RequestContext requestContext = (RequestContext) this.contextProvider.get();
        // create runs on every get call, so aggregators never share a signal source.
        SignalSource signalSource = ((SignalSourceProvider) this.sourceProvider).create();
        return new SignalAggregator(requestContext, signalSource);
    }
}
