/*
 * Forwards a ConsentFlow's values and current value to a Sink, closing the sink however collection
 * ends.
 */
package unnamed

internal class SharedFlowAdapter(
	private val flow: ConsentFlow
) : ConsentSource {
	override suspend fun collect(sink: Sink) {
		try {
			flow.collect(sink::emit)
		} finally {
			sink.close()
		}
	}

	override val value: Any?
		get() = flow.value

	override fun toString(): String = flow.toString()
}
