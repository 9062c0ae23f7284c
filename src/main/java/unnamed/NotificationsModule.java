package unnamed;

import com.dalvatia.buienalarm.shared.analytics.AnalyticsManager;
import com.dalvatia.buienalarm.shared.notifications.IsDynamicLocationEnabledUseCase;
import com.dalvatia.buienalarm.shared.notifications.RegisterDeviceUseCase;
import com.dalvatia.buienalarm.shared.notifications.SendTestNotificationUseCase;
import com.dalvatia.buienalarm.shared.notifications.SubscribeNotificationsUseCase;
import com.dalvatia.buienalarm.shared.notifications.UnsubscribeNotificationsUseCase;
import com.dalvatia.buienalarm.shared.notifications.UpdateDynamicLocationUseCase;

import java.util.List;

import kotlin.jvm.functions.Function2;

import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public abstract class NotificationsModule {
  /**
   * Builds the dependency module, with defineDependencies as its body.
   */
  public static final Module createModule() {
    return ModuleBuilder.module(false, module -> defineDependencies((Module) module), 1, null);
  }

  /**
   * Each block builds a definition, registers it with module.g, then wraps it in ModuleDefinition.
   * Factory kinds give a new instance per lookup; only the hub and the repository are singletons.
   */
  public static UnitValue defineDependencies(Module module) {
    NotificationRepositoryFactory settingsDefinition = new NotificationRepositoryFactory();
    RootScopes.Companion rootScopes = RootScopes.Companion;
    ScopeQualifier settingsQualifier = rootScopes.getRootQualifier();
    DefinitionKind factoryKind = DefinitionKind.Factory;
    List settingsTypes = ListUtils.emptyList();
    // A factory, so every lookup creates a new NotificationSettingsStore.
    BeanDefinition settingsBean = new BeanDefinition(settingsQualifier, ClassReferences.kotlinClass(NotificationSettingsStore.class), null, settingsDefinition, factoryKind, settingsTypes, null, 64, null);
    FactoryInstanceProvider settingsFactory = new FactoryInstanceProvider(settingsBean);
    module.g(settingsFactory);
    // Also binds NotificationSettingsSource, so lookups by that type reach this same factory.
    DefinitionBindings.bind(DefinitionOptions.apply(new ModuleDefinition(module, settingsFactory), null), ClassReferences.kotlinClass(NotificationSettingsSource.class));

    Function2 hubDefinition = (scope, holder) -> provideNotificationHub((Scope) scope, (ParametersHolder) holder);
    ScopeQualifier hubQualifier = rootScopes.getRootQualifier();
    DefinitionKind singletonKind = DefinitionKind.Singleton;
    List hubTypes = ListUtils.emptyList();
    BeanDefinition hubBean = new BeanDefinition(hubQualifier, ClassReferences.kotlinClass(NotificationHub.class), null, hubDefinition, singletonKind, hubTypes, null, 64, null);
    SingleInstanceProvider hubSingle = new SingleInstanceProvider(hubBean);
    module.g(hubSingle);
    // Only the two singleton definitions get the extra module.i call when module.e() is true; the
    // factories never do.
    if (module.e()) {
      module.i(hubSingle);
    }

    // No secondary type is bound, so in this module the hub is found only as NotificationHub.
    new ModuleDefinition(module, hubSingle);

    Function2 repositoryDefinition = (scope, holder) -> provideNotificationRepository((Scope) scope, (ParametersHolder) holder);
    ScopeQualifier repositoryQualifier = rootScopes.getRootQualifier();
    List repositoryTypes = ListUtils.emptyList();
    // A singleton, so every use case below that resolves NotificationRepository shares one
    // instance.
    BeanDefinition repositoryBean = new BeanDefinition(repositoryQualifier, ClassReferences.kotlinClass(NotificationRepository.class), null, repositoryDefinition, singletonKind, repositoryTypes, null, 64, null);
    SingleInstanceProvider repositorySingle = new SingleInstanceProvider(repositoryBean);
    module.g(repositorySingle);
    if (module.e()) {
      module.i(repositorySingle);
    }

    new ModuleDefinition(module, repositorySingle);

    DynamicLocationFactory locationDefinition = new DynamicLocationFactory();
    ScopeQualifier locationQualifier = rootScopes.getRootQualifier();
    List locationTypes = ListUtils.emptyList();
    BeanDefinition locationBean = new BeanDefinition(locationQualifier, ClassReferences.kotlinClass(DynamicLocationStore.class), null, locationDefinition, factoryKind, locationTypes, null, 64, null);
    FactoryInstanceProvider locationFactory = new FactoryInstanceProvider(locationBean);
    module.g(locationFactory);
    // The use case built by provideSubscribeNotificationsUseCase resolves DynamicLocationReader,
    // and no other definition in this module supplies that type.
    DefinitionBindings.bind(DefinitionOptions.apply(new ModuleDefinition(module, locationFactory), null), ClassReferences.kotlinClass(DynamicLocationReader.class));

    Function2 registerDefinition = (scope, holder) -> provideRegisterDeviceUseCase((Scope) scope, (ParametersHolder) holder);
    ScopeQualifier registerQualifier = rootScopes.getRootQualifier();
    List registerTypes = ListUtils.emptyList();
    BeanDefinition registerBean = new BeanDefinition(registerQualifier, ClassReferences.kotlinClass(RegisterDeviceUseCase.class), null, registerDefinition, factoryKind, registerTypes, null, 64, null);
    FactoryInstanceProvider registerFactory = new FactoryInstanceProvider(registerBean);
    module.g(registerFactory);
    // The use cases are factories, so each lookup builds a new one around the shared repository.
    new ModuleDefinition(module, registerFactory);

    Function2 subscribeDefinition = (scope, holder) -> provideSubscribeNotificationsUseCase((Scope) scope, (ParametersHolder) holder);
    ScopeQualifier subscribeQualifier = rootScopes.getRootQualifier();
    List subscribeTypes = ListUtils.emptyList();
    BeanDefinition subscribeBean = new BeanDefinition(subscribeQualifier, ClassReferences.kotlinClass(SubscribeNotificationsUseCase.class), null, subscribeDefinition, factoryKind, subscribeTypes, null, 64, null);
    FactoryInstanceProvider subscribeFactory = new FactoryInstanceProvider(subscribeBean);
    module.g(subscribeFactory);
    new ModuleDefinition(module, subscribeFactory);

    Function2 unsubscribeDefinition = (scope, holder) -> provideUnsubscribeNotificationsUseCase((Scope) scope, (ParametersHolder) holder);
    ScopeQualifier unsubscribeQualifier = rootScopes.getRootQualifier();
    List unsubscribeTypes = ListUtils.emptyList();
    BeanDefinition unsubscribeBean = new BeanDefinition(unsubscribeQualifier, ClassReferences.kotlinClass(UnsubscribeNotificationsUseCase.class), null, unsubscribeDefinition, factoryKind, unsubscribeTypes, null, 64, null);
    FactoryInstanceProvider unsubscribeFactory = new FactoryInstanceProvider(unsubscribeBean);
    module.g(unsubscribeFactory);
    new ModuleDefinition(module, unsubscribeFactory);

    Function2 updateDefinition = (scope, holder) -> provideUpdateDynamicLocationUseCase((Scope) scope, (ParametersHolder) holder);
    ScopeQualifier updateQualifier = rootScopes.getRootQualifier();
    List updateTypes = ListUtils.emptyList();
    BeanDefinition updateBean = new BeanDefinition(updateQualifier, ClassReferences.kotlinClass(UpdateDynamicLocationUseCase.class), null, updateDefinition, factoryKind, updateTypes, null, 64, null);
    FactoryInstanceProvider updateFactory = new FactoryInstanceProvider(updateBean);
    module.g(updateFactory);
    new ModuleDefinition(module, updateFactory);

    Function2 testDefinition = (scope, holder) -> provideSendTestNotificationUseCase((Scope) scope, (ParametersHolder) holder);
    ScopeQualifier testQualifier = rootScopes.getRootQualifier();
    List testTypes = ListUtils.emptyList();
    BeanDefinition testBean = new BeanDefinition(testQualifier, ClassReferences.kotlinClass(SendTestNotificationUseCase.class), null, testDefinition, factoryKind, testTypes, null, 64, null);
    FactoryInstanceProvider testFactory = new FactoryInstanceProvider(testBean);
    module.g(testFactory);
    new ModuleDefinition(module, testFactory);

    Function2 enabledDefinition = (scope, holder) -> provideIsDynamicLocationEnabledUseCase((Scope) scope, (ParametersHolder) holder);
    ScopeQualifier enabledQualifier = rootScopes.getRootQualifier();
    List enabledTypes = ListUtils.emptyList();
    BeanDefinition enabledBean = new BeanDefinition(enabledQualifier, ClassReferences.kotlinClass(IsDynamicLocationEnabledUseCase.class), null, enabledDefinition, factoryKind, enabledTypes, null, 64, null);
    FactoryInstanceProvider enabledFactory = new FactoryInstanceProvider(enabledBean);
    module.g(enabledFactory);
    new ModuleDefinition(module, enabledFactory);
    return UnitValue.INSTANCE;
  }

  /**
   * Returns whatever NotificationHub.Companion.getInstance gives; scope and holder are unused.
   */
  public static final NotificationHub provideNotificationHub(Scope scope, ParametersHolder holder) {
    return NotificationHub.Companion.getInstance();
  }

  /**
   * Runs once per container because it is registered as a singleton.
   */
  public static final NotificationRepository provideNotificationRepository(Scope scope, ParametersHolder holder) {
    return new NotificationRepositoryImpl(NotificationApi.Companion.getInstance());
  }

  /**
   * Logger, AnalyticsManager, PermissionRequester and DatabaseProvider are not defined in this
   * module. They must come from another module in the same container, or resolution fails.
   */
  public static final RegisterDeviceUseCase provideRegisterDeviceUseCase(Scope scope, ParametersHolder holder) {
    return new RegisterDeviceUseCase((NotificationRepository)scope.c(ClassReferences.kotlinClass(NotificationRepository.class), null, null), (AnalyticsManager)scope.c(ClassReferences.kotlinClass(AnalyticsManager.class), null, null), (Logger)scope.c(ClassReferences.kotlinClass(Logger.class), null, null));
  }

  public static final SubscribeNotificationsUseCase provideSubscribeNotificationsUseCase(Scope scope, ParametersHolder holder) {
    return new SubscribeNotificationsUseCase((NotificationRepository)scope.c(ClassReferences.kotlinClass(NotificationRepository.class), null, null), (Logger)scope.c(ClassReferences.kotlinClass(Logger.class), null, null), (DynamicLocationReader)scope.c(ClassReferences.kotlinClass(DynamicLocationReader.class), null, null));
  }

  public static final UnsubscribeNotificationsUseCase provideUnsubscribeNotificationsUseCase(Scope scope, ParametersHolder holder) {
    return new UnsubscribeNotificationsUseCase((NotificationRepository)scope.c(ClassReferences.kotlinClass(NotificationRepository.class), null, null), (Logger)scope.c(ClassReferences.kotlinClass(Logger.class), null, null));
  }

  public static final UpdateDynamicLocationUseCase provideUpdateDynamicLocationUseCase(Scope scope, ParametersHolder holder) {
    return new UpdateDynamicLocationUseCase((NotificationRepository)scope.c(ClassReferences.kotlinClass(NotificationRepository.class), null, null), (Logger)scope.c(ClassReferences.kotlinClass(Logger.class), null, null));
  }

  public static final SendTestNotificationUseCase provideSendTestNotificationUseCase(Scope scope, ParametersHolder holder) {
    return new SendTestNotificationUseCase((NotificationRepository)scope.c(ClassReferences.kotlinClass(NotificationRepository.class), null, null), (PermissionRequester)scope.c(ClassReferences.kotlinClass(PermissionRequester.class), null, null), (Logger)scope.c(ClassReferences.kotlinClass(Logger.class), null, null));
  }

  public static final IsDynamicLocationEnabledUseCase provideIsDynamicLocationEnabledUseCase(Scope scope, ParametersHolder holder) {
    // Uses the same DatabaseProvider definition as DynamicLocationStore.
    return new IsDynamicLocationEnabledUseCase((DatabaseProvider)scope.c(ClassReferences.kotlinClass(DatabaseProvider.class), null, null));
  }
}
