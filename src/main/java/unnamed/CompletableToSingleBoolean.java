/*
 * Turns a source's outcome into a boolean result: subscribeActual wraps the downstream in a
 * BooleanObserver, which reports success with true on completion and false on a value, and passes
 * errors through. That observer is also the Disposable handed downstream, delegating both disposal
 * calls to the upstream stored in onSubscribe.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

public final class CompletableToSingleBoolean extends ObservableBase {
    public CompletableToSingleBoolean(ObservableSource source) {
        super(source);
    }

    @Override // unnamed.ObservableBase
    public void subscribeActual(SingleObserver observer) {
        this.source.subscribe(new BooleanObserver(observer));
    }

    /* Emits true when the source completes without a value, false when it emits one. */
    public static final class BooleanObserver implements SingleObserver, Disposable {
        public final SingleObserver downstream;
        public Disposable upstream;

        public BooleanObserver(SingleObserver downstream) {
            this.downstream = downstream;
        }

        @Override // io.reactivex.disposables.Disposable
        public void dispose() {
            // upstream is set only in onSubscribe, so dispose and isDisposed need onSubscribe to
            // have run first.
            this.upstream.dispose();
        }

        @Override // io.reactivex.disposables.Disposable
        public boolean isDisposed() {
            return this.upstream.isDisposed();
        }

        @Override // unnamed.SingleObserver
        public void onSubscribe(Disposable upstream) {
            // The new upstream is kept, and this observer announced downstream, only when validate
            // accepts it against the current one.
            if (ObjectsUtil.validate(this.upstream, upstream)) {
                this.upstream = upstream;
                this.downstream.onSubscribe(this);
            }
        }

        @Override // unnamed.SingleObserver
        public void onComplete() {
            this.downstream.onSuccess(true);
        }

        @Override // unnamed.SingleObserver
        public void onSuccess(Object value) {
            this.downstream.onSuccess(false);
        }

        @Override // unnamed.SingleObserver
        public void onError(Throwable error) {
            this.downstream.onError(error);
        }
    }
}
