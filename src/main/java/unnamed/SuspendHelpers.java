/*
 * Two helpers that each call await on the given Awaitable and then return null, whatever await
 * produced.
 */
package unnamed;

public abstract class SuspendHelpers {

    public static final Object tryAwait(Awaitable awaitable) {
        awaitable.await();
        return null;
    }

    public static final Object tryAwaitOnly(Awaitable awaitable) {
        awaitable.await();
        return null;
    }
}
