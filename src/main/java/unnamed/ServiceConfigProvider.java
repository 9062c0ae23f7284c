/*
 * Builds a ServiceConfig on every call to get(), reading a config source, a flag, a name, an
 * executor and a limit from the providers kept at construction. The file store and UUID store come
 * from their static factories instead. Each get() reads all its providers again, so one instance
 * can yield several configs. The seven constructor arguments must stay in the order that create()
 * passes them.
 */
package unnamed;

import java.util.concurrent.ScheduledExecutorService;

public final class ServiceConfigProvider implements InstanceFactory {
   public final Provider2 configSourceProvider;
   public final Provider2 flagProvider;
   public final Provider2 nameProvider;
   public final Provider2 executorProvider;
   public final Provider2 limitProvider;

   // The file store and UUID store providers are accepted but not kept; those values are created directly in get().
   public ServiceConfigProvider(Provider2 configSourceProvider, Provider2 flagProvider, Provider2 fileStoreProvider, Provider2 uuidStoreProvider, Provider2 nameProvider, Provider2 executorProvider, Provider2 limitProvider) {
      this.configSourceProvider = configSourceProvider;
      this.flagProvider = flagProvider;
      this.nameProvider = nameProvider;
      this.executorProvider = executorProvider;
      this.limitProvider = limitProvider;
   }

   /**
    * Static factory with the same argument order as the constructor, so it can be passed where a
    * factory method is expected.
    */
   public static ServiceConfigProvider create(Provider2 configSourceProvider, Provider2 flagProvider, Provider2 fileStoreProvider, Provider2 uuidStoreProvider, Provider2 nameProvider, Provider2 executorProvider, Provider2 limitProvider) {
      return new ServiceConfigProvider(configSourceProvider, flagProvider, fileStoreProvider, uuidStoreProvider, nameProvider, executorProvider, limitProvider);
   }

   @Override
   public final ServiceConfig get() {
      ConfigSource configSource = (ConfigSource)this.configSourceProvider.get();
      // Only the config source and executor use Provider2.get; the flag, name and limit providers
      // are cast to FlagProvider, NameProvider and LimitProvider, so any other Provider2 fails
      // here with ClassCastException.
      boolean flag = ((FlagProvider)this.flagProvider).get();
      FileStore fileStore = FileStoreFactory.create();
      UuidStore uuidStore = UuidStoreFactory.create();
      String name = ((NameProvider)this.nameProvider).getName();
      ScheduledExecutorService executor = (ScheduledExecutorService)this.executorProvider.get();
      int limit = ((LimitProvider)this.limitProvider).get();
      // The argument order must match ServiceConfig's constructor, since the flag and limit are
      // the only primitives and nothing else guards against a swap.
      return new ServiceConfig(configSource, flag, fileStore, uuidStore, name, executor, limit);
   }
}
