/*
 * Adapts three callbacks into a result observer that is also a disposable handle. The held
 * reference stores the upstream subscription given to onSubscribe. Each terminal signal first
 * marks the observer disposed and then runs its matching callback, so later isDisposed checks see
 * the disposed marker. An exception thrown by a callback is checked for fatal errors and otherwise
 * passed to the global error hook instead of propagating to the caller.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.atomic.AtomicReference;

public final class CallbackObserver extends AtomicReference implements ResultObserver, Disposable {
    public final CompletionAction onCompleteAction;
    public final ValueConsumer onErrorAction;
    public final ValueConsumer onSuccessAction;

    public final void onSubscribe(Disposable disposable) {
        ObjectsUtil.setOnce(this, disposable);
    }

    public final void onSuccess(Object value) {
        lazySet(ObjectsUtil.DISPOSED);
        try {
            this.onSuccessAction.accept(value);
        } catch (Throwable th) {
            FatalErrors.throwIfFatal(th);
            PluginHooks.onError(th);
        }
    }

    public CallbackObserver(ValueConsumer onSuccess, ValueConsumer onError, CompletionAction onComplete) {
        this.onSuccessAction = onSuccess;
        this.onErrorAction = onError;
        this.onCompleteAction = onComplete;
    }

    public final void onError(Throwable th) {
        lazySet(ObjectsUtil.DISPOSED);
        try {
            this.onErrorAction.accept(th);
        } catch (Throwable th2) {
            FatalErrors.throwIfFatal(th2);
            // Both the original error and the callback's own failure are reported together, so
            // neither is lost.
            PluginHooks.onError(new CompositeError(th, th2));
        }
    }

    public final void dispose() {
        ObjectsUtil.dispose(this);
    }

    public final void onComplete() {
        lazySet(ObjectsUtil.DISPOSED);
        try {
            this.onCompleteAction.run();
        } catch (Throwable th) {
            FatalErrors.throwIfFatal(th);
            PluginHooks.onError(th);
        }
    }

    public final boolean isDisposed() {
        return ObjectsUtil.isDisposed((Disposable) get());
    }
}
