/*
 * Feature module named "consent" that registers factories for the consent and billing components
 * with a dependency registry. registerComponents binds each type to a lambda that builds it from a
 * DependencyScope, fetching that type's own dependencies from the scope. Only the ConsentStore and
 * ConsentService factories also capture the module's ConsentConfig. The first five bindings pass
 * false to bind and the last three pass true. Those last three factories also start their objects
 * (enable, start, connect) while building them. The providers list names CORE as the module's only
 * dependency.
 */
package unnamed;

import dalvatia.network.billing.IAPClient;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Reflection;

public final class ConsentModule extends FeatureModule {
    /**
     * One-element list; getProviders returns this same instance on every call.
     */
    public final List providers = SingletonLists.of(ModuleDependencies.CORE);
    public final ConsentConfig config;

    @Override
    public ConsentConfig getConfig() {
        return this.config;
    }

    @Override
    public List getProviders() {
        return this.providers;
    }

    /**
     * Convenience constructor that wraps the two strings into a ConsentConfig.
     */
    public ConsentModule(String str, String str2) {
        this(new ConsentConfig(str, str2));
    }

    public ConsentModule(ConsentConfig consentConfig) {
        super("consent");
        this.config = consentConfig;
    }

    @Override
    public void register(DependencyRegistry registry, Object config) {
        // The config is cast to ConsentConfig, so passing any other type throws
        // ClassCastException.
        registerComponents(registry, (ConsentConfig) config);
    }

    public void registerComponents(final DependencyRegistry registry, final ConsentConfig config) {
        // Each binding holds a lambda, so an object is only built when its factory is invoked with
        // a scope, not at registration time.
        Function1 sdkFactory = scope -> provideRemoteConfig$lambda$0((DependencyScope) scope);
        registry.bind(Reflection.getOrCreateKotlinClass(ConsentSdk.class), false, sdkFactory);
        Function1 apiFactory = scope -> provideConsentApi$lambda$0((DependencyScope) scope);
        registry.bind(Reflection.getOrCreateKotlinClass(ConsentApi.class), false, apiFactory);
        Function1 billingClientFactory = scope -> provideBillingClient$lambda$0((DependencyScope) scope);
        registry.bind(Reflection.getOrCreateKotlinClass(BillingGateway.class), false, billingClientFactory);
        Function1 storeFactory = scope -> provideConsentStore$lambda$0(config, (DependencyScope) scope);
        registry.bind(Reflection.getOrCreateKotlinClass(ConsentStore.class), false, storeFactory);
        Function1 cacheFactory = scope -> provideConsentCache$lambda$0((DependencyScope) scope);
        registry.bind(Reflection.getOrCreateKotlinClass(ConsentCache.class), false, cacheFactory);
        Function1 serviceFactory = scope -> provideConsentService$lambda$0(config, (DependencyScope) scope);
        registry.bind(Reflection.getOrCreateKotlinClass(ConsentService.class), true, serviceFactory);
        Function1 managerFactory = scope -> provideConsentManager$lambda$0((DependencyScope) scope);
        registry.bind(Reflection.getOrCreateKotlinClass(ConsentManager.class), true, managerFactory);
        Function1 billingServiceFactory = scope -> provideBillingService$lambda$0((DependencyScope) scope);
        registry.bind(Reflection.getOrCreateKotlinClass(BillingService.class), true, billingServiceFactory);
    }

    public static ConsentSdk provideRemoteConfig$lambda$0(DependencyScope scope) {
        return ConsentSdkProvider.get();
    }

    public static ConsentApi provideConsentApi$lambda$0(DependencyScope scope) {
        return new DefaultConsentApi(ApiClientProvider.get(),
                (ConsentSdk) scope.get(Reflection.getOrCreateKotlinClass(ConsentSdk.class)));
    }

    public static BillingGateway provideBillingClient$lambda$0(DependencyScope scope) {
        // The mask 6 (bits 2 and 4) selects defaults for the second and third arguments, so only
        // the IAPClient from the scope is supplied.
        return BillingGateways.create$default((IAPClient) scope.get(Reflection.getOrCreateKotlinClass(IAPClient.class)),
                null, null, 6, null);
    }

    public static ConsentStore provideConsentStore$lambda$0(ConsentConfig consentConfig, DependencyScope scope) {
        // The store key comes from the config's store options; the API is fetched from the scope.
        return new DefaultConsentStore(consentConfig.getStoreOptions().getKey(), null, null,
                (ConsentApi) scope.get(Reflection.getOrCreateKotlinClass(ConsentApi.class)), 6, null);
    }

    public static ConsentCache provideConsentCache$lambda$0(DependencyScope scope) {
        return new ConsentCache((BillingGateway) scope.get(Reflection.getOrCreateKotlinClass(BillingGateway.class)),
                (ConsentStore) scope.get(Reflection.getOrCreateKotlinClass(ConsentStore.class)));
    }

    public static ConsentService provideConsentService$lambda$0(ConsentConfig consentConfig, DependencyScope scope) {
        // The mask 64 selects the default for the seventh argument, the null after consentConfig.
        DefaultConsentService service = new DefaultConsentService(
            (ConsentApi) scope.get(Reflection.getOrCreateKotlinClass(ConsentApi.class)),
            (ConsentSdk) scope.get(Reflection.getOrCreateKotlinClass(ConsentSdk.class)),
            (BillingGateway) scope.get(Reflection.getOrCreateKotlinClass(BillingGateway.class)),
            (ConsentCache) scope.get(Reflection.getOrCreateKotlinClass(ConsentCache.class)),
            (ConsentStore) scope.get(Reflection.getOrCreateKotlinClass(ConsentStore.class)),
            consentConfig, null, 64, null);
        // Defaults from the config are applied first. enable then runs only when isEnabledOnStart
        // is true; otherwise the service is returned without enabling.
        service.applyDefaults(consentConfig.getDefaults());
        if (consentConfig.isEnabledOnStart()) {
            service.enable();
        }

        return service;
    }

    public static ConsentManager provideConsentManager$lambda$0(DependencyScope scope) {
        ConsentManager manager = new ConsentManager(
            (ConsentService) scope.get(Reflection.getOrCreateKotlinClass(ConsentService.class)),
            (EventTracker) scope.get(Reflection.getOrCreateKotlinClass(EventTracker.class)), null, 4, null);
        // start is called inside the factory, so the manager is already started when the factory
        // returns it.
        manager.start();
        return manager;
    }

    public static BillingService provideBillingService$lambda$0(DependencyScope scope) {
        BillingService service = new BillingService(
            (ConsentService) scope.get(Reflection.getOrCreateKotlinClass(ConsentService.class)),
            (EventTracker) scope.get(Reflection.getOrCreateKotlinClass(EventTracker.class)),
            (IAPClient) scope.get(Reflection.getOrCreateKotlinClass(IAPClient.class)),
                null, 0L, 24, null);
        // connect runs as part of building, so producing a BillingService through this factory
        // also starts its connection.
        service.connect();
        return service;
    }
}
