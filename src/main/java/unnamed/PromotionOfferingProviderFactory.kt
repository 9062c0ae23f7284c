/*
 * Wires the paywall's PromotionOfferingProvider to a PromotionOfferingService over PromotionsList;
 * every create call builds a new service and a new list.
 */
package unnamed

import dalvatia.network.billing.paywall.PromotionOfferingProvider

/** Builds the paywall's promotion offering provider from the remote-config promotions. */
object PromotionOfferingProviderFactory {
    @JvmStatic
    fun create(): PromotionOfferingProvider = PromotionOfferingService(PromotionsList())
}
