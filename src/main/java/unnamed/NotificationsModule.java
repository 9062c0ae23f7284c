/*
 * Declares the Koin module for notifications: createModule builds it, and defineDependencies
 * registers ten root-scope definitions, two singletons and eight factories. Each definition's
 * lambda or factory class runs only when its type is looked up, and it resolves its own
 * dependencies from the calling scope at that moment. The repository singleton is shared by the
 * five notification use cases. The settings store and the location store are also exposed under
 * NotificationSettingsSource and DynamicLocationReader.
 */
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
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Reflection;
import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.dsl.DefinitionBindingKt;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;
import org.koin.dsl.ModuleDSLKt;

public abstract class NotificationsModule {
  /**
   * Passes false as createdAtStart, so defineDependencies sees get_createdAtStart() as false and
   * neither singleton is prepared for eager creation. The hub and the repository are built on
   * first lookup instead.
   */
  public static final Module createModule() {
    return ModuleDSLKt.module(false, module -> defineDependencies((Module) module));
  }

  /**
   * Each block builds a definition, registers it with module.indexPrimaryType, then wraps it in KoinDefinition.
   * Factory kinds give a new instance per lookup; only the hub and the repository are singletons.
   */
  public static Unit defineDependencies(Module module) {
    // Settings block: this is a factory, so every lookup of NotificationSettingsStore or
    // NotificationSettingsSource builds a new store through NotificationRepositoryFactory.create.
    NotificationRepositoryFactory settingsDefinition = new NotificationRepositoryFactory();
    // Read once and reused by every block. Each block takes the root scope qualifier, so all ten
    // definitions live in the root scope rather than in a named scope.
    ScopeRegistry.Companion rootScopes = ScopeRegistry.Companion;
    StringQualifier settingsQualifier = rootScopes.getRootScopeQualifier();
    Kind factoryKind = Kind.Factory;
    // Secondary types start out empty; NotificationSettingsSource is added afterwards by bind, not
    // through this list.
    List settingsTypes = CollectionsKt.emptyList();
    BeanDefinition settingsBean = new BeanDefinition(settingsQualifier, Reflection.getOrCreateKotlinClass(NotificationSettingsStore.class), null, settingsDefinition, factoryKind, settingsTypes);
    FactoryInstanceFactory settingsFactory = new FactoryInstanceFactory(settingsBean);
    module.indexPrimaryType(settingsFactory);
    // After this bind, resolving NotificationSettingsSource also runs this factory. Without it,
    // only NotificationSettingsStore would resolve from this definition.
    DefinitionBindingKt.bind(DefinitionOptions.apply(new KoinDefinition(module, settingsFactory), null), Reflection.getOrCreateKotlinClass(NotificationSettingsSource.class));

    // Hub block: the lambda delegates to provideNotificationHub. Because this is a singleton, the
    // SingleInstanceFactory keeps the first result for later lookups.
    Function2 hubDefinition = (scope, holder) -> provideNotificationHub((Scope) scope, (ParametersHolder) holder);
    StringQualifier hubQualifier = rootScopes.getRootScopeQualifier();
    Kind singletonKind = Kind.Singleton;
    List hubTypes = CollectionsKt.emptyList();
    BeanDefinition hubBean = new BeanDefinition(hubQualifier, Reflection.getOrCreateKotlinClass(NotificationHub.class), null, hubDefinition, singletonKind, hubTypes);
    SingleInstanceFactory hubSingle = new SingleInstanceFactory(hubBean);
    module.indexPrimaryType(hubSingle);
    // Only the two singleton definitions get the extra module.prepareForCreationAtStart call when module.get_createdAtStart() is true; the
    // factories never do.
    if (module.get_createdAtStart()) {
      module.prepareForCreationAtStart(hubSingle);
    }

    // No secondary type is bound, so the hub resolves only as NotificationHub.
    new KoinDefinition(module, hubSingle);

    // Repository block: it is registered as NotificationRepository, the type that every use case
    // below except the last one asks for, so they all receive the single instance held here.
    Function2 repositoryDefinition = (scope, holder) -> provideNotificationRepository((Scope) scope, (ParametersHolder) holder);
    StringQualifier repositoryQualifier = rootScopes.getRootScopeQualifier();
    List repositoryTypes = CollectionsKt.emptyList();
    BeanDefinition repositoryBean = new BeanDefinition(repositoryQualifier, Reflection.getOrCreateKotlinClass(NotificationRepository.class), null, repositoryDefinition, singletonKind, repositoryTypes);
    SingleInstanceFactory repositorySingle = new SingleInstanceFactory(repositoryBean);
    module.indexPrimaryType(repositorySingle);
    if (module.get_createdAtStart()) {
      module.prepareForCreationAtStart(repositorySingle);
    }

    new KoinDefinition(module, repositorySingle);

    // Location block: a factory over DynamicLocationFactory that gives a new DynamicLocationStore
    // on each lookup.
    DynamicLocationFactory locationDefinition = new DynamicLocationFactory();
    StringQualifier locationQualifier = rootScopes.getRootScopeQualifier();
    List locationTypes = CollectionsKt.emptyList();
    BeanDefinition locationBean = new BeanDefinition(locationQualifier, Reflection.getOrCreateKotlinClass(DynamicLocationStore.class), null, locationDefinition, factoryKind, locationTypes);
    FactoryInstanceFactory locationFactory = new FactoryInstanceFactory(locationBean);
    module.indexPrimaryType(locationFactory);
    // provideSubscribeNotificationsUseCase resolves DynamicLocationReader through this binding.
    // Without it, that use case could not get its third constructor argument from this module.
    DefinitionBindingKt.bind(DefinitionOptions.apply(new KoinDefinition(module, locationFactory), null), Reflection.getOrCreateKotlinClass(DynamicLocationReader.class));

    // The remaining six blocks share one shape: a use-case factory with its primary type only, no
    // eager start and no binding.
    Function2 registerDefinition = (scope, holder) -> provideRegisterDeviceUseCase((Scope) scope, (ParametersHolder) holder);
    StringQualifier registerQualifier = rootScopes.getRootScopeQualifier();
    List registerTypes = CollectionsKt.emptyList();
    BeanDefinition registerBean = new BeanDefinition(registerQualifier, Reflection.getOrCreateKotlinClass(RegisterDeviceUseCase.class), null, registerDefinition, factoryKind, registerTypes);
    FactoryInstanceFactory registerFactory = new FactoryInstanceFactory(registerBean);
    module.indexPrimaryType(registerFactory);
    new KoinDefinition(module, registerFactory);

    Function2 subscribeDefinition = (scope, holder) -> provideSubscribeNotificationsUseCase((Scope) scope, (ParametersHolder) holder);
    StringQualifier subscribeQualifier = rootScopes.getRootScopeQualifier();
    List subscribeTypes = CollectionsKt.emptyList();
    BeanDefinition subscribeBean = new BeanDefinition(subscribeQualifier, Reflection.getOrCreateKotlinClass(SubscribeNotificationsUseCase.class), null, subscribeDefinition, factoryKind, subscribeTypes);
    FactoryInstanceFactory subscribeFactory = new FactoryInstanceFactory(subscribeBean);
    module.indexPrimaryType(subscribeFactory);
    new KoinDefinition(module, subscribeFactory);

    Function2 unsubscribeDefinition = (scope, holder) -> provideUnsubscribeNotificationsUseCase((Scope) scope, (ParametersHolder) holder);
    StringQualifier unsubscribeQualifier = rootScopes.getRootScopeQualifier();
    List unsubscribeTypes = CollectionsKt.emptyList();
    BeanDefinition unsubscribeBean = new BeanDefinition(unsubscribeQualifier, Reflection.getOrCreateKotlinClass(UnsubscribeNotificationsUseCase.class), null, unsubscribeDefinition, factoryKind, unsubscribeTypes);
    FactoryInstanceFactory unsubscribeFactory = new FactoryInstanceFactory(unsubscribeBean);
    module.indexPrimaryType(unsubscribeFactory);
    new KoinDefinition(module, unsubscribeFactory);

    Function2 updateDefinition = (scope, holder) -> provideUpdateDynamicLocationUseCase((Scope) scope, (ParametersHolder) holder);
    StringQualifier updateQualifier = rootScopes.getRootScopeQualifier();
    List updateTypes = CollectionsKt.emptyList();
    BeanDefinition updateBean = new BeanDefinition(updateQualifier, Reflection.getOrCreateKotlinClass(UpdateDynamicLocationUseCase.class), null, updateDefinition, factoryKind, updateTypes);
    FactoryInstanceFactory updateFactory = new FactoryInstanceFactory(updateBean);
    module.indexPrimaryType(updateFactory);
    new KoinDefinition(module, updateFactory);

    Function2 testDefinition = (scope, holder) -> provideSendTestNotificationUseCase((Scope) scope, (ParametersHolder) holder);
    StringQualifier testQualifier = rootScopes.getRootScopeQualifier();
    List testTypes = CollectionsKt.emptyList();
    BeanDefinition testBean = new BeanDefinition(testQualifier, Reflection.getOrCreateKotlinClass(SendTestNotificationUseCase.class), null, testDefinition, factoryKind, testTypes);
    FactoryInstanceFactory testFactory = new FactoryInstanceFactory(testBean);
    module.indexPrimaryType(testFactory);
    new KoinDefinition(module, testFactory);

    Function2 enabledDefinition = (scope, holder) -> provideIsDynamicLocationEnabledUseCase((Scope) scope, (ParametersHolder) holder);
    StringQualifier enabledQualifier = rootScopes.getRootScopeQualifier();
    List enabledTypes = CollectionsKt.emptyList();
    BeanDefinition enabledBean = new BeanDefinition(enabledQualifier, Reflection.getOrCreateKotlinClass(IsDynamicLocationEnabledUseCase.class), null, enabledDefinition, factoryKind, enabledTypes);
    FactoryInstanceFactory enabledFactory = new FactoryInstanceFactory(enabledBean);
    module.indexPrimaryType(enabledFactory);
    new KoinDefinition(module, enabledFactory);
    // Returns Unit so the method fits the Kotlin module-declaration lambda that createModule
    // passes.
    return Unit.INSTANCE;
  }

