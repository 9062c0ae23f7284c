/*
 * Supplies the current TimeSource reading, cast to int and boxed, through one shared instance.
 */
package unnamed;

import java.util.List;

public final class ConstantIntSupplier implements ValueSource {
    public static final ConstantIntSupplier INSTANCE = new ConstantIntSupplier();

    @Override
    public final Object getValue() {
        List list = ConstantHolder.ENTRIES;
        return (int) TimeSource.current();
    }
}
