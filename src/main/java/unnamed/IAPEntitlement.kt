/*
 * Holds one billing entitlement. The active flag is private and read through isActive(), yet it
 * still counts in data-class equality.
 */
package unnamed

/**
 * One entitlement of the user, as the billing client reports it: [id] is the entitlement's name
 * ("ad-free", "more-info", "family-sharing"), [productId] the store product that gave it.
 */
data class IAPEntitlement(
    val id: String,
    val productId: String,
    private val active: Boolean,
    val willRenew: Boolean,
) {
    fun isActive(): Boolean = active
}
