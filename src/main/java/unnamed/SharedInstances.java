/*
 * Holds one process-wide SharedState, created when the class is initialized.
 */
package unnamed;

public abstract class SharedInstances {
    public static final SharedState INSTANCE = new SharedState();
}
