package unnamed;

import kotlin.coroutines.Continuation;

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
        return false;
    }

    @Override
    public void cancel(Throwable cause) {
        continuation.resumeWith(Outcome.success(UnitValue.INSTANCE));
    }
}
