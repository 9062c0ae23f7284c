/*
 * Static helper returning System.identityHashCode, which ignores any overridden hashCode.
 */
package unnamed;

public abstract class IdentityHelper {
    public static final int identityHashCode(Object object) {
        return System.identityHashCode(object);
    }
}
