/*
 * Shared one-argument function that turns measuring on for a LayoutNode; multiMeasureLayout hands
 * INSTANCE to Updater.init.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class MeasureConfigurer extends Lambda implements Function1 {
    public static final MeasureConfigurer INSTANCE = new MeasureConfigurer();

    public MeasureConfigurer() {
        super(1);
    }

    public final void configure(LayoutNode layoutNode) {
        layoutNode.setMeasureEnabled(true);
    }

    @Override
    public Object invoke(Object o) {
        // A non-LayoutNode argument fails with ClassCastException.
        configure((LayoutNode) o);
        return Unit.INSTANCE;
    }
}
