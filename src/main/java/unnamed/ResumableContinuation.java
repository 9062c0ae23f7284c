/*
 * Continuation frame for a suspend function of ldh. It holds the result, the state label and two
 * saved locals.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public final class ResumableContinuation extends cl1 {
    public Object result;
    public int label;
    public Object savedState;
    public long savedOffset;
    public final ldh owner;

    public ResumableContinuation(ldh owner, Continuation uc) {
        super(uc);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks the frame as resumed, so ldh.g continues from the saved label
        // instead of starting over.
        this.label |= Integer.MIN_VALUE;
        return ldh.g(owner, this);
    }
}
