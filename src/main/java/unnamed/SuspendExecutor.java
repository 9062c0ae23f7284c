/*
 * Contract for running a Function2 block under an ExecutionContext, with a continuation that
 * receives the result.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface SuspendExecutor {
    Object execute(
            ExecutionContext context,
            Function2 block,
            Continuation continuation
    );
}
