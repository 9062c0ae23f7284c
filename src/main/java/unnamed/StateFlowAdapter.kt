/*
 * Turns a ConsentSource into a ConsentFlow. collect relays each value the source emits through a
 * channelFlow to the collector, and value reads the source's current value.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.channelFlow

internal class StateFlowAdapter(
	private val source: ConsentSource
) : ConsentFlow {
	override suspend fun collect(collector: FlowCollector<Any?>): Nothing {
		channelFlow {
			source.collect(object : Sink {
				override suspend fun emit(value: Any?) {
					this@channelFlow.send(value)
				}
			})
		}.collect(collector)
		// The source never completes normally
		throw IllegalStateException()
	}

	override val value: Any?
		get() = source.value
}
