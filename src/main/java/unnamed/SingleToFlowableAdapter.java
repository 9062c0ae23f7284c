/*
 * Turns a single-value source into a flow. Each subscriber is wrapped in SingleSubscriberImpl,
 * which passes success to complete, sends errors straight downstream and turns cancellation into
 * an upstream dispose.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

public final class SingleToFlowableAdapter extends FlowableBase {

    public final SingleValueSource source;

    public static final class SingleSubscriberImpl extends DeferredValueSubscription implements SingleValueObserver {

        public Disposable upstream;

        public SingleSubscriberImpl(FlowSubscriber downstream) {
            super(downstream);
        }

        @Override
        public void onSubscribe(Disposable upstream) {
            // validate decides whether this upstream is accepted; only then is it stored and this
            // object handed to the downstream.
            if (DisposableChecks.validate(this.upstream, upstream)) {
                this.upstream = upstream;
                downstream.onSubscribe(this);
            }
        }

        @Override
        public void onSuccess(Object t) {
            complete(t);
        }

        @Override
        public void onError(Throwable e) {
            downstream.onError(e);
        }

        @Override
        public void cancel() {
            super.cancel();
            // The base cancel runs first, then the upstream Disposable is disposed.
            upstream.dispose();
        }
    }


    public SingleToFlowableAdapter(SingleValueSource source) {
        this.source = source;
    }

    @Override
    public void subscribeActual(FlowSubscriber s) {
        source.subscribe(new SingleSubscriberImpl(s));
    }
}
