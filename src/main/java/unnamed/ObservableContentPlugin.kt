/*
 * Inserts an ObservableContent phase into the pipeline. Its interceptor passes each ContentResult
 * subject, with the call context, to the configured handler and continues with whatever the
 * handler returns.
 */
package unnamed

/**
 * A hook that lets the configured handler replace [ContentResult] values passing through the pipeline.
 */
object ObservableContentPlugin : PluginHook<SuspendTriFunction, SuspendTriFunction> {

    override fun install(pipeline: Pipeline, configure: SuspendTriFunction) {
        pipeline.installObservableContent(configure)
    }

    fun Pipeline.installObservableContent(handler: SuspendTriFunction) {
        val phaseKey = PhaseKey("ObservableContent")

        pipeline()
            .insertPhase(RequestPhases.phases.basePhase(), phaseKey)

        pipeline()
            .intercept(phaseKey) {
                when (it) {
                    is ContentResult -> {
                        // A null result skips proceedWith, so the subject is not replaced.
                        // Subjects that are not ContentResult are also left alone.
                        val newContent = handler(this.context(), it)
                            ?: return@intercept

                        proceedWith(newContent)
                    }
                }
            }
    }
}
