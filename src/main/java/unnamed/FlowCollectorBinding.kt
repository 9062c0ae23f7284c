/*
 * Adapts a FlowCollectorService so its calls can cross a service bridge. Outbound calls go through
 * an OutboundCaller, which picks the function by index. Inbound calls are dispatched by two
 * ServiceFunction objects that cast the target and call it. createFunctions decides that index
 * order, so it must stay in step with the indices CollectorImpl passes. The first entry of
 * functions serializes every emitted value.
 */
package unnamed

public class FlowCollectorBinding(
    public override val functions: List<ValueSerializer>,
    public override val bindingName: String,
) : ServiceAdapter(), ValueSerializer {
    override val interfaceName: String = "FlowZiplineCollector"

    override fun createFunctions(serializationModule: SerializationModule): List<ServiceFunction> {
        // The value serializer is taken from position 0, so an empty functions list throws
        // IndexOutOfBoundsException here.
        val delegate: ValueSerializer = functions[0]
        val resultSerializer = UnitResultSerializer
        val resultSerializers = listOf<ValueSerializer>(resultSerializer)
        val callbackSerializer = SuspendCallbackSerializer(
            resultSerializers,
            genericSerialName("app.cash.zipline.internal.bridge.SuspendCallback", resultSerializers)
        )
        // Emit must stay at index 0 and close at index 1, because CollectorImpl calls them by
        // those numbers.
        return listOf(
            FlowCollectorBinding.EmitFunction(listOf(delegate),
                resultSerializer, callbackSerializer),
            FlowCollectorBinding.CloseFunction(listOf(), resultSerializer),
        )
    }

    override fun newCollector(outboundCaller: OutboundCaller): FlowCollectorService = CollectorImpl(outboundCaller)

    private class CollectorImpl(
        val outbound: OutboundCaller,
    ) : FlowCollectorService {
        // The single value is wrapped in an array as the argument list, and the call suspends
        // until the other side replies.
        override suspend fun emit(value: Any?) = outbound.callSuspending(
            this,
            0,
            arrayOf(value)
        ) as Unit

        override fun close() {
            outbound.call(this, 1) as Unit
        }
    }

    internal class EmitFunction(
        functions: List<ValueSerializer>,
        resultSerializer: ValueSerializer,
        callbackSerializer: ValueSerializer,
    ) : SuspendingServiceFunction(
        "onkYO9kU",
        "suspend fun emit(T): kotlin.Unit",
        functions,
        resultSerializer,
        callbackSerializer
    ) {
        /**
         * The bridged instance is cast, so an object that is not a FlowCollectorService throws
         * ClassCastException.
         */
        override suspend fun invoke(instance: BridgedService, args: List<Any?>) =
            invokeEmit(instance as FlowCollectorService, args)

        private suspend fun invokeEmit(instance: FlowCollectorService, args: List<Any?>) = instance.emit(
            args[0],
        )
    }

    internal class CloseFunction(
        functions: List<ValueSerializer>,
        resultSerializer: ValueSerializer,
    ) : ReturningServiceFunction(
        "moYx+T3e",
        "fun close(): kotlin.Unit",
        functions,
        resultSerializer
    ) {
        override fun invoke(instance: BridgedService, args: List<Any?>) =
            invokeClose(instance as FlowCollectorService, args)

        /**
         * args is ignored because close takes no parameters.
         */
        private fun invokeClose(instance: FlowCollectorService, args: List<Any?>) = instance.close()
    }
}
