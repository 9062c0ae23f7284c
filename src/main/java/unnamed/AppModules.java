/*
 * Builds the Koin dependency container for the app. createKoinConfig hands configureApplication to
 * ApplicationBuilder. That method applies ContainerSetup and then registers ten modules, three of
 * which come from methods of this class. Each declare method wraps provider methods in
 * BeanDefinitions on the root scope. Singletons go into a SingleInstanceFactory and per-request
 * types into a FactoryInstanceFactory, and each is then indexed by its class. Providers pull their
 * own dependencies back out of the Scope with get, so a type resolves only if some registered
 * module defines it. The SharedConfiguration passed in is captured once and reused by several
 * definitions.
 */
package unnamed;

import com.dalvatia.buienalarm.shared.SharedConfiguration;
import com.dalvatia.buienalarm.shared.analytics.AnalyticsManager;

import dalvatia.network.remoteconfig.RemoteConfig;

import java.util.List;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;
import org.koin.dsl.ModuleDSLKt;

public abstract class AppModules {
   /**
    * Returns the shared static AlarmSharedStore as the Logger2 singleton after setting its enabled
    * flag from the configuration's logging switch. Because the store is one static instance, this
    * flag is global and is not held per container.
    */
   public static final Logger2 provideNetworkClient(SharedConfiguration configuration, Scope scope, ParametersHolder holder) {
      AlarmSharedStore store = AlarmSharedStore.instance;
      store.setEnabled(configuration.isLoggingEnabled());
      return store;
   }

   // The analytics definitions are kept in Koin's Kotlin DSL (SharedAnalyticsModule.kt).
   public static final org.koin.core.module.Module analyticsModule() {
      return SharedAnalyticsModuleKt.sharedAnalyticsModule();
   }

   // Registers the analytics sink and manager as singletons and the analytics repository as a factory
   public static Unit declareAnalyticsModule(org.koin.core.module.Module module) {
      // Each definition lambda adapts Koin's untyped two-argument callback to a typed provider by
      // casting the scope and the parameters holder.
      Function2 sinkDefinition = (scope, holder) -> provideAnalyticsSink((Scope) scope, (ParametersHolder) holder);
      ScopeRegistry.Companion registry = ScopeRegistry.Companion;
      // The root scope qualifier makes the definition belong to the container's root scope rather
      // than to a named child scope.
      StringQualifier sinkQualifier = registry.getRootScopeQualifier();
      Kind singleton = Kind.Singleton;
      // An empty secondary type list binds the definition only to its own class, so a request for
      // a supertype or interface of AnalyticsSink will not find it.
      List sinkTypes = CollectionsKt.emptyList();
      BeanDefinition sinkSpec = new BeanDefinition(sinkQualifier, Reflection.getOrCreateKotlinClass(AnalyticsSink.class), null, sinkDefinition, singleton, sinkTypes);
      SingleInstanceFactory sinkProvider = new SingleInstanceFactory(sinkSpec);
      // Indexing registers the provider under its primary class. Without this step the definition
      // would exist but no get call could reach it.
      module.indexPrimaryType(sinkProvider);
      // Singletons are queued for eager creation only when the module was built with
      // createdAtStart set; otherwise they are created on first get.
      if (module.get_createdAtStart()) {
         module.prepareForCreationAtStart(sinkProvider);
      }
      // The KoinDefinition is only used to chain further options such as extra bindings, so
      // discarding it leaves the plain registration.
      new KoinDefinition(module, sinkProvider);
      Function2 managerDefinition = (scope, holder) -> provideAnalyticsManager((Scope) scope, (ParametersHolder) holder);
      StringQualifier managerQualifier = registry.getRootScopeQualifier();
      List managerTypes = CollectionsKt.emptyList();
      BeanDefinition managerSpec = new BeanDefinition(managerQualifier, Reflection.getOrCreateKotlinClass(AnalyticsManager.class), null, managerDefinition, singleton, managerTypes);
      SingleInstanceFactory managerProvider = new SingleInstanceFactory(managerSpec);
      module.indexPrimaryType(managerProvider);
      if (module.get_createdAtStart()) {
         module.prepareForCreationAtStart(managerProvider);
      }
      new KoinDefinition(module, managerProvider);
      Function2 repositoryDefinition = (scope, holder) -> provideAnalyticsRepository((Scope) scope, (ParametersHolder) holder);
      StringQualifier repositoryQualifier = registry.getRootScopeQualifier();
      // Factory kind gives every get its own new AnalyticsRepository, which is why this definition
      // has no created-at-start check.
      Kind factory = Kind.Factory;
      List repositoryTypes = CollectionsKt.emptyList();
      BeanDefinition repositorySpec = new BeanDefinition(repositoryQualifier, Reflection.getOrCreateKotlinClass(AnalyticsRepository.class), null, repositoryDefinition, factory, repositoryTypes);
      FactoryInstanceFactory repositoryProvider = new FactoryInstanceFactory(repositorySpec);
      module.indexPrimaryType(repositoryProvider);
      new KoinDefinition(module, repositoryProvider);
      return Unit.INSTANCE;
   }

