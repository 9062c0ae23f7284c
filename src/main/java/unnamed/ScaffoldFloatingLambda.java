/*
 * Composable body that ScaffoldSingletons wraps as the default floating button slot. It renders
 * nothing and only brackets a trace section while tracing is active.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.jvm.functions.Function2;
import kotlin.Unit;

public final class ScaffoldFloatingLambda implements Function2 {
  public static final ScaffoldFloatingLambda INSTANCE = new ScaffoldFloatingLambda();

  public final void compose(Composer $composer, int $changed) {
    // For example, $changed = 3 passes true and bit 1. If shouldExecute returns false,
    // skipToGroupEnd skips the group.
    if (!$composer.shouldExecute(($changed & 3) != 2, $changed & 1)) {
      $composer.skipToGroupEnd();
    } else {
      if (ComposerKt.isTraceInProgress()) {
        // The trace key matches this lambda's key in ScaffoldSingletons.
        ComposerKt.traceEventStart(414328099, $changed, -1, "androidx.compose.material3.ComposableSingletons$ScaffoldKt.lambda$414328099.<anonymous> (Scaffold.kt:86)");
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
