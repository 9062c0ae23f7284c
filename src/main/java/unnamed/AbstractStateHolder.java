/*
 * Declares an abstract base type that has no fields, methods or behavior.
 */
package unnamed;

public abstract class AbstractStateHolder {
}