   public static final AnalyticsSink provideAnalyticsSink(Scope scope, ParametersHolder holder) {
      AnalyticsSink sink = AnalyticsSink.PROVIDER.create();
      return sink;
   }

   public static final AnalyticsManager provideAnalyticsManager(Scope scope, ParametersHolder holder) {
      // Resolves the AnalyticsSink singleton registered above, so every manager built here writes
      // to the one shared sink.
      AnalyticsSink sink = (AnalyticsSink)scope.get(Reflection.getOrCreateKotlinClass(AnalyticsSink.class), null, null);
      return AnalyticsManagerFactory.create(sink);
   }


   public static final AnalyticsRepository provideAnalyticsRepository(Scope scope, ParametersHolder holder) {
      // Needs AnalyticsManager, RemoteConfig and AnalyticsPreferences. Each get fails at
      // resolution time if the container has no definition for that type, so the modules
      // registered together in configureApplication must supply all three.
      AnalyticsRepository repository = new AnalyticsRepository((AnalyticsManager)scope.get(Reflection.getOrCreateKotlinClass(AnalyticsManager.class), null, null), (RemoteConfig)scope.get(Reflection.getOrCreateKotlinClass(RemoteConfig.class), null, null), (AnalyticsPreferences)scope.get(Reflection.getOrCreateKotlinClass(AnalyticsPreferences.class), null, null));
      return repository;
   }

   public static final AppContainer createKoinConfig(final SharedConfiguration configuration) {
      // The lambda defers configuration until ApplicationBuilder invokes it with the container it
      // is building.
      return ApplicationBuilder.create(false, container -> configureApplication(configuration, (AppContainer) container));
   }

   public static Unit configureApplication(SharedConfiguration configuration, AppContainer container) {
      // Container-wide setup runs on the container before any module is registered with it.
      ContainerSetup.forConfiguration(configuration).invoke(container);
      // The same configuration object feeds both createAppModule and ConfigModules.module, so both
      // see the instance that is also exposed as the SharedConfiguration singleton.
      container.registerModules(BaseModules.module(), repositoryModule(), CommonModules.module(), createAppModule(configuration), CoreModules.module(), ConfigModules.module(configuration), FeatureModules.module(), ServiceModules.module(), PlatformModules.module(), analyticsModule());
      return Unit.INSTANCE;
   }

   public static final org.koin.core.module.Module createAppModule(SharedConfiguration config) {
      // The false argument is Koin's createdAtStart flag. With it unset, every
      // prepareForCreationAtStart branch in declareAppModule is skipped, and each singleton is
      // built lazily on its first get.
      return ModuleDSLKt.module(false, module -> declareAppModule(config, (org.koin.core.module.Module) module));
   }

