/*
 * Builds one ModuleConfig at class load from the DEFAULT builder, with its options enabled.
 * configure and enableSetting are the nested builder callbacks, and getConfiguredModule returns
 * the stored result.
 */
package unnamed;

import kotlin.Unit;

public abstract class ModuleConfigurator {
   public static final ModuleConfig configuredModule = ModuleConfigs.DEFAULT.build(builder -> configure((ModuleConfigBuilder) builder));

   public static Unit configure(ModuleConfigBuilder builder) {
      builder.getClass();
      builder.options(options -> enableSetting((ModuleOptions.Builder) options));
      return Unit.INSTANCE;
   }

   public static final Unit enableSetting(ModuleOptions.Builder options) {
      options.getClass();
      options.setEnabled(true);
      return Unit.INSTANCE;
   }

   public static final ModuleConfig getConfiguredModule() {
      return configuredModule;
   }
}
