/*
 * Always throws IllegalArgumentException with message, then obj's string form, then suffix as one
 * char: ("bad: ", 5, ')') gives "bad: 5)".
 */
package unnamed;

public final class ArgumentErrors {
    public static void throwWithMessage(final String message, final Object obj, final int suffix) {
        throw new IllegalArgumentException(new StringBuilder(message).append(obj).append((char) suffix).toString());
    }
}