   // Registers the application-wide singletons and the local service factory
   public static Unit declareAppModule(SharedConfiguration configuration, org.koin.core.module.Module module) {
      // The captured configuration is returned as is, so resolving SharedConfiguration yields the
      // very object passed to createKoinConfig.
      Function2 configurationDefinition = (scope, holder) -> provideConfiguration(configuration, (Scope) scope, (ParametersHolder) holder);
      ScopeRegistry.Companion registry = ScopeRegistry.Companion;
      StringQualifier configurationQualifier = registry.getRootScopeQualifier();
      Kind singleton = Kind.Singleton;
      List configurationTypes = CollectionsKt.emptyList();
      BeanDefinition configurationSpec = new BeanDefinition(configurationQualifier, Reflection.getOrCreateKotlinClass(SharedConfiguration.class), null, configurationDefinition, singleton, configurationTypes);
      SingleInstanceFactory configurationProvider = new SingleInstanceFactory(configurationSpec);
      module.indexPrimaryType(configurationProvider);
      if (module.get_createdAtStart()) {
         module.prepareForCreationAtStart(configurationProvider);
      }
      new KoinDefinition(module, configurationProvider);
      Function2 deviceInfoDefinition = (scope, holder) -> provideDeviceInfo((Scope) scope, (ParametersHolder) holder);
      StringQualifier deviceInfoQualifier = registry.getRootScopeQualifier();
      List deviceInfoTypes = CollectionsKt.emptyList();
      BeanDefinition deviceInfoSpec = new BeanDefinition(deviceInfoQualifier, Reflection.getOrCreateKotlinClass(DeviceInfo.class), null, deviceInfoDefinition, singleton, deviceInfoTypes);
      SingleInstanceFactory deviceInfoProvider = new SingleInstanceFactory(deviceInfoSpec);
      module.indexPrimaryType(deviceInfoProvider);
      if (module.get_createdAtStart()) {
         module.prepareForCreationAtStart(deviceInfoProvider);
      }
      new KoinDefinition(module, deviceInfoProvider);
      Function2 remoteConfigDefinition = (scope, holder) -> provideRemoteConfig((Scope) scope, (ParametersHolder) holder);
      StringQualifier remoteConfigQualifier = registry.getRootScopeQualifier();
      List remoteConfigTypes = CollectionsKt.emptyList();
      BeanDefinition remoteConfigSpec = new BeanDefinition(remoteConfigQualifier, Reflection.getOrCreateKotlinClass(RemoteConfig.class), null, remoteConfigDefinition, singleton, remoteConfigTypes);
      SingleInstanceFactory remoteConfigProvider = new SingleInstanceFactory(remoteConfigSpec);
      module.indexPrimaryType(remoteConfigProvider);
      if (module.get_createdAtStart()) {
         module.prepareForCreationAtStart(remoteConfigProvider);
      }
      new KoinDefinition(module, remoteConfigProvider);
      // A standalone Function2 instance fills the same role as the lambdas. Registered with
      // Factory kind, it produces a fresh LocalService on every get.
      LocalServiceFactory serviceFactory = new LocalServiceFactory();
      StringQualifier serviceQualifier = registry.getRootScopeQualifier();
      Kind factory = Kind.Factory;
      List serviceTypes = CollectionsKt.emptyList();
      BeanDefinition serviceSpec = new BeanDefinition(serviceQualifier, Reflection.getOrCreateKotlinClass(LocalService.class), null, serviceFactory, factory, serviceTypes);
      FactoryInstanceFactory serviceProvider = new FactoryInstanceFactory(serviceSpec);
      module.indexPrimaryType(serviceProvider);
      DefinitionOptions.apply(new KoinDefinition(module, serviceProvider), null);
      // Resolving Logger2 runs provideNetworkClient. As a side effect of that first resolution,
      // the static store's enabled flag is set from this configuration.
      Function2 loggerDefinition = (scope, holder) -> provideNetworkClient(configuration, (Scope) scope, (ParametersHolder) holder);
      StringQualifier loggerQualifier = registry.getRootScopeQualifier();
      List loggerTypes = CollectionsKt.emptyList();
      BeanDefinition loggerSpec = new BeanDefinition(loggerQualifier, Reflection.getOrCreateKotlinClass(Logger2.class), null, loggerDefinition, singleton, loggerTypes);
      SingleInstanceFactory loggerProvider = new SingleInstanceFactory(loggerSpec);
      module.indexPrimaryType(loggerProvider);
      if (module.get_createdAtStart()) {
         module.prepareForCreationAtStart(loggerProvider);
      }
      new KoinDefinition(module, loggerProvider);
      // As a singleton, AppScopes.create runs once per container and every consumer shares that
      // one CoroutineScope.
      Function2 scopeDefinition = (scope, holder) -> provideCoroutineScope((Scope) scope, (ParametersHolder) holder);
      StringQualifier scopeQualifier = registry.getRootScopeQualifier();
      List scopeTypes = CollectionsKt.emptyList();
      BeanDefinition scopeSpec = new BeanDefinition(scopeQualifier, Reflection.getOrCreateKotlinClass(CoroutineScope.class), null, scopeDefinition, singleton, scopeTypes);
      SingleInstanceFactory scopeProvider = new SingleInstanceFactory(scopeSpec);
      module.indexPrimaryType(scopeProvider);
      if (module.get_createdAtStart()) {
         module.prepareForCreationAtStart(scopeProvider);
      }
      new KoinDefinition(module, scopeProvider);
      Function2 dispatchersDefinition = (scope, holder) -> provideAppDispatchers((Scope) scope, (ParametersHolder) holder);
      StringQualifier dispatchersQualifier = registry.getRootScopeQualifier();
      List dispatchersTypes = CollectionsKt.emptyList();
      BeanDefinition dispatchersSpec = new BeanDefinition(dispatchersQualifier, Reflection.getOrCreateKotlinClass(AppDispatchers.class), null, dispatchersDefinition, singleton, dispatchersTypes);
      SingleInstanceFactory dispatchersProvider = new SingleInstanceFactory(dispatchersSpec);
      module.indexPrimaryType(dispatchersProvider);
      if (module.get_createdAtStart()) {
         module.prepareForCreationAtStart(dispatchersProvider);
      }
      new KoinDefinition(module, dispatchersProvider);
      return Unit.INSTANCE;
   }

