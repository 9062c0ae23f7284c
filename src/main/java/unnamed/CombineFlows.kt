package unnamed

import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield

/**
 * The actual implementation of [combine].
 *
 * Runs each input flow in its own coroutine and sends its values, tagged with the flow's index, through a [Channel].
 * The transform is called once every flow has produced at least one value.
 */
@Suppress("UNCHECKED_CAST")
internal suspend fun <R, T> combineInternal(
	flowCollector: FlowCollector<R>,
	flows: Array<out Flow<T>>,
	arrayFactory: () -> Array<T?>?,
	transform: suspend FlowCollector<R>.(Array<T>) -> Unit
) {
	coroutineScope {
		val size = flows.size
		if (size == 0) return@coroutineScope

		// Uninitialized marks flows with no value yet, so a flow that emits null still counts as
		// having delivered a value.
		val latestValues = Array<Any?>(size) { Uninitialized } // Storage for each flow's latest value

		// With a capacity equal to the flow count, each producer can usually buffer a value
		// without suspending.
		val indexedEvents = Channel<IndexedValue<Any?>>(capacity = size)

		// Tracks when it is time to close the data channel
		val remainingRunningFlows = AtomicInteger(size) // Number of remaining producer flows

		// For each flow launch a coroutine which sends its data to the channel
		for (i in 0 until size) {
			launch {
				try {
					flows[i].collect { value ->
						indexedEvents.send(IndexedValue(i, value))
						yield() // Gives the other flows a chance to emit
					}
				} finally {
					// This runs on normal end, failure or cancellation. The last producer to
					// finish closes the channel, which makes receiveCatching yield null and ends
					// the loop.
					if (remainingRunningFlows.decrementAndGet() == 0) indexedEvents.close()
				}
			}
		}

		// Entries start at 0 and currentRound starts at 1, so no flow counts as delivered in the
		// first round.
		val hasReceivedValueFromFlow = ByteArray(size) // Round in which each flow last delivered a value
		var notReceivedValueCount = size // No value from any flow received yet
		var currentRound: Byte = 1 // Imaginary round counter in which each flow only sends its value once per round

		// This loop will busy-spin for all non-suspended produced values. Suspending elsewhere will suspend the entire loop of course.
		while (true) {
			// Suspending slow-path, receive data from any flow.
			var intent = indexedEvents.receiveCatching().getOrNull() ?: break
			// Non-suspending fast path; drains values that are already in the channel.
			while (true) {
				val index = intent.index
				val previousValue = latestValues[index]
				latestValues[index] = intent.value
				// This counts down only on a flow's first value, so it reaches 0 exactly once.
				if (previousValue === Uninitialized) --notReceivedValueCount

				// Checks if this flow has already sent data this round
				if (hasReceivedValueFromFlow[index] == currentRound) break
				// A second value from the same flow in one round is already stored above but stops
				// the drain, so transform runs before more values of that flow are taken.
				hasReceivedValueFromFlow[index] = currentRound
				// tryReceive returns null both when the channel is empty and when it is closed.
				intent = indexedEvents.tryReceive().getOrNull() ?: break
			}
			// Values drained in one round produce a single transform call.
			if (notReceivedValueCount == 0) {
				val result = arrayFactory()
				// A null factory hands transform the live latestValues array, which later rounds
				// overwrite.
				if (result == null) {
					transform(flowCollector, latestValues as Array<T>)
				} else {
					(latestValues as Array<T>).copyInto(result)
					transform(flowCollector, result as Array<T>)
				}
			}

			// Manually rotates the round counter
			currentRound++
		}
	}
}
