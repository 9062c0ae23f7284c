package unnamed

/**
 * A [ListBuilder2] collecting [UInt] values into a [UIntArray] that is returned by [toArray].
 *
 * @param data initial data for the variable
 */
@OptIn(ExperimentalUnsignedTypes::class)
internal class IntListBuilder @PublishedApi internal constructor(data: UIntArray) : ListBuilder2() {
    override var size: Int = data.size
        private set

    private var data = data

    init {
        // Reserves at least 10 slots. The initial data already counts toward size.
        ensureCapacity(10)
    }

    // Guaranteed that `data` array has size >= minCapacity
    override fun ensureCapacity(minCapacity: Int) {
        if (data.size < minCapacity) {
            // Grows to the larger of minCapacity and double the current length.
            data = data.copyOf(minCapacity.coerceAtLeast(data.size * 2))
        }
    }

    /** Returns the collected data as [Any]. */
    override fun toArray(): Any {
        // Returns a copy trimmed to size, not the backing array.
        return copyData()
    }

    /**
     * Appends a value to the end of this builder.
     */
    @PublishedApi
    internal fun addInt(value: UInt) {
        ensureCapacity()
        data[size++] = value
    }

    fun copyData(): UIntArray {
        return data.copyOf(size)
    }
}
