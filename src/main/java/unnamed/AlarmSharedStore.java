/*
 * A tagged logger, tag "RainAppShared", that starts with no writers; setEnabled swaps its writer
 * list between one platform log output and an empty list.
 */
package unnamed;

public final class AlarmSharedStore extends TaggedLogger {
   public static boolean enabled;
   public static final AlarmSharedStore instance = new AlarmSharedStore();

   public AlarmSharedStore() {
      super(LoggerConfigs.create(new LogOutput[0], null, 2, null), "RainAppShared");
   }

   public final void setEnabled(boolean enabled) {
      if (enabled) {
         this.getConfig().setWriters(SingletonListBuilders.of(PlatformLogOutputs.create(null, 1, null)));
      } else {
         this.getConfig().setWriters(ListBuilders.emptyList());
      }

      // Static, so it holds the value from the last call on any instance.
      AlarmSharedStore.enabled = enabled;
   }
}
