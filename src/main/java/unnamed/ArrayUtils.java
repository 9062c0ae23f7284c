package unnamed;

import java.util.Arrays;

public abstract class ArrayUtils {
    /**
     * The result takes newType's array class; newType's contents are not read.
     */
    public static Object[] copyRange(Object[] oldArray, int from, int to, Object[] newType) {
        return Arrays.copyOfRange(oldArray, from, to, newType.getClass());
    }

    public static Object[] copyOfLength(Object[] original, int newLength) {
        // Only the component type of the original is kept; the result holds nulls.
        if (original.length != 0) {
            original = Arrays.copyOf(original, 0);
        }
        // A String array of 2 with newLength 3 gives a String[3] of nulls.
        return Arrays.copyOf(original, newLength);
    }
}
