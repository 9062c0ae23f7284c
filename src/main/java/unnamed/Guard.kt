/*
 * Throws IllegalStateException; its Nothing type fits any expression position.
 */
package unnamed

/** Marks branches that the code's own checks rule out. */
object Guard {
    @JvmStatic
    fun unreachable(): Nothing = throw IllegalStateException("unreachable branch reached")
}