  /**
   * Ignores scope and holder. The singleton definition caches the first instance that
   * NotificationHub.Companion.getInstance() returns.
   */
  public static final NotificationHub provideNotificationHub(Scope scope, ParametersHolder holder) {
    return NotificationHub.Companion.getInstance();
  }

  /**
   * Declared to return the NotificationRepository interface, but builds a
   * NotificationRepositoryImpl over NotificationApi.Companion.getInstance(). Both arguments are
   * unused.
   */
  public static final NotificationRepository provideNotificationRepository(Scope scope, ParametersHolder holder) {
    return new NotificationRepositoryImpl(NotificationApi.Companion.getInstance());
  }

  /**
   * Resolves NotificationRepository, AnalyticsManager and Logger from scope each time it builds a
   * use case. AnalyticsManager and Logger are not defined in this module, so they must already be
   * registered in the scope that performs the lookup.
   */
  public static final RegisterDeviceUseCase provideRegisterDeviceUseCase(Scope scope, ParametersHolder holder) {
    return new RegisterDeviceUseCase((NotificationRepository)scope.get(Reflection.getOrCreateKotlinClass(NotificationRepository.class), null, null), (AnalyticsManager)scope.get(Reflection.getOrCreateKotlinClass(AnalyticsManager.class), null, null), (Logger)scope.get(Reflection.getOrCreateKotlinClass(Logger.class), null, null));
  }

