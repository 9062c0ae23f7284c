/*
 * Assembles a ServiceComponent from eleven injected providers. The constructor and create only
 * store them, and each get call builds a new ServiceComponent. Five providers are cast to concrete
 * module or provider types and asked through provide() or their own get(). The other six are read
 * through InstanceProvider.get and cast to the constructor's parameter types.
 */
package unnamed;

public final class ElevenArgProvider implements InstanceFactory {
    /**
     * The fields keep the constructor's parameter order. The two shouldInterceptRequest providers
     * feed different slots: the first supplies a RequestInterceptionPolicy and the second a
     * RequestFilter.
     */
    public final InstanceProvider RequestInterceptorProvider;
    public final InstanceProvider ExceptionParserProvider;
    public final InstanceProvider QueueAdapterFactoryProvider;
    public final InstanceProvider shouldInterceptRequestProvider;
    public final InstanceProvider ContentDataSetProvider;
    public final InstanceProvider databaseAdapterFactoryProvider;
    public final InstanceProvider shouldInterceptRequestProvider2;
    public final InstanceProvider enableLoggingProvider;
    public final InstanceProvider DatabaseImplProvider;
    public final InstanceProvider launchSettingsControllerProvider;
    public final InstanceProvider buildLaunchSettingsFromCacheProvider;

    public ElevenArgProvider(InstanceProvider requestInterceptor, InstanceProvider exceptionParser, InstanceProvider queueAdapterFactory, InstanceProvider shouldInterceptRequest, InstanceProvider contentDataSet, InstanceProvider databaseAdapterFactory, InstanceProvider shouldInterceptRequest2, InstanceProvider enableLogging, InstanceProvider databaseImpl, InstanceProvider launchSettingsController, InstanceProvider buildLaunchSettingsFromCache) {
        this.RequestInterceptorProvider = requestInterceptor;
        this.ExceptionParserProvider = exceptionParser;
        this.QueueAdapterFactoryProvider = queueAdapterFactory;
        this.shouldInterceptRequestProvider = shouldInterceptRequest;
        this.ContentDataSetProvider = contentDataSet;
        this.databaseAdapterFactoryProvider = databaseAdapterFactory;
        this.shouldInterceptRequestProvider2 = shouldInterceptRequest2;
        this.enableLoggingProvider = enableLogging;
        this.DatabaseImplProvider = databaseImpl;
        this.launchSettingsControllerProvider = launchSettingsController;
        this.buildLaunchSettingsFromCacheProvider = buildLaunchSettingsFromCache;
    }

    /**
     * Static factory that matches the constructor, with the same parameter order.
     */
    public static ElevenArgProvider create(InstanceProvider requestInterceptor, InstanceProvider exceptionParser, InstanceProvider queueAdapterFactory, InstanceProvider shouldInterceptRequest, InstanceProvider contentDataSet, InstanceProvider databaseAdapterFactory, InstanceProvider shouldInterceptRequest2, InstanceProvider enableLogging, InstanceProvider databaseImpl, InstanceProvider launchSettingsController, InstanceProvider buildLaunchSettingsFromCache) {
        return new ElevenArgProvider(requestInterceptor, exceptionParser, queueAdapterFactory, shouldInterceptRequest, contentDataSet, databaseAdapterFactory, shouldInterceptRequest2, enableLogging, databaseImpl, launchSettingsController, buildLaunchSettingsFromCache);
    }

    @Override
    public final ServiceComponent get() {
        RequestInterceptorModule requestInterceptorModule = (RequestInterceptorModule) this.RequestInterceptorProvider;
        // The argument order must match the ServiceComponent constructor. The RequestInterceptor,
        // ExceptionParser, ContentDataSet, databaseAdapterFactory and enableLogging providers must
        // themselves be instances of the module or provider classes they are cast to, or get
        // throws ClassCastException. A provider placed in the wrong slot fails here, not when this
        // factory is constructed.
        return new ServiceComponent(requestInterceptorModule.provide(), ((ExceptionParserModule) this.ExceptionParserProvider).provide(), (QueueAdapterFactory) this.QueueAdapterFactoryProvider.get(), (RequestInterceptionPolicy) this.shouldInterceptRequestProvider.get(), ((AttachableModule) this.ContentDataSetProvider).provide(), ((DatabaseAdapterFactoryProvider) this.databaseAdapterFactoryProvider).get(), (RequestFilter) this.shouldInterceptRequestProvider2.get(), ((LoggingFlagProvider) this.enableLoggingProvider).get(), (DatabaseImpl) this.DatabaseImplProvider.get(), (LaunchSettingsController) this.launchSettingsControllerProvider.get(), (LaunchSettingsCache) this.buildLaunchSettingsFromCacheProvider.get());
    }
}
