/*
 * Turns two flows into one flow of transformed pairs. mergeCombined hands the work to the library
 * combine. combineLatestFlow builds its own Flow whose collect passes both flows and the shared
 * NullSupplier to combineInternal.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

public fun nullSupplier(): () -> Nothing? {
  return createNullSupplier()
}

public fun <T1, T2, R> mergeCombined(
  flow1: Flow<T1>,
  flow2: Flow<T2>,
  transform: suspend (T1, T2) -> R,
): Flow<R> {
  return combine(flow1, flow2, transform)
}

public fun <T1, T2, R> combineLatestFlow(
  flow1: Flow<T1>,
  flow2: Flow<T2>,
  transform: suspend (T1, T2) -> R,
): Flow<R> {
  return object : Flow<R> {
    override suspend fun collect(collector: FlowCollector<R>) {
      // Each round gets the latest value of both flows, in the order they were passed
      combineInternal(collector, arrayOf(flow1, flow2), nullSupplier()) {
        // These casts to type parameters are unchecked. Index 0 holds the value from flow1 and
        // index 1 the value from flow2, matching the arrayOf order.
        val results1 = it[0] as T1
        val results2 = it[1] as T2
        emit(transform(results1, results2))
      }
    }

  }
}

public fun createNullSupplier(): () -> Nothing? {
  return NullSupplier
}
