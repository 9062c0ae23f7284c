/*
 * Adapts a Disposable into a one-argument Kotlin function. Invoking it disposes the Disposable and
 * returns Unit, and the Throwable cause it receives is not used.
 */
package unnamed;

import io.reactivex.disposables.Disposable;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DisposeOnCancel implements Function1 {

    public final Disposable disposable;

    public DisposeOnCancel(Disposable disposable) {
        this.disposable = disposable;
    }

    public final void onCancel(Throwable cause) {
        disposable.dispose();
    }

    @Override
    public Object invoke(Object cause) {
        onCancel((Throwable) cause);
        return Unit.INSTANCE;
    }
}
