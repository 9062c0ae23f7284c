/*
 * Turns three module objects into a set of linked providers. Builder gathers the modules, and
 * DaggerComponent creates one t97 provider per dependency in initialize, ending with mainProvider,
 * whose result a() returns as h03. The four nested provider classes read straight from the x8a
 * host module. The other providers come from factory calls on the app and storage modules and on
 * providers created earlier.
 */
package unnamed;

import android.app.Application;

import java.util.Map;

public abstract class ComponentHolder {
  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    public zr3 appModule;

    public li3 storageModule;

    public x8a hostModule;

    public Builder() {
    }

    /**
     * Only the storage module gets a fallback here. It has no setter, so it is either set through
     * its public field beforehand or becomes a new li3.
     */
    public nr build() {
      m27.a(appModule, zr3.class);
      if (storageModule == null) {
        storageModule = new li3();
      }
      m27.a(hostModule, x8a.class);
      return new DaggerComponent(appModule, storageModule, hostModule);
    }

    public Builder setAppModule(zr3 module) {
      appModule = (zr3) m27.b(module);
      return this;
    }

    public Builder setHostModule(x8a module) {
      hostModule = (x8a) m27.b(module);
      return this;
    }
  }

  public static final class DaggerComponent implements nr {
    public final DaggerComponent self = this;

    public t97 contextProvider;

    public t97 mapProvider;

    public t97 applicationProvider;

    public t97 storageProvider;

    public t97 cacheProvider;

    public t97 serviceProvider;

    public t97 dbProvider;

    public t97 dispatcherProvider;

    public t97 mainProvider;

    public DaggerComponent(zr3 appModuleParam, li3 storageModuleParam, x8a hostModuleParam) {

      initialize(appModuleParam, storageModuleParam, hostModuleParam);
    }

    @Override
    public h03 a() {
      // Each call asks mainProvider again; the cast throws ClassCastException if the result is not
      // an h03.
      return (h03) mainProvider.get();
    }

    /**
     * Providers are created in dependency order. storageProvider needs applicationProvider,
     * cacheProvider needs storageProvider, and mainProvider takes every other provider except
     * storageProvider. Moving a line above a provider it uses would pass a still-null field.
     */
    public final void initialize(final zr3 appModuleParam, final li3 storageModuleParam,
        final x8a hostModuleParam) {
      this.contextProvider = sc2.b(as3.a(appModuleParam));
      this.mapProvider = new MapProvider(hostModuleParam);
      this.applicationProvider = new ApplicationProvider(hostModuleParam);
      this.storageProvider = sc2.b(ni3.a(storageModuleParam, applicationProvider));
      this.cacheProvider = sc2.b(zw2.a(storageProvider));
      this.serviceProvider = new ServiceProvider(hostModuleParam);
      this.dbProvider = new DatabaseProvider(hostModuleParam);
      this.dispatcherProvider = sc2.b(xw2.a());
      this.mainProvider = sc2.b(l03.a(contextProvider, mapProvider, cacheProvider, gp7.a(),
          gp7.a(), serviceProvider, applicationProvider, dbProvider, dispatcherProvider));
    }

    /**
     * DatabaseProvider and the three classes after it each keep the host module and call one of
     * its methods on every get(): d() here, b() for ApplicationProvider, c() for MapProvider and
     * a() for ServiceProvider.
     */
    public static final class DatabaseProvider implements t97 {
      public final x8a module;

      public DatabaseProvider(x8a module) {
        this.module = module;
      }

      @Override
      public da0 get() {
        return (da0) m27.c(module.d());
      }
    }

    public static final class ApplicationProvider implements t97 {
      public final x8a module;

      public ApplicationProvider(x8a module) {
        this.module = module;
      }

      @Override
      public Application get() {
        return (Application) m27.c(module.b());
      }
    }

    public static final class MapProvider implements t97 {
      public final x8a module;

      public MapProvider(x8a module) {
        this.module = module;
      }

      @Override
      public Map get() {
        return (Map) m27.c(module.c());
      }
    }

    public static final class ServiceProvider implements t97 {
      public final x8a module;

      public ServiceProvider(x8a module) {
        this.module = module;
      }

      @Override
      public ax2 get() {
        return (ax2) m27.c(module.a());
      }
    }
  }
}
