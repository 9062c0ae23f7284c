/*
 * Adapts a CancelToken into a one-argument function so it can be registered as a cancellation
 * callback; invoking it cancels the token whatever throwable is passed.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class CancelHandle implements Function1 {
    public final CancelToken handle;

    public CancelHandle(CancelToken handle) {
        this.handle = handle;
    }

    public final void onCancel(Throwable it) {
        this.handle.cancel();
    }

    @Override
    public Object invoke(Object value) {
        // Returns Unit because the Function1 contract needs a value.
        this.onCancel((Throwable) value);
        return Unit.INSTANCE;
    }
}
