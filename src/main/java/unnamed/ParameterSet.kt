/*
 * Wraps a read-only map of string keys to nullable values. Equality, hashing and toString come
 * straight from that map, and iteration yields key-value pairs. New instances come only from the
 * empty constructor or from a Builder, which copies the entries of an existing set and wraps a
 * fresh copy on build.
 */
package unnamed

public class ParameterSet private constructor(
    private val entries: Map<String, Any?>) : Iterable<Pair<String, Any?>> {

    public constructor() : this(emptyMap())

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other !is ParameterSet) return false

        return this.entries == other.entries
    }

    override fun hashCode(): Int {
        return entries.hashCode()
    }

    override fun toString(): String {
        return "Parameters(entries=$entries)"
    }

    public companion object {
        @JvmField
        public val EMPTY: ParameterSet = ParameterSet()
    }

    public fun isEmpty(): Boolean {
        return entries.isEmpty()
    }

    override fun iterator(): Iterator<Pair<String, Any?>> {
        // Builds a new list of pairs on each call, so iteration never hands out the map's own
        // entries.
        return entries.map { (key, value) -> key to value }.iterator()
    }

    public fun toLinkedMap(): Map<String, Any?> {
        // Each value is asserted non-null with !!, so a null entry throws NullPointerException
        // here. mapValues returns a LinkedHashMap that keeps entry order.
        return if(isEmpty()) emptyMap() else entries.mapValues { (_, value) -> value!! }
    }

    public fun toBuilder(): Builder {
        return Builder(this)
    }

    /**
     * A builder for [ParameterSet] instances.
     */
    public class Builder(parameters: ParameterSet) {
        /**
         * Copies the source entries, so building never changes the set the builder came from.
         */
        private val entries = parameters.entries.toMutableMap()

        public fun build(): ParameterSet {
            return ParameterSet(entries.toMap())
        }
    }
}
