/*
 * Runs a callable when a completable observer subscribes, ignoring its return value and signalling
 * completion or the thrown error. The observer gets the disposable before the call, and no
 * terminal event is delivered once it is disposed.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

import java.util.concurrent.Callable;

public final class CompletableFromCallable extends CompletableBase {
    public final Callable callable;

    public CompletableFromCallable(Callable callable) {
        this.callable = callable;
    }

    @Override // unnamed.CompletableBase
    public void subscribeActual(CompletableListener observer) {
        Disposable disposable = DisposableUtil.empty();
        observer.onSubscribe(disposable);
        try {
            this.callable.call();
        } catch (Throwable error) {
            // Fatal errors are rethrown here; a disposed subscriber's error goes to the global
            // hook rather than the observer.
            FatalErrors.throwIfFatal(error);
            if (!disposable.isDisposed()) {
                observer.onError(error);
            } else {
                ErrorHooks.onError(error);
            }
            return;
        }
        if (!disposable.isDisposed()) {
            observer.onComplete();
        }
    }
}
