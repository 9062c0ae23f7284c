/*
 * Exposes one shared 91-element float array; getInstance returns that same array.
 */
package unnamed;

public abstract class LookupTable {

    public static final float[] INSTANCE = new float[91];

    public static final float[] getInstance() {
        return INSTANCE;
    }
}
