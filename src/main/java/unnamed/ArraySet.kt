/*
 * Implements a mutable set of arbitrary, possibly null, elements in two parallel arrays, one
 * holding each element's hash code and one holding the element at the same index. Lookups go
 * through HashSetOps, and the bitwise complement of a negative result gives the slot where a
 * missing element belongs. add shifts later entries up to open that slot, and removeAt shifts them
 * down or copies them into smaller arrays. Each mutation compares the element count before and
 * after reallocating and calls ConcurrentModificationGuard.fail on a mismatch.
 */
package unnamed

/**
 * Set backed by parallel arrays of element hash codes and elements.
 */
@Suppress("UNCHECKED_CAST")
class ArraySet @JvmOverloads constructor(initialCapacity: Int = 0) :
    MutableCollection<Any?>, MutableSet<Any?> {

    /**
     * Hash code of each element, kept index-aligned with values; slots at or beyond size are spare
     * capacity.
     */
    internal var hashes: IntArray = EmptyArrays.INTS

    internal var values: Array<Any?> = EmptyArrays.OBJECTS

    /**
     * Number of live entries; only the first size slots of both arrays hold meaningful data.
     */
    override var size = 0
        private set

    init {
        if (initialCapacity > 0) {
            HashSetOps.allocateArrays(this, initialCapacity)
        }
    }

    fun toArray(): Array<Any?> = values.copyOfRange(0, size)

    fun valueAt(i: Int) = values[i]

    override fun add(element: Any?): Boolean {
        val oSize = count
        val hash: Int
        val searchIndex: Int

        if (element == null) {
            hash = 0
            searchIndex = HashSetOps.indexOfNull(this)
        } else {
            hash = element.hashCode()
            searchIndex = HashSetOps.indexOf(this, element, hash)
        }

        if (searchIndex >= 0) {
            return false
        }

        // A negative search result encodes the insertion point as its complement, so -3 becomes
        // index 2.
        val index = searchIndex.inv()

        // Grows only when full: from 8 or more entries by half again (8 becomes 12), from 4 to 7
        // entries up to 8, otherwise up to 4.
        if (oSize >= hashes.size) {
            val n = if (oSize >= 8) {
                oSize + (oSize shr 1)
            } else if (oSize >= 4) {
                8
            } else {
                4
            }

            val oHashes = hashes
            val oValues = values
            HashSetOps.allocateArrays(this, n)

            // allocateArrays replaces both arrays, so the count is checked again before the old
            // contents are copied across.
            if (oSize != count) {
                ConcurrentModificationGuard.fail()
                return false
            }

            if (hashes.isNotEmpty()) {
                oHashes.copyInto(destination = hashes, endIndex = oHashes.size)
                oValues.copyInto(destination = values, endIndex = oValues.size)
            }
        }

        // Moves the entries from index onward up one slot to open room, keeping both arrays
        // aligned.
        if (index < oSize) {
            hashes.copyInto(hashes, index + 1, index, oSize)
            values.copyInto(values, index + 1, index, oSize)
        }

        // A changed count, or an insertion point past the capacity, means the arrays no longer
        // match the earlier search result.
        if (oSize != count || index >= hashes.size) {
            ConcurrentModificationGuard.fail()
            return false
        }

        hashes[index] = hash
        values[index] = element
        size = count + 1

        return true
    }

    override fun addAll(elements: Collection<Any?>): Boolean {
        // Reserves room for every incoming element up front, so duplicates or existing members can
        // leave the arrays larger than needed.
        ensureCapacity(count + elements.size)

        var change = false

        for (element in elements) {
            change = change or add(element)
        }

        return change
    }

    override fun clear() {
        if (count != 0) {
            hashes = EmptyArrays.INTS
            values = EmptyArrays.OBJECTS
            size = 0
        }

        // After the reset the count is zero, so the guard is reached only if the count is somehow
        // still nonzero.
        if (count == 0) {
            return
        }

        ConcurrentModificationGuard.fail()
    }

    override fun contains(element: Any?) =
        indexOf(element) >= 0

    override fun containsAll(elements: Collection<Any?>): Boolean {
        for (element in elements) {
            if (!contains(element)) {
                return false
            }
        }
        return true
    }

    fun ensureCapacity(minimumCapacity: Int) {
        val oSize = count

        // Only ever grows, and only the first count entries are carried into the new arrays.
        if (hashes.size < minimumCapacity) {
            val oHashes = hashes
            val oValues = values
            HashSetOps.allocateArrays(this, minimumCapacity)

            if (count > 0) {
                oHashes.copyInto(destination = hashes, endIndex = count)
                oValues.copyInto(destination = values, endIndex = count)
            }
        }

        if (oSize == count) {
            return
        }

        ConcurrentModificationGuard.fail()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        // Equal to any Set of the same size that contains every element here; if the other set's
        // contains throws NullPointerException or ClassCastException, the result is false and the
        // exception is not passed on.
        if (other is Set<*>) {
            if (size != other.size) {
                return false
            }

            try {
                for (i in 0 until count) {
                    val obj = valueAt(i)
                    if (!(other as Set<Any?>).contains(obj)) {
                        return false
                    }
                }
            } catch (ignored: NullPointerException) {
                return false
            } catch (ignored: ClassCastException) {
                return false
            }
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        val hashes = hashes
        val s = count

        // Sum of the stored hash codes, with Int overflow wrapping; null contributes 0, matching
        // the hash stored for it in add, so the order of entries does not matter.
        var result = 0
        var i = 0

        while (i < s) {
            result += hashes[i]
            i++
        }

        return result
    }

    fun indexOf(element: Any?) =
        if (element == null) {
            HashSetOps.indexOfNull(this)
        } else {
            HashSetOps.indexOf(this, element, element.hashCode())
        }

    override fun isEmpty() =
        count <= 0

    override fun iterator(): MutableIterator<Any?> =
        ElementIterator()

    val count
        get() = size

    override fun remove(element: Any?): Boolean {
        val index = indexOf(element)

        return if (index >= 0) {
            removeAt(index)
            true
        } else {
            false
        }
    }

    override fun removeAll(elements: Collection<Any?>): Boolean {
        var change = false

        for (element in elements) {
            val status = remove(element)
            change = change or status
        }

        return change
    }

    override fun retainAll(elements: Collection<Any?>): Boolean {
        var change = false
        var i = count - 1

        // Walking from the last index down keeps the indices not yet visited stable when removeAt
        // shifts later entries down.
        while (-1 < i) {
            if (!elements.contains(values[i])) {
                removeAt(i)
                change = true
            }
            i--
        }

        return change
    }

    fun toArray(array: Array<Any?>): Array<Any?> {
        val arrayOfNulls = ArrayFactory.forSize(array, size) as Array<Any?>
        values.copyInto(arrayOfNulls, 0, 0, size)
        return arrayOfNulls
    }

    override fun toString(): String {
        if (isEmpty()) {
            return "{}"
        }

        // Pre-sizes the buffer at 14 characters per element.
        val builder = StringBuilder(14 * count)
        builder.append('{')

        for (i in 0 until count) {
            if (i > 0) {
                builder.append(", ")
            }

            val value = valueAt(i)

            // A set that contains itself prints a placeholder instead of recursing into its own
            // toString.
            if (value !== this) {
                builder.append(value)
            } else {
                builder.append("(this Set)")
            }
        }

        builder.append('}')

        return builder.toString()
    }

    fun removeAt(index: Int): Any? {
        val size = count
        val old = values[index]

        // Removing the only entry clears the set, which swaps in the shared empty arrays.
        if (size <= 1) {
            // Now empty.
            clear()
            return old
        }

        // Get the new size.
        val nSize = size - 1

        // count still holds the old size here. The arrays shrink when capacity exceeds 8 and use
        // is under a third: capacity 30 with 9 entries shrinks to 13 (9 + 4), and 8 or fewer
        // entries shrink to 8.
        if (hashes.size > 8 && count < (hashes.size / 3)) {
            val n = if (count > 8) {
                count + (count shr 1)
            } else {
                8
            }

            val oHashes = hashes
            val oValues = values
            HashSetOps.allocateArrays(this, n)

            // Copies the entries before and after the removed index into the new arrays, closing
            // the gap.
            if (index > 0) {
                oHashes.copyInto(destination = hashes, endIndex = index)
                oValues.copyInto(destination = values, endIndex = index)
            }

            if (index < nSize) {
                oHashes.copyInto(hashes, index, index + 1, size)
                oValues.copyInto(values, index, index + 1, size)
            }
        } else {
            if (index < nSize) {
                hashes.copyInto(hashes, index, index + 1, size)
                values.copyInto(values, index, index + 1, size)
            }

            // Clearing the vacated last slot drops the array's extra reference to the moved
            // element.
            values[nSize] = null
        }

        // size changes only after the count check confirms no reallocation altered it.
        if (size == count) {
            this.size = nSize
            return old
        }

        ConcurrentModificationGuard.fail()
        return null
    }

    /**
     * Walks indices up to the count taken when the iterator is created, passing reads and removals
     * to the enclosing set.
     */
    private inner class ElementIterator : IndexedIterator<Any?>(count) {
        override fun valueAt(index: Int) = this@ArraySet.valueAt(index)
        override fun removeAt(index: Int) {
            this@ArraySet.removeAt(index)
        }
    }

}
