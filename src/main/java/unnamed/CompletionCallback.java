/*
 * Forwards a ResultCallback outcome to a CompletionTracker: success completes it, and failure
 * calls fail with the throwable before completing.
 */
package unnamed;

import java.util.Objects;

public final class CompletionCallback implements ResultCallback {
    public final CompletionTracker completer;

    public CompletionCallback(Operation operation, CompletionTracker completer) {
        this.completer = completer;
        // The operation is null-checked but not kept.
        Objects.requireNonNull(operation);
    }

    @Override
    public final void onSuccess(Object result) {
        completer.complete();
    }

    @Override
    public final void onFailure(Throwable t) {
        CompletionTracker completer = this.completer;
        completer.fail(t);
        completer.complete();
    }
}
