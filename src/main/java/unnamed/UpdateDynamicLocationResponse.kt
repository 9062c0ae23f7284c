/*
 * Defines a response with a status string and a location targeting value, plus its
 * kotlinx.serialization serializer. serialize opens a structure and writes both elements in index
 * order through writeSelf. deserialize reads them either sequentially or by index, records each
 * one in a bit mask, and fails if either is missing.
 */
@file:OptIn(InternalSerializationApi::class)

package unnamed

import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.CompositeEncoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.internal.throwMissingFieldException

// Serialized by the hand-written Serializer below (the form the serialization plugin generates);
// kotlinx.serialization finds it through Companion.serializer().
data class UpdateDynamicLocationResponse(
    val status: String,
    val locationTargetting: LocationTargeting
) {
    companion object {
        fun serializer(): KSerializer<UpdateDynamicLocationResponse> = Serializer

        fun writeSelf(self: UpdateDynamicLocationResponse, output: CompositeEncoder, serialDesc: SerialDescriptor) {
            output.encodeStringElement(serialDesc, 0, self.status)
            // Index 1 is delegated to LocationTargeting.Serializer, so its nested fields follow
            // that serializer's layout.
            output.encodeSerializableElement(serialDesc, 1, LocationTargeting.Serializer, self.locationTargetting)
        }
    }

    object Serializer : GeneratedSerializer<UpdateDynamicLocationResponse> {
        override val descriptor: SerialDescriptor =
            buildClassSerialDescriptor("dalvatia.network.notifications.UpdateDynamicLocationResponse") {
                element("status", String.serializer().descriptor, isOptional = false)
                element("locationTargetting", LocationTargeting.Serializer.descriptor, isOptional = false)
            }

        override fun serialize(encoder: Encoder, value: UpdateDynamicLocationResponse) {
            val output = encoder.beginStructure(descriptor)
            writeSelf(value, output, descriptor)
            output.endStructure(descriptor)
        }

        override fun deserialize(decoder: Decoder): UpdateDynamicLocationResponse {
            val descriptor = this.descriptor

            var status: String? = null
            var locationTargetting: LocationTargeting? = null
            var bits = 0

            decoder.beginStructure(descriptor).apply {
                // A decoder returns true here when it guarantees elements arrive in declaration
                // order, so both are read at once and both bits are set together.
                if (decodeSequentially()) {
                    status = decodeStringElement(descriptor, 0)
                    locationTargetting = decodeSerializableElement(descriptor, 1, LocationTargeting.Serializer, null)
                    bits = 0b11
                } else {
                    while (true) {
                        when (val index = decodeElementIndex(descriptor)) {
                            0 -> {
                                status = decodeStringElement(descriptor, 0)
                                bits = bits or 0b01
                            }

                            1 -> {
                                // The previous value is passed in so that the decoder can merge a
                                // repeated field into it rather than starting over.
                                locationTargetting = decodeSerializableElement(descriptor, 1, LocationTargeting.Serializer, locationTargetting)
                                bits = bits or 0b010
                            }

                            -1 -> break
                            // Throws for an unexpected field index
                            else -> throw SerializationException("An unknown field for index $index")
                        }
                    }
                }
                endStructure(descriptor)
            }

            // Throws when a required field was not read
            if ((bits and 0b11) != 0b11) {
                // For example, input with only status leaves bits at 0b01, so the mask check fails
                // and the exception names locationTargetting as missing.
                throwMissingFieldException(bits, 0b11, descriptor)
            }
            // The non-null assertions hold because both bits are set only after their variables
            // have been assigned.
            return UpdateDynamicLocationResponse(status!!, locationTargetting!!)
        }

        /**
         * Element serializers in index order, matching the descriptor.
         */
        override fun childSerializers(): Array<KSerializer<*>> {
            return arrayOf(
                String.serializer(),
                LocationTargeting.Serializer
            )
        }
    }
}
