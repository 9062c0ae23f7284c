/*
 * Runs a two-argument block with the given coroutine continuation and returns the resulting
 * Object.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface SuspendingBlockRunner {
    Object runWithContinuation(Function2 block, Continuation continuation);
}
