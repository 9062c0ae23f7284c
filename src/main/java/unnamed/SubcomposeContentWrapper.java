/*
 * Composable content for the tab row's indicator slot. When the composer invokes it, it calls the
 * indicator with the captured tab positions, or skips the group when no recomposition is needed.
 * The low two bits of changed drive that choice, and trace events bracket the call only while
 * tracing is on.
 */
package unnamed;

import androidx.compose.runtime.Composer;

import java.util.List;

import kotlin.jvm.functions.Function2;

public final class SubcomposeContentWrapper implements Function2 {
    public final TriFunction indicator;
    public final List tabPositions;

    @Override
    public Object invoke(Object obj, Object obj2) {
        // The second argument arrives boxed as a Number and is unboxed to the changed flags.
        content((Composer) obj, ((Number) obj2).intValue());
        return UnitResult.INSTANCE;
    }

    public SubcomposeContentWrapper(TriFunction indicator, List tabPositions) {
        this.indicator = indicator;
        this.tabPositions = tabPositions;
    }

    public final void content(Composer composer, int changed) {
        // The first argument is false only when the low two bits equal 2; bit 0 is passed on
        // separately.
        if (composer.shouldExecute((changed & 3) != 2, changed & 1)) {
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventStart(1918742627, changed, -1, "androidx.compose.material3.TabRowWithSubcomposeImpl.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (TabRow.kt:814)");
            }
            // The trailing 0 passes no change information for the indicator's own arguments.
            this.indicator.invoke(this.tabPositions, composer, 0);
            if (androidx.compose.runtime.ComposerKt.isTraceInProgress()) {
                androidx.compose.runtime.ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
    }
}
