/*
 * Read-only table from names to lists of strings that copies a map into parallel arrays and finds
 * names through its own hash buckets, with optional case-insensitive matching. The constructor
 * fills keys and values in the input map's iteration order and links each index into a bucket
 * chain. findValues walks that chain for getAll, get and contains, while names, entries and
 * forEach replay the arrays in index order. Equality and hashing also depend on the case mode.
 */
package unnamed

public open class CaseInsensitiveStringValues internal constructor(
    private val ignoreCase: Boolean = false,
    map: Map<String, List<String>> = emptyMap()
) : StringValues {

    private companion object {
        /**
         * Uses the same 31-multiplier scheme as String.hashCode, but over lowercased characters,
         * so names that differ only in case hash alike and share a bucket.
         */
        private fun String.hashKeyIgnoreCase(): Int {
            var result = 0
            for (element in this) {
                result = 31 * result + element.lowercaseChar().code
            }
            return result
        }

        /**
         * Rounds mapSize up to a power of two by smearing the high bit of mapSize - 1, with a
         * floor of 4: 5 gives n=4, which smears to 7 and returns 8; 3 gives 3, which is raised to
         * 4.
         */
        private fun tableSizeFor(mapSize: Int): Int {
            val n = mapSize - 1
            var result = n or (n ushr 1)
            result = result or (result ushr 2)
            result = result or (result ushr 4)
            result = result or (result ushr 8)
            result = result or (result ushr 16)
            if (result < 4) {
                return 4
            }
            return result + 1
        }
    }


    private val size: Int
    private val keys: Array<String?>
    private val values: Array<List<String>?>
    /**
     * Holds the head index of each bucket's chain, or -1 when the bucket is empty.
     */
    private val buckets: IntArray
    /**
     * Holds, for each entry index, the next index in the same bucket, with -1 ending the chain.
     */
    private val chain: IntArray

    private fun hashOf(name: String): Int {
        if (!ignoreCase) {
            return name.hashCode()
        }
        // hash of the lowercased characters, computed without building a lowercased copy
        return name.hashKeyIgnoreCase()
    }

    init {
        if (map.isEmpty()) {
            size = 0
            keys = arrayOfNulls(0)
            values = arrayOfNulls(0)
            buckets = IntArray(0)
            chain = IntArray(0)
        } else {
            val normalizedMap = if (ignoreCase) {
                // with ignoreCase, the values of keys that end up in the same entry are merged
                val result = MapFactory.createMap<String, List<String>>()
                map.forEach { (name, value) ->
                    val prev = result[name]
                    if (prev != null) {
                        // Lists for names that the result map treats as one key are concatenated
                        // in input order.
                        result[name] = prev + value
                    } else {
                        result[name] = value
                    }
                }
                result
            } else {
                map
            }

            size = normalizedMap.size
            keys = arrayOfNulls(size)
            values = arrayOfNulls(size)
            val bucketsSize = tableSizeFor(size)
            buckets = IntArray(bucketsSize) { -1 }
            chain = IntArray(size) { -1 }

            normalizedMap.entries.forEachIndexed { i, (key, list) ->
                keys[i] = key
                // Element-by-element copy, so later changes to the caller's lists do not reach
                // this table.
                val copy = java.util.ArrayList<String>(list.size)
                for (j in list.indices) {
                    copy.add(list[j])
                }
                values[i] = copy

                val hash = hashOf(key)
                // Masking works because the bucket count is a power of two, and it gives a valid
                // index even for a negative hash.
                val index = hash and (bucketsSize - 1)
                // Pushes i onto the front of its bucket's chain, so lookups visit later entries of
                // a bucket first.
                chain[i] = buckets[index]
                buckets[index] = i
            }
        }
    }

    final override fun isCaseInsensitive(): Boolean = ignoreCase

    override fun isEmpty(): Boolean = size == 0

    override fun names(): Set<String> {
        if (size == 0) return emptySet()
        return LinkedHashSet<String>().apply {
            for (i in 0 until size) {
                add(keys[i]!!)
            }
        }
    }

    override fun entries(): Set<Map.Entry<String, List<String>>> {
        if (size == 0) return emptySet()
        return LinkedHashSet<Map.Entry<String, List<String>>>().apply {
            for (i in 0 until size) {
                add(Entry(keys[i]!!, values[i]!!))
            }
        }
    }

    private fun findValues(name: String): List<String>? {
        if (size == 0) return null

        val hash = hashOf(name)
        val mask = buckets.size - 1
        var current = buckets[hash and mask]

        while (current >= 0) {
            // Colliding names share a chain, so the name itself must still be compared, ignoring
            // case only when the table does.
            if (keys[current].equals(name, ignoreCase = ignoreCase)) {
                return values[current]
            }

            current = chain[current]
        }

        return null
    }

    override fun getAll(name: String): List<String>? = findValues(name)

    /**
     * Returns null both for an absent name and for a name stored with an empty list.
     */
    override operator fun get(name: String): String? = findValues(name)?.firstOrNull()

    /**
     * True for a present name even if its list is empty.
     */
    override operator fun contains(name: String): Boolean = findValues(name) != null

    override fun forEach(body: (String, List<String>) -> Unit) {
        for (i in 0 until size) {
            body(keys[i]!!, values[i]!!)
        }
    }

    // Read-only entry of a name and its values
    private class Entry(
        override val key: String,
        override val value: List<String>
    ) : Map.Entry<String, List<String>> {
        override fun equals(other: Any?): Boolean {
            return other is Map.Entry<*, *> && other.key == key && other.value == value
        }

        override fun hashCode(): Int {
            return key.hashCode() xor value.hashCode()
        }

        override fun toString(): String = "$key=$value"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StringValues) return false

        // Tables in different case modes never compare equal, even with identical entries.
        if (ignoreCase != other.isCaseInsensitive()) return false

        return entriesEquals(entries(), other.entries())
    }

    override fun hashCode(): Int {
        return entriesHashCode(entries(), ignoreCase.hashCode() * 31)
    }

    /**
     * case prints as true for a case-sensitive table.
     */
    override fun toString(): String = "StringValues(case=${!ignoreCase}) ${entries()}"
}