   /**
    * Ignores the scope and parameters and hands back the captured configuration unchanged.
    */
   public static final SharedConfiguration provideConfiguration(SharedConfiguration configuration, Scope scope, ParametersHolder holder) {
      return configuration;
   }

   /**
    * Called once per container, since the definition is a singleton.
    */
   public static final DeviceInfo provideDeviceInfo(Scope scope, ParametersHolder holder) {
      return DeviceInfoProvider.get();
   }

   public static final RemoteConfig provideRemoteConfig(Scope scope, ParametersHolder holder) {
      return RemoteConfigs.get();
   }

   /**
    * Creates the scope that provideCoroutineScope's singleton registration shares across the
    * container.
    */
   public static final CoroutineScope provideCoroutineScope(Scope scope, ParametersHolder holder) {
      return AppScopes.create();
   }

   public static final AppDispatchers provideAppDispatchers(Scope scope, ParametersHolder holder) {
      // Always returns the same Standard constant, so the singleton wrapper adds no extra
      // instance.
      return AppDispatchers.Standard.INSTANCE;
   }

   public static final org.koin.core.module.Module repositoryModule() {
      // Built with createdAtStart unset, like the app module, though it only holds a factory.
      return ModuleDSLKt.module(false, module -> declareRepositoryModule((org.koin.core.module.Module) module));
   }

   public static Unit declareRepositoryModule(org.koin.core.module.Module module) {
      // Each get calls DataRepositoryFactory, which resolves a DataSource from the scope, so some
      // registered module must define DataSource.
      DataRepositoryFactory repositoryFactory = new DataRepositoryFactory();
      StringQualifier qualifier = ScopeRegistry.Companion.getRootScopeQualifier();
      Kind factory = Kind.Factory;
      List secondaryTypes = CollectionsKt.emptyList();
      BeanDefinition spec = new BeanDefinition(qualifier, Reflection.getOrCreateKotlinClass(DataRepository.class), null, repositoryFactory, factory, secondaryTypes);
      FactoryInstanceFactory provider = new FactoryInstanceFactory(spec);
      module.indexPrimaryType(provider);
      DefinitionOptions.apply(new KoinDefinition(module, provider), null);
      return Unit.INSTANCE;
   }
}
