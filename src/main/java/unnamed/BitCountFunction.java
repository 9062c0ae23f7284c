/*
 * Stateless function that maps an Integer to the number of one bits in its binary form; for
 * example, 11 (binary 1011) gives 3.
 */
package unnamed;

import java.util.function.Function;

public final class BitCountFunction implements Function {

    public static final BitCountFunction INSTANCE = new BitCountFunction();

    @Override
    public final Object apply(Object value) {
        // Input that is not an Integer throws ClassCastException, and null throws
        // NullPointerException.
        return new Integer(Integer.bitCount(((Integer) value).intValue()));
    }
}
