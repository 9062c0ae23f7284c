package dalvatia.network.billing.paywall

import com.revenuecat.purchases.kmp.models.Offering

/**
 * Chooses the promotion offering to show on a paywall (implemented by
 * unnamed.PromotionOfferingService).
 */
interface PromotionOfferingProvider {
    /** The offering of the first eligible promotion for [productId], or null. */
    suspend fun loadOffering(productId: String): Offering?

    /** Records that the promotion with this offering was shown (or dismissed). */
    fun dismissPromotion(offeringIdentifier: String)
}