  /**
   * The DynamicLocationReader lookup goes through the location factory's binding, so each use case
   * instance gets its own newly built DynamicLocationStore.
   */
  public static final SubscribeNotificationsUseCase provideSubscribeNotificationsUseCase(Scope scope, ParametersHolder holder) {
    return new SubscribeNotificationsUseCase((NotificationRepository)scope.get(Reflection.getOrCreateKotlinClass(NotificationRepository.class), null, null), (Logger)scope.get(Reflection.getOrCreateKotlinClass(Logger.class), null, null), (DynamicLocationReader)scope.get(Reflection.getOrCreateKotlinClass(DynamicLocationReader.class), null, null));
  }

  /**
   * Takes the same repository and logger dependencies as the update use case below; only the
   * constructed type differs.
   */
  public static final UnsubscribeNotificationsUseCase provideUnsubscribeNotificationsUseCase(Scope scope, ParametersHolder holder) {
    return new UnsubscribeNotificationsUseCase((NotificationRepository)scope.get(Reflection.getOrCreateKotlinClass(NotificationRepository.class), null, null), (Logger)scope.get(Reflection.getOrCreateKotlinClass(Logger.class), null, null));
  }

  public static final UpdateDynamicLocationUseCase provideUpdateDynamicLocationUseCase(Scope scope, ParametersHolder holder) {
    return new UpdateDynamicLocationUseCase((NotificationRepository)scope.get(Reflection.getOrCreateKotlinClass(NotificationRepository.class), null, null), (Logger)scope.get(Reflection.getOrCreateKotlinClass(Logger.class), null, null));
  }

  /**
   * PermissionRequester is resolved only here; no other use case in this module needs it, and this
   * module does not define it.
   */
  public static final SendTestNotificationUseCase provideSendTestNotificationUseCase(Scope scope, ParametersHolder holder) {
    return new SendTestNotificationUseCase((NotificationRepository)scope.get(Reflection.getOrCreateKotlinClass(NotificationRepository.class), null, null), (PermissionRequester)scope.get(Reflection.getOrCreateKotlinClass(PermissionRequester.class), null, null), (Logger)scope.get(Reflection.getOrCreateKotlinClass(Logger.class), null, null));
  }

  /**
   * The only use case here that does not take NotificationRepository; its sole dependency is
   * DatabaseProvider.
   */
  public static final IsDynamicLocationEnabledUseCase provideIsDynamicLocationEnabledUseCase(Scope scope, ParametersHolder holder) {
    return new IsDynamicLocationEnabledUseCase((DatabaseProvider)scope.get(Reflection.getOrCreateKotlinClass(DatabaseProvider.class), null, null));
  }
}
