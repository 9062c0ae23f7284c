/*
 * Wires the providers that build an Engine from the parent component's providers, and exposes the
 * Engine through getEngine. The constructor builds the providers in dependency order: state feeds
 * the pipeline, and the pipeline, buffer and callback providers feed the engine. Reordering the
 * assignments would pass a still-null final field into a factory.
 */
package unnamed;

public final class ComponentImpl implements EngineComponent {

    public final ComponentImpl self = this;
    public final ParentComponent module;
    public final Provider2 stateProvider;
    public final Provider2 pipelineProvider;
    public final Provider2 bufferProvider;
    public final Provider2 callbackProvider;
    public final Provider2 engineProvider;

    public ComponentImpl(ParentComponent module) {
        this.module = module;
        // Wrapped with Scoped.of, like the pipeline, buffer and engine providers; the callback
        // provider is the only one that is not.
        stateProvider =
                Scoped.of(StateFactory.create());
        pipelineProvider =
                Scoped.of(
                        PipelineFactory.create(
                                module.scopeProvider,
                                module.configProvider,
                                module.settingsProvider,
                                stateProvider,
                                module.storageProvider,
                                module.clockProvider,
                                module.executorProvider,
                                PipelineDefaults.create()));
        bufferProvider =
                Scoped.of(BufferFactory.create());
        // CallbackProvider receives this component while the constructor is still running, before
        // engineProvider is assigned.
        callbackProvider =
                new CallbackProvider(this);
        engineProvider =
                Scoped.of(
                        EngineFactory.create(
                                module.configProvider,
                                pipelineProvider,
                                module.settingsProvider,
                                module.flagProvider,
                                bufferProvider,
                                callbackProvider,
                                module.executorProvider));
    }

    public final ParentComponent getModule() {
        return module;
    }

    public final ComponentImpl getSelf() {
        return self;
    }

    @Override
    public final Engine getEngine() {
        // Each call delegates to engineProvider and casts its result to Engine.
        return (Engine) engineProvider.get();
    }
}
