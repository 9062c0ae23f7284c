/*
 * Declares an empty abstract class that has no state or behaviour of its own.
 */
package unnamed;

public abstract class AbstractBase {
}
