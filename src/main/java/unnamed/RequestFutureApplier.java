/*
 * Future transform that, when applied, takes a RequestLoader from the provider and returns the
 * future of loading the stored AdRequestParcel.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

public final class RequestFutureApplier implements FutureTransform {

    public final DependencyProvider factory;
    public final AdRequestParcel request;

    public RequestFutureApplier(DependencyProvider factory, AdRequestParcel request) {
        this.factory = factory;
        this.request = request;
    }

    @Override
    public final ListenableFuture apply(Object applier) {
        // The input must be a RequestInput, or the cast throws.
        RequestInput ignored = (RequestInput) applier;
        return ((RequestLoader) factory.get()).load(request);
    }
}
