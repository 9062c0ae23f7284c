/*
 * Turns a key built at run time into a TextResource.Named without checking that such a resource
 * exists.
 */
package unnamed

/** Texts named by a resource key built at run time (e.g. "wind_direction_" + compass label). */
object ResourceLookup {
    @JvmStatic
    fun byKey(key: String): TextResource = TextResource.Named(key)
}
