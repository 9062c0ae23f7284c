/*
 * Callbacks a reactive source invokes: subscription with its Disposable, a success value,
 * completion, or an error.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

public interface RxObserver {
   void onComplete();

   void onError(Throwable error);

   void onSubscribe(Disposable disposable);

   void onSuccess(Object value);
}
