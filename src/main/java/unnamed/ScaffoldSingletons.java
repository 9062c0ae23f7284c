/*
 * Holds the four default composable slot lambdas for scaffold content, top bar, snackbar and
 * floating button. Each one is wrapped once at class initialization by composableLambdaInstance,
 * with a fixed key and tracking disabled.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public final class ScaffoldSingletons {
   public static final ScaffoldSingletons INSTANCE = new ScaffoldSingletons();
   /**
    * Set by its field initializer, which runs before the static block assigns the other three
    * slots. Each key equals the trace key inside the wrapped lambda.
    */
   public static Function2 contentSlot = ComposableLambdaKt.composableLambdaInstance(-1514016380, false, ScaffoldContentLambda.INSTANCE);
   public static Function2 floatingButtonSlot;
   public static Function2 snackbarSlot;
   public static Function2 topBarSlot;

   static {
      snackbarSlot = ComposableLambdaKt.composableLambdaInstance(-39202156, false, ScaffoldSnackbarLambda.INSTANCE);
      topBarSlot = ComposableLambdaKt.composableLambdaInstance(1582488484, false, ScaffoldTopBarLambda.INSTANCE);
      floatingButtonSlot = ComposableLambdaKt.composableLambdaInstance(414328099, false, ScaffoldFloatingLambda.INSTANCE);
   }

   public final Function2 getContentSlot() {
      return contentSlot;
   }

   public final Function2 getFloatingButtonSlot() {
      return floatingButtonSlot;
   }

   public final Function2 getSnackbarSlot() {
      return snackbarSlot;
   }

   public final Function2 getTopBarSlot() {
      return topBarSlot;
   }
}
