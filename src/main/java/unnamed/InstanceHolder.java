/*
 * Holds one shared DefaultInstance, created when the class is initialized.
 */
package unnamed;

public abstract class InstanceHolder {
    public static final DefaultInstance instance = new DefaultInstance();
}
