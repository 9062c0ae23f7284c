/*
 * Wraps a ThreadLocal and its initial value in a ThreadLocalValueElement.
 */
package unnamed;

public abstract class ThreadLocalContextFactory {
    public static final ThreadLocalElement threadLocalOf(ThreadLocal value, Object initial) {
            return new ThreadLocalValueElement(initial, value);
    }

}
