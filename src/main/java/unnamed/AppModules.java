package unnamed;

import com.dalvatia.buienalarm.shared.SharedConfiguration;
import com.dalvatia.buienalarm.shared.analytics.AnalyticsManager;

import dalvatia.network.remoteconfig.RemoteConfig;

import java.util.List;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public abstract class AppModules {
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
   public static UnitValue declareAnalyticsModule(org.koin.core.module.Module module) {
      Function2 sinkDefinition = (scope, holder) -> provideAnalyticsSink((Scope) scope, (ParametersHolder) holder);
      RootScope.Registry registry = RootScope.REGISTRY;
      ScopeQualifier sinkQualifier = registry.rootQualifier();
      DefinitionKind singleton = DefinitionKind.Singleton;
      List sinkTypes = ListUtils.emptyList();
      DefinitionSpec sinkSpec = new DefinitionSpec(sinkQualifier, KotlinClasses.of(AnalyticsSink.class), null, sinkDefinition, singleton, sinkTypes, null, 64, null);
      SingleProvider sinkProvider = new SingleProvider(sinkSpec);
      module.g(sinkProvider);
      if (module.e()) {
         module.i(sinkProvider);
      }
      new DefinitionBinding(module, sinkProvider);
      Function2 managerDefinition = (scope, holder) -> provideAnalyticsManager((Scope) scope, (ParametersHolder) holder);
      ScopeQualifier managerQualifier = registry.rootQualifier();
      List managerTypes = ListUtils.emptyList();
      DefinitionSpec managerSpec = new DefinitionSpec(managerQualifier, KotlinClasses.of(AnalyticsManager.class), null, managerDefinition, singleton, managerTypes, null, 64, null);
      SingleProvider managerProvider = new SingleProvider(managerSpec);
      module.g(managerProvider);
      if (module.e()) {
         module.i(managerProvider);
      }
      new DefinitionBinding(module, managerProvider);
      Function2 repositoryDefinition = (scope, holder) -> provideAnalyticsRepository((Scope) scope, (ParametersHolder) holder);
      ScopeQualifier repositoryQualifier = registry.rootQualifier();
      DefinitionKind factory = DefinitionKind.Factory;
      List repositoryTypes = ListUtils.emptyList();
      DefinitionSpec repositorySpec = new DefinitionSpec(repositoryQualifier, KotlinClasses.of(AnalyticsRepository.class), null, repositoryDefinition, factory, repositoryTypes, null, 64, null);
      FactoryProvider repositoryProvider = new FactoryProvider(repositorySpec);
      module.g(repositoryProvider);
      new DefinitionBinding(module, repositoryProvider);
      return UnitValue.INSTANCE;
   }

   public static final AnalyticsSink provideAnalyticsSink(Scope scope, ParametersHolder holder) {
      AnalyticsSink sink = AnalyticsSink.PROVIDER.create();
      return sink;
   }

   public static final AnalyticsManager provideAnalyticsManager(Scope scope, ParametersHolder holder) {
      AnalyticsSink sink = (AnalyticsSink)scope.c(KotlinClasses.of(AnalyticsSink.class), null, null);
      return AnalyticsManagerFactory.create(sink);
   }


   public static final AnalyticsRepository provideAnalyticsRepository(Scope scope, ParametersHolder holder) {
      AnalyticsRepository repository = new AnalyticsRepository((AnalyticsManager)scope.c(KotlinClasses.of(AnalyticsManager.class), null, null), (RemoteConfig)scope.c(KotlinClasses.of(RemoteConfig.class), null, null), (AnalyticsPreferences)scope.c(KotlinClasses.of(AnalyticsPreferences.class), null, null));
      return repository;
   }

   public static final AppContainer createKoinConfig(final SharedConfiguration configuration) {
      return ApplicationBuilder.create(false, container -> configureApplication(configuration, (AppContainer) container));
   }

   public static UnitValue configureApplication(SharedConfiguration configuration, AppContainer container) {
      ContainerSetup.forConfiguration(configuration).invoke(container);
      container.registerModules(BaseModules.module(), repositoryModule(), CommonModules.module(), createAppModule(configuration), CoreModules.module(), ConfigModules.module(configuration), FeatureModules.module(), ServiceModules.module(), PlatformModules.module(), analyticsModule());
      return UnitValue.INSTANCE;
   }

   public static final org.koin.core.module.Module createAppModule(SharedConfiguration config) {
      return ModuleBuilder.createModule(false, module -> declareAppModule(config, (org.koin.core.module.Module) module), 1, null);
   }

   // Registers the application-wide singletons and the local service factory
   public static UnitValue declareAppModule(SharedConfiguration configuration, org.koin.core.module.Module module) {
      Function2 configurationDefinition = (scope, holder) -> provideConfiguration(configuration, (Scope) scope, (ParametersHolder) holder);
      RootScope.Registry registry = RootScope.REGISTRY;
      ScopeQualifier configurationQualifier = registry.rootQualifier();
      DefinitionKind singleton = DefinitionKind.Singleton;
      List configurationTypes = ListUtils.emptyList();
      DefinitionSpec configurationSpec = new DefinitionSpec(configurationQualifier, KotlinClasses.of(SharedConfiguration.class), null, configurationDefinition, singleton, configurationTypes, null, 64, null);
      SingleProvider configurationProvider = new SingleProvider(configurationSpec);
      module.g(configurationProvider);
      if (module.e()) {
         module.i(configurationProvider);
      }
      new DefinitionBinding(module, configurationProvider);
      Function2 deviceInfoDefinition = (scope, holder) -> provideDeviceInfo((Scope) scope, (ParametersHolder) holder);
      ScopeQualifier deviceInfoQualifier = registry.rootQualifier();
      List deviceInfoTypes = ListUtils.emptyList();
      DefinitionSpec deviceInfoSpec = new DefinitionSpec(deviceInfoQualifier, KotlinClasses.of(DeviceInfo.class), null, deviceInfoDefinition, singleton, deviceInfoTypes, null, 64, null);
      SingleProvider deviceInfoProvider = new SingleProvider(deviceInfoSpec);
      module.g(deviceInfoProvider);
      if (module.e()) {
         module.i(deviceInfoProvider);
      }
      new DefinitionBinding(module, deviceInfoProvider);
      Function2 remoteConfigDefinition = (scope, holder) -> provideRemoteConfig((Scope) scope, (ParametersHolder) holder);
      ScopeQualifier remoteConfigQualifier = registry.rootQualifier();
      List remoteConfigTypes = ListUtils.emptyList();
      DefinitionSpec remoteConfigSpec = new DefinitionSpec(remoteConfigQualifier, KotlinClasses.of(RemoteConfig.class), null, remoteConfigDefinition, singleton, remoteConfigTypes, null, 64, null);
      SingleProvider remoteConfigProvider = new SingleProvider(remoteConfigSpec);
      module.g(remoteConfigProvider);
      if (module.e()) {
         module.i(remoteConfigProvider);
      }
      new DefinitionBinding(module, remoteConfigProvider);
      LocalServiceFactory serviceFactory = new LocalServiceFactory();
      ScopeQualifier serviceQualifier = registry.rootQualifier();
      DefinitionKind factory = DefinitionKind.Factory;
      List serviceTypes = ListUtils.emptyList();
      DefinitionSpec serviceSpec = new DefinitionSpec(serviceQualifier, KotlinClasses.of(LocalService.class), null, serviceFactory, factory, serviceTypes, null, 64, null);
      FactoryProvider serviceProvider = new FactoryProvider(serviceSpec);
      module.g(serviceProvider);
      DefinitionOptions.apply(new DefinitionBinding(module, serviceProvider), null);
      Function2 loggerDefinition = (scope, holder) -> provideNetworkClient(configuration, (Scope) scope, (ParametersHolder) holder);
      ScopeQualifier loggerQualifier = registry.rootQualifier();
      List loggerTypes = ListUtils.emptyList();
      DefinitionSpec loggerSpec = new DefinitionSpec(loggerQualifier, KotlinClasses.of(Logger2.class), null, loggerDefinition, singleton, loggerTypes, null, 64, null);
      SingleProvider loggerProvider = new SingleProvider(loggerSpec);
      module.g(loggerProvider);
      if (module.e()) {
         module.i(loggerProvider);
      }
      new DefinitionBinding(module, loggerProvider);
      Function2 scopeDefinition = (scope, holder) -> provideCoroutineScope((Scope) scope, (ParametersHolder) holder);
      ScopeQualifier scopeQualifier = registry.rootQualifier();
      List scopeTypes = ListUtils.emptyList();
      DefinitionSpec scopeSpec = new DefinitionSpec(scopeQualifier, KotlinClasses.of(CoroutineScope.class), null, scopeDefinition, singleton, scopeTypes, null, 64, null);
      SingleProvider scopeProvider = new SingleProvider(scopeSpec);
      module.g(scopeProvider);
      if (module.e()) {
         module.i(scopeProvider);
      }
      new DefinitionBinding(module, scopeProvider);
      Function2 dispatchersDefinition = (scope, holder) -> provideAppDispatchers((Scope) scope, (ParametersHolder) holder);
      ScopeQualifier dispatchersQualifier = registry.rootQualifier();
      List dispatchersTypes = ListUtils.emptyList();
      DefinitionSpec dispatchersSpec = new DefinitionSpec(dispatchersQualifier, KotlinClasses.of(AppDispatchers.class), null, dispatchersDefinition, singleton, dispatchersTypes, null, 64, null);
      SingleProvider dispatchersProvider = new SingleProvider(dispatchersSpec);
      module.g(dispatchersProvider);
      if (module.e()) {
         module.i(dispatchersProvider);
      }
      new DefinitionBinding(module, dispatchersProvider);
      return UnitValue.INSTANCE;
   }

   public static final SharedConfiguration provideConfiguration(SharedConfiguration configuration, Scope scope, ParametersHolder holder) {
      return configuration;
   }

   public static final DeviceInfo provideDeviceInfo(Scope scope, ParametersHolder holder) {
      return DeviceInfoProvider.get();
   }

   public static final RemoteConfig provideRemoteConfig(Scope scope, ParametersHolder holder) {
      return RemoteConfigs.get();
   }

   public static final CoroutineScope provideCoroutineScope(Scope scope, ParametersHolder holder) {
      return AppScopes.create();
   }

   public static final AppDispatchers provideAppDispatchers(Scope scope, ParametersHolder holder) {
      return AppDispatchers.Standard.INSTANCE;
   }

   public static final org.koin.core.module.Module repositoryModule() {
      return ModuleBuilder.createModule(false, module -> declareRepositoryModule((org.koin.core.module.Module) module), 1, null);
   }

   public static UnitValue declareRepositoryModule(org.koin.core.module.Module module) {
      DataRepositoryFactory repositoryFactory = new DataRepositoryFactory();
      ScopeQualifier qualifier = RootScope.REGISTRY.rootQualifier();
      DefinitionKind factory = DefinitionKind.Factory;
      List secondaryTypes = ListUtils.emptyList();
      DefinitionSpec spec = new DefinitionSpec(qualifier, KotlinClasses.of(DataRepository.class), null, repositoryFactory, factory, secondaryTypes, null, 64, null);
      FactoryProvider provider = new FactoryProvider(spec);
      module.g(provider);
      DefinitionOptions.apply(new DefinitionBinding(module, provider), null);
      return UnitValue.INSTANCE;
   }
}
