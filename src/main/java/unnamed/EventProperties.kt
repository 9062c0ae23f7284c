/*
 * Collects analytics event parameters of four value types in insertion order and converts them to
 * a Firebase Bundle. The put methods return the same instance for chaining, and the putX methods
 * only forward to them.
 */
package unnamed

import android.os.Bundle

/**
 * Parameters of one analytics event, in insertion order. A null string value leaves the key out
 * rather than sending an empty parameter.
 */
open class EventProperties {
    /**
     * Only String, Long, Double and Boolean values ever enter this map, so the when in toBundle
     * covers every entry.
     */
    private val values = LinkedHashMap<String, Any>()

    fun put(key: String, value: String?): EventProperties = apply {
        // A null value removes an earlier entry: put("a", "x") followed by put("a", null) leaves
        // no "a".
        if (value != null) values[key] = value else values.remove(key)
    }

    fun put(key: String, value: Long): EventProperties = apply { values[key] = value }

    fun put(key: String, value: Double): EventProperties = apply { values[key] = value }

    fun put(key: String, value: Boolean): EventProperties = apply { values[key] = value }

    fun putString(key: String, value: String?): EventProperties = put(key, value)

    fun putLong(key: String, value: Long): EventProperties = put(key, value)

    fun putDouble(key: String, value: Double): EventProperties = put(key, value)

    fun putBoolean(key: String, value: Boolean): EventProperties = put(key, value)

    /**
     * Returns a copy, so callers cannot change these parameters through it.
     */
    fun asMap(): Map<String, Any> = values.toMap()

    /**
     * Firebase takes parameters as a Bundle; booleans go as the strings "true"/"false" because
     * Firebase Analytics drops boolean parameters.
     */
    fun toBundle(): Bundle = Bundle().also { bundle ->
        values.forEach { (key, value) ->
            when (value) {
                is String -> bundle.putString(key, value)
                is Long -> bundle.putLong(key, value)
                is Double -> bundle.putDouble(key, value)
                is Boolean -> bundle.putString(key, value.toString())
            }
        }
    }

    /**
     * Map equality ignores insertion order.
     */
    override fun equals(other: Any?): Boolean =
        other is EventProperties && other.values == values

    override fun hashCode(): Int = values.hashCode()

    override fun toString(): String = "EventProperties($values)"
}
