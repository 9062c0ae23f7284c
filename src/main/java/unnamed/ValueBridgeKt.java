/*
 * Static pass-throughs that convert between integer indexes and ValueIndex values through
 * IndexConverter.
 */
package unnamed;

public abstract class ValueBridgeKt {
    public static final ValueIndex fromIndex(int index) {
        return IndexConverter.fromIndex(index);
    }

    public static final int toIndex(ValueIndex valueIndex) {
        return IndexConverter.toIndex(valueIndex);
    }
}
