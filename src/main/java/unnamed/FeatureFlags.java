/*
 * Exposes one shared FeatureFlagState. Its enabled flag is a mutable static, true by default, and
 * isEnabled reads it.
 */
package unnamed;

public interface FeatureFlags {

   public static final class FeatureFlagState {

      public static final FeatureFlagState INSTANCE = new FeatureFlagState();
      public static boolean enabled = true;

      public final boolean isEnabled() {
         return FeatureFlagState.enabled;
      }

   }

   FeatureFlagState flagState = FeatureFlagState.INSTANCE;

}
