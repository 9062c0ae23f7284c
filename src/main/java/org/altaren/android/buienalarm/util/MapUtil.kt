package org.altaren.android.buienalarm.util

/**
 * Map helpers.
 */
object MapUtil {

    /** A copy of [map] ordered by value, highest first; the map passed in is left as it is. */
    @JvmStatic
    fun <K, V : Comparable<V>> sortByValue(map: Map<K, V>): Map<K, V> =
        map.entries.sortedByDescending { it.value }.associateTo(LinkedHashMap()) { it.key to it.value }
}
