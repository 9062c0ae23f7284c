/*
 * Builds one kta failure at construction and acts on it in a() according to mode. STRICT throws
 * that stored failure, LOG sends the same text to the logger under the tag, QUIET does nothing,
 * and any other value goes to v.a(). c() checks its arguments and returns this unchanged.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class FailureReporter extends wy8 {
    public final gia mode;
    public final kta failure;
    public final Object owner;
    public final String message;
    public final String tag;
    public final ie5 logger;

    public FailureReporter(Object owner, String instanceName, String message, ie5 logger, gia mode) {
        // Each getClass() call throws NullPointerException on a null argument before any field is
        // set.
        owner.getClass();
        instanceName.getClass();
        message.getClass();
        logger.getClass();
        mode.getClass();
        this.owner = owner;
        this.tag = instanceName;
        this.message = message;
        this.logger = logger;
        this.mode = mode;
        // Created here, not in a(), so the stack trace records where the reporter was built rather
        // than where a() runs.
        kta throwable = new kta(b(owner, message));
        throwable.setStackTrace((StackTraceElement[]) aw.W(throwable.getStackTrace(), 2).toArray(new StackTraceElement[0]));
        this.failure = throwable;
    }

    @Override
    public Object a() {
        switch (mode) {
            case STRICT:
                // rethrow never returns; every STRICT call throws the same instance.
                throw rethrow(failure);
            case LOG:
                logger.a(tag, b(owner, message));
                return null;
            case QUIET:
                return null;
            default:
                v.a();
                return null;
        }
    }

    @Override
    public wy8 c(String name, Function1 function) {
        name.getClass();
        function.getClass();
        return this;
    }

    // Throws the given throwable without having to declare it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
