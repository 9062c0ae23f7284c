/*
 * Declares ten feature flags, each bound to a fixed key and default value and created once when
 * the class initializes. Eight are boolean flags that default to false.
 * crashWithoutWriteResetCount and initWithoutWriteResetCount are long flags that default to -1.
 */
package unnamed;

public abstract class CrashLoopFlags {
   public static final FeatureFlag alwaysEnableCrashLoopCounter;
   public static final FeatureFlag crashLoopStatsSignal;
   public static final FeatureFlag crashWithoutFlagWriteCount;
   public static final FeatureFlag crashWithoutWriteResetCount;
   public static final FeatureFlag initWithoutFlagWriteCount;
   public static final FeatureFlag initWithoutWriteResetCount;
   public static final FeatureFlag resetAppSettings;
   public static final FeatureFlag resetCountsOnFailureService;
   public static final FeatureFlag resetCountsOnLocalFlagSave;
   public static final FeatureFlag resetCountsOnSuccessfulService;

   static {
      alwaysEnableCrashLoopCounter = FeatureFlag.booleanFlag("gads:always_enable_crash_loop_counter_v3:enabled", false);
      crashLoopStatsSignal = FeatureFlag.booleanFlag("gads:crash_loop_stats_signal_v3:enabled", false);
      // Despite the Count in its name, this is declared as a boolean flag, so it reads as true or
      // false.
      crashWithoutFlagWriteCount = FeatureFlag.booleanFlag("gads:crash_without_flag_write_count_v3:enabled", false);
      // This is a long flag among boolean neighbours, so callers must read it as a long; -1 is its
      // default.
      crashWithoutWriteResetCount = FeatureFlag.longFlag("gads:crash_without_write_reset_v3:count", -1L);
      initWithoutFlagWriteCount = FeatureFlag.booleanFlag("gads:init_without_flag_write_count_v3:enabled", false);
      initWithoutWriteResetCount = FeatureFlag.longFlag("gads:init_without_write_reset_v3:count", -1L);
      resetAppSettings = FeatureFlag.booleanFlag("gads:reset_app_settings_v3:enabled", false);
      resetCountsOnFailureService = FeatureFlag.booleanFlag("gads:reset_counts_on_failure_service_v3:enabled", false);
      resetCountsOnLocalFlagSave = FeatureFlag.booleanFlag("gads:reset_counts_on_local_flag_save_v3:enabled", false);
      resetCountsOnSuccessfulService = FeatureFlag.booleanFlag("gads:reset_counts_on_successful_service_v3:enabled", false);
   }
}
