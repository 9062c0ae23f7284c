/*
 * Builds a request message for the request's target using a builder from the given transport, and
 * returns a future chained onto that message's payload future. execute passes straight to
 * fetchAsync. Each fetchAsync call overwrites response, so getResponse and getState return only
 * the most recently built message.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.concurrent.Executor;

public final class AsyncRequestHandler implements RequestExecutor {
    public final Executor executor = ExecutorSource.defaultExecutor();
    public RequestMessage response;

    @Override
    public final ListenableFuture execute(RequestContext request, RequestBuilderFactory transport, Object extra) {
        return fetchAsync(request, transport, null);
    }

    public final RequestMessage getResponse() {
        return this.response;
    }

    @Override
    public final Object getState() {
        return this.response;
    }

    public final ListenableFuture fetchAsync(RequestContext request, RequestBuilderFactory transport, RequestMessage listener) {
        RequestMessageBuilder builder = transport.newBuilder(request.target);
        builder.setOptions(new RequestOptions(true));
        RequestMessage built = (RequestMessage) builder.build();
        // Stored before any future is chained, so getState already returns the message while the
        // request is still running.
        this.response = built;
        PayloadHolder payload = built.getPayload();
        ResultCollector collector = new ResultCollector();
        ChainableFuture future = ChainableFuture.from(payload.getFuture());
        ResponseTransform transform = new ResponseTransform(this, collector, payload);
        Executor executor = this.executor;
        // The payload future is first transformed asynchronously by ResponseTransform, which
        // shares the collector, and its result is then mapped by ResultMapper reading that same
        // collector; both steps run on this.executor.
        return (ChainableFuture) FutureUtils.transform((ChainableFuture) FutureUtils.transformAsync(future, transform, executor), new ResultMapper(collector), executor);
    }
}
