/*
 * Provides a shared GrowableIntList constant and a factory that returns a new list on each call.
 */
package unnamed;

public abstract class ConstraintsHolder {
    public static final GrowableIntList DEFAULT = new GrowableIntList(0);

    public static final GrowableIntList createDefault() {
        return new GrowableIntList(0, 1, null);
    }
}
