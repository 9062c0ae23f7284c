/*
 * Serializes a ConsentFlow by wrapping it as a ConsentSource and passing it to the inner
 * serializer. Deserializing reverses this, wrapping the decoded ConsentSource back into a
 * ConsentFlow. The descriptor is taken straight from the inner serializer.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder

class FlowSerializer(private val serializer: KSerializer<ConsentSource>) : KSerializer<ConsentFlow> {
	override val descriptor: SerialDescriptor = serializer.descriptor

	override fun deserialize(decoder: Decoder): ConsentFlow =
		wrapSource(decoder.decodeSerializableValue(serializer))

	override fun serialize(encoder: Encoder, value: ConsentFlow) {
		encoder.encodeSerializableValue(serializer, wrapFlow(value))
	}

	private fun wrapSource(source: ConsentSource): ConsentFlow = StateFlowAdapter(source)
	private fun wrapFlow(flow: ConsentFlow): ConsentSource = SharedFlowAdapter(flow)

	/**
	 * Two instances are equal only when their inner serializers are equal, which keeps this
	 * consistent with hashCode.
	 */
	override fun equals(other: Any?): Boolean {
		return other is FlowSerializer && other.serializer == serializer
	}

	override fun hashCode(): Int = serializer.hashCode()
}
