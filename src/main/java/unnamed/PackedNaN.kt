package unnamed

/**
 * Value class over a [Long] that packs the bit patterns of two [Float] values.
 */
@JvmInline
value class PackedFloats(val packedValue: Long) {
    /**
     * The low half is masked so that sign extension cannot overwrite the high half.
     */
    companion object {
        /** Both packed halves hold [Float.NaN]. */
        val Unspecified = PackedFloats(
            (Float.NaN.toRawBits().toLong() shl 32) or (Float.NaN.toRawBits().toLong() and 0xFFFFFFFFL)
        )
    }
}
