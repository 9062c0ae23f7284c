/*
 * Bridges a CompletionHandler to a Kotlin continuation.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.Unit;

/**
 * Resumes the continuation with Unit when the handler is invoked.
 */
public final class ResumeOnCancel extends CompletionHandler {
    public final Continuation continuation;

    public ResumeOnCancel(Continuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public boolean isCancelled() {
        // Always reports not cancelled.
        return false;
    }

    @Override
    public void cancel(Throwable cause) {
        // The cause is ignored: the continuation resumes with a successful Unit, never with an
        // exception.
        continuation.resumeWith(Outcome.success(Unit.INSTANCE));
    }
}
