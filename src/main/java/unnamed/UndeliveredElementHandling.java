/*
 * Runs an undelivered-element callback on a value and gathers any throwable into an
 * UndeliveredElementError. callUndeliveredElement starts with no prior error and, if one results,
 * passes it to CoroutineExceptions.handle with the given context. The catching variant can instead
 * be threaded through several calls to collect their failures into one error.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public abstract class UndeliveredElementHandling {
    public static final void callUndeliveredElement(
            Function1 function,
            Object oldValue,
            CoroutineContext context
    ) {
        UndeliveredElementError exception = callUndeliveredElementCatching(
                function,
                oldValue,
                null
        );

        if (exception != null) {
            CoroutineExceptions.handle(context, exception);
        }
    }

    public static final UndeliveredElementError callUndeliveredElementCatching(
            Function1 function,
            Object oldValue,
            UndeliveredElementError exception
    ) {
        try {
            function.invoke(oldValue);
        } catch (Throwable ex) {
            // A new wrapping error is created when none exists yet or when the existing one's
            // cause is this same throwable. Otherwise ex is attached to the existing error as
            // suppressed. For example, a second failing handler adds to the error returned by the
            // first call.
            if (
                    exception == null
                            || exception.getCause() == ex
            ) {
                exception = new UndeliveredElementError("Exception in undelivered element handler for " + oldValue, ex);
            } else {
                Suppression.add(exception, ex);
            }
        }

        // Returns null when the callback succeeded and no error was passed in.
        return exception;
    }

    public static UndeliveredElementError callUndeliveredElementCatching$default(
            Function1 function,
            Object oldValue,
            UndeliveredElementError exception,
            int i,
            Object thiz
    ) {
        if ((i & 2) != 0) {
            exception = null;
        }

        return callUndeliveredElementCatching(function, oldValue, exception);
    }
}
