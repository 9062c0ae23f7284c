/*
 * Subscriber that forwards flow signals to four caller-supplied callbacks and also serves as its
 * own subscription and Disposable. The AtomicReference it extends holds the upstream subscription.
 * It is set once in onSubscribe and replaced by SubscriptionStates.CANCELLED on cancel or on a
 * terminal signal; the onNext, onError and onComplete guards read that state. Fatal throwables
 * from callbacks are rethrown; others cancel upstream and become onError, or go to ErrorPlugins
 * once terminated.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackSubscriber extends AtomicReference implements FlowObserver, FlowSubscription, Disposable {

    public final ValueConsumer onNextConsumer;
    public final ValueConsumer onErrorConsumer;
    public final CompletionAction onCompleteAction;
    public final ValueConsumer onSubscribeConsumer;

    public CallbackSubscriber(ValueConsumer onNext,
                              ValueConsumer onError,
                              CompletionAction onComplete,
                              ValueConsumer onSubscribe) {
        this.onNextConsumer = onNext;
        this.onErrorConsumer = onError;
        this.onCompleteAction = onComplete;
        this.onSubscribeConsumer = onSubscribe;
    }

    @Override
    public void onSubscribe(FlowSubscription s) {
        if (SubscriptionStates.setOnce(this, s)) {
            try {
                // The callback receives this, so it can call request or cancel during setup.
                onSubscribeConsumer.accept(this);
            } catch (Throwable ex) {
                FatalErrors.throwIfFatal(ex);
                // Upstream is cancelled before the error is reported.
                s.cancel();
                onError(ex);
            }
        }
    }

    @Override
    public void cancel() {
        SubscriptionStates.cancel(this);
    }

    @Override
    public void dispose() {
        cancel();
    }

    @Override
    public void request(long n) {
        ((FlowSubscription) get()).request(n);
    }

    @Override
    public boolean isDisposed() {
        return get() == SubscriptionStates.CANCELLED;
    }

    @Override
    public void onComplete() {
        if (get() != SubscriptionStates.CANCELLED) {
            // The state is marked cancelled before the callback runs, so a later onComplete is
            // ignored and a later onError goes to ErrorPlugins.
            lazySet(SubscriptionStates.CANCELLED);
            try {
                onCompleteAction.run();
            } catch (Throwable ex) {
                FatalErrors.throwIfFatal(ex);
                // Completion has already happened, so a failing callback is reported to
                // ErrorPlugins rather than onError.
                ErrorPlugins.onError(ex);
            }
        }
    }

    @Override
    public void onError(Throwable t) {
        if (get() != SubscriptionStates.CANCELLED) {
            lazySet(SubscriptionStates.CANCELLED);
            try {
                onErrorConsumer.accept(t);
            } catch (Throwable ex) {
                FatalErrors.throwIfFatal(ex);
                // Both the original error and the callback's failure are kept in one
                // CompositeError.
                ErrorPlugins.onError(new CompositeError(t, ex));
            }
        } else {
            ErrorPlugins.onError(t);
        }
    }

    @Override
    public void onNext(Object t) {
        if (!isDisposed()) {
            try {
                onNextConsumer.accept(t);
            } catch (Throwable e) {
                FatalErrors.throwIfFatal(e);
                ((FlowSubscription) get()).cancel();
                onError(e);
            }
        }
    }
}
