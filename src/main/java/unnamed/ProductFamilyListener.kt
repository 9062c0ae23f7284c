/*
 * A single-method callback, so a Kotlin lambda can be passed wherever one is expected.
 */
package unnamed

/** Told the store product of the user's subscription tier each time it is resolved (null: none). */
fun interface ProductFamilyListener {
    fun onResolved(productId: String?)
}
