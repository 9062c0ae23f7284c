/*
 * Filters an observable stream. Subscribing wraps the downstream observer in FilterObserver, which
 * forwards only the values the predicate accepts. Unfused, the filtering happens in onNext; when
 * fused with a queue-based source, values are filtered as poll pulls them.
 */
package unnamed;

public final class FilterObservable extends AbstractObservable {

    public final Predicate predicate;

    public FilterObservable(ObservableSource2 source, Predicate predicate) {
        super(source);
        this.predicate = predicate;
    }

    @Override
    public void subscribeActual(Observer observer) {
        source.subscribe(new FilterObserver(observer, predicate));
    }

    public static final class FilterObserver extends FuseableObserverBase {

        public final Predicate predicate;

        public FilterObserver(Observer actual, Predicate predicate) {
            super(actual);
            this.predicate = predicate;
        }

        @Override
        public void onNext(Object t) {
            // A sourceMode of 0 means unfused: rejected values are dropped here, and a throwing
            // predicate ends the stream through fail instead of propagating.
            if (sourceMode == 0) {
                boolean b;
                try {
                    b = predicate.test(t);
                } catch (Throwable e) {
                    fail(e);
                    return;
                }
                if (b) {
                    actual.onNext(t);
                }
            } else {
                // When fused, onNext(null) only signals that data is ready. Downstream then pulls
                // through poll, which applies the predicate.
                actual.onNext(null);
            }
        }

        @Override
        public int requestFusion(int mode) {
            return sourceFusion(mode);
        }

        @Override
        public Object poll() throws Throwable {
            // Loops past rejected items. A null from the queue means it is empty and is returned
            // as is.
            for (; ; ) {
                Object v = queue.poll();
                if (v == null || predicate.test(v)) {
                    return v;
                }
            }
        }
    }
}
