/*
 * Builds a message from the prefix followed by the number, such as "count: 3", and throws it as
 * IllegalStateException, so fail never returns normally.
 */
package unnamed;

public final class ErrorThrower2 {
    public static void fail(String prefix, int expected) {
        StringBuilder sb = new StringBuilder(prefix);
        String string = sb.append(expected).toString();
        throw new IllegalStateException(string.toString());
    }
}
