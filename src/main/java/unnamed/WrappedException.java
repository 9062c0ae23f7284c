/*
 * Unchecked exception built from a message alone, with no cause attached.
 */
package unnamed;

public final class WrappedException extends RuntimeException {
    public WrappedException(String message) {
        super(message);
    }
}
