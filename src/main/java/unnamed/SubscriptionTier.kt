/*
 * Lists the paid tiers in rank order, each with its analytics name, package identifier, store
 * product and the entitlements it grants.
 */
package unnamed

/**
 * The subscription tiers, lowest first. [id] is the tier's name in analytics, [identifier] the
 * RevenueCat package identifier that sells it, [productId] its store product, and
 * [subscriptions] the entitlements the tier gives (each tier includes the ones below it).
 */
enum class SubscriptionTier(
    val id: String,
    val identifier: String,
    val productId: String,
    private val entitlementIds: List<String>,
) {
    Premium("premium", "premium", "premium_1_year", listOf("ad-free")),
    SuperProduct("super_product", "super_product", "super_product_1_year", listOf("ad-free", "more-info")),
    Family("family", "family", "family_1_year", listOf("ad-free", "more-info", "family-sharing"));

    /**
     * Returns the constructor's list as it is, so Family, the highest tier, gives three ids and
     * Premium gives one.
     */
    fun subscriptions(): List<String> = entitlementIds
}
