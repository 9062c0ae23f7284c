package unnamed

@ih8
data class UpdateDynamicLocationResponse(
    val status: String,
    val locationTargetting: LocationTargeting
) {
    companion object {
        fun serializer(): gp4 = Serializer

        fun writeSelf(self: UpdateDynamicLocationResponse, output: s81, serialDesc: wg8) {
            output.n(serialDesc, 0, self.status)
            output.q(serialDesc, 1, LocationTargeting.Serializer, self.locationTargetting)
        }
    }

    object Serializer : ag3<UpdateDynamicLocationResponse> {
        override val descriptor: wg8 =
            ky6("dalvatia.network.notifications.UpdateDynamicLocationResponse", this, 2).apply {
                e("status", false)
                e("locationTargetting", false)
            }

        override fun serialize(encoder: hm2, value: UpdateDynamicLocationResponse) {
            val s = encoder.c(descriptor)
            writeSelf(value, s, descriptor)
            s.b(descriptor)
        }

        override fun deserialize(decoder: iy1): UpdateDynamicLocationResponse {
            val descriptor = this.descriptor

            var status: String? = null
            var locationTargetting: LocationTargeting? = null
            // Bit 0 marks status as read, bit 1 marks locationTargetting; both are needed.
            var bits = 0

            decoder.c(descriptor).apply {
                // On this path both fields are read in index order, so both bits are set at once.
                if (n()) {
                    status = g(descriptor, 0)
                    locationTargetting = z(descriptor, 1, LocationTargeting.Serializer, null)
                    bits = 0b11
                } else {
                    while (true) {
                        when (val index = w(descriptor)) {
                            0 -> {
                                status = g(descriptor, 0)
                                bits = bits or 0b01
                            }

                            1 -> {
                                // The value read so far is passed back in, so a repeated field
                                // builds on it.
                                val value = z(descriptor, 1, LocationTargeting.Serializer, locationTargetting)
                                locationTargetting = value
                                bits = bits or 0b010
                            }

                            -1 -> break
                            // Throws for an unexpected field index
                            else -> ue3.a(index)
                        }
                    }
                }
                b(descriptor)
            }

            // Throws when a required field was not read
            if ((bits and 0b11) != 0b11) {
                gy6.a(bits, 0b11, descriptor)
            }
            // The non-null assertions hold because the bit check above throws when a field is
            // missing.
            return UpdateDynamicLocationResponse(status!!, locationTargetting!!)
        }

        override fun childSerializers(): Array<gp4> {
            // The order must match the descriptor indices: 0 is status, 1 is locationTargetting.
            return arrayOf(
                x59,
                LocationTargeting.Serializer
            )
        }
    }
}
