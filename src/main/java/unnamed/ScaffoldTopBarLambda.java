/*
 * Composable body that ScaffoldSingletons wraps as the default top bar slot. It draws nothing and
 * only opens and closes a trace section while tracing is active.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ScaffoldTopBarLambda implements Function2 {
  public static final ScaffoldTopBarLambda INSTANCE = new ScaffoldTopBarLambda();

  public final void compose(Composer $composer, int $changed) {
    // $changed = 6 gives (6 & 3) == 2, so it passes false and bit 0. When shouldExecute returns
    // false, the composer skips this group.
    if (!$composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
      $composer.skipToGroupEnd();
    } else {
      if (ComposerKt.isTraceInProgress()) {
        // This key matches the topBarSlot key in ScaffoldSingletons.
        ComposerKt.traceEventStart(1582488484, $changed, -1, "androidx.compose.material3.ComposableSingletons$ScaffoldKt.lambda$1582488484.<anonymous> (Scaffold.kt:85)");
      }

      if (ComposerKt.isTraceInProgress()) {
        ComposerKt.traceEventEnd();
      }
    }
  }

  @Override
  public Object invoke(Object composer, Object changed) {
    compose((Composer) composer, ((Number) changed).intValue());
    return Unit.INSTANCE;
  }
}
