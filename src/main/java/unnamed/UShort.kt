/*
 * Unsigned 16-bit value stored in a Short. Comparison and text mask with 0xFFFF to read it as
 * unsigned.
 */
package unnamed

/**
 * An unsigned 16-bit integer (0 to 65535).
 */
@JvmInline
public value class UShort @PublishedApi internal constructor(@PublishedApi internal val data: Short) : Comparable<UShort> {
    public companion object

    /**
     * Short -1 masks to 65535, so it sorts above 1.
     */
    public override fun compareTo(other: UShort): Int = (data.toInt() and 0xFFFF).compareTo(other.data.toInt() and 0xFFFF)

    public override fun toString(): String = (data.toInt() and 0xFFFF).toString()
}
