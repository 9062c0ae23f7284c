/*
 * Always throws FragmentStateException, with a message that joins the string forms of both
 * arguments.
 */
package unnamed;

public final class FragmentErrors {
    public static void throwInvalidFragment(Object fragment, Object thisRef) {
        throw new FragmentStateException("Fragment " + fragment + thisRef);
    }
}
