/*
 * Decides which promotional offering, if any, to show for a product, and remembers how often and
 * when each promotion was shown. loadOffering reads the current customer info and skips customers
 * with active subscriptions. It then returns the offering of the first loaded promotion whose
 * product matches and that passes isEligible. dismissPromotion feeds recordShown, which updates
 * the per-promotion counter and last-shown date that isEligible later reads back from the
 * key-value store.
 */
package unnamed

import com.revenuecat.purchases.kmp.models.Offering
import dalvatia.network.billing.IAPClient
import dalvatia.network.billing.paywall.PromotionOfferingProvider
import kotlinx.coroutines.flow.first
import kotlinx.datetime.LocalDate

class PromotionOfferingService(
    private val promotionRepository: PromotionSource,
    private val preferences: KeyValueStore = PreferencesProvider.instance,
    private val timeProvider: TimeProvider = SystemClock(),
    private val iapClient: IAPClient = IAPClient.instance(),
) : PromotionOfferingProvider {

    override suspend fun loadOffering(productId: String): Offering? {
        // Takes only the flow's current value; null customer info is treated as having no active
        // subscriptions.
        val customerInfo = iapClient.customerInfoFlow.first()
        // Promotions are only offered while there are no active subscriptions.
        if (!customerInfo?.activeSubscriptions.isNullOrEmpty()) return null

        for (promotion in getPromotions()) {
            val offeringIdentifier = promotion.getOfferingIdentifier()
            if (offeringIdentifier == null) {
                Logger.info("Promotion with id ${promotion.getId()} has no offering")
                continue
            }

            if (
                promotion.getInAppProductId() == productId &&
                isEligible(promotion)
            ) {
                // The first matching eligible promotion wins even if fetching its offering gives
                // null; later promotions are not tried.
                return safeOrNull { iapClient.getOffering(offeringIdentifier)?.offering }
            }
        }
        return null
    }

    override fun dismissPromotion(offeringIdentifier: String) {
        val promotion =
            getPromotions().firstOrNull { it.getOfferingIdentifier() == offeringIdentifier }
                ?: return

        recordShown(promotion)
    }

    fun getShownCount(promotion: Promotion): Int {
        // The counter key is promotion:<id>, and a missing key means the promotion was never
        // shown.
        val shownCount = preferences.getInt("promotion:${promotion.getId()}", 0)
        Logger.info("Current shown shown count for ${promotion.getId()}: $shownCount")
        return shownCount
    }

    fun getLastShownDate(promotion: Promotion): LocalDate? {
        // The date is stored as LocalDate.toString text, the ISO form that LocalDate.parse reads
        // back.
        return preferences.getString("promotion:${promotion.getId()}:lastShownDate")?.let { LocalDate.parse(it) }
    }

    fun getPromotions(): List<Promotion> {
        return promotionRepository.load()
    }

    fun isShownToday(promotion: Promotion): Boolean {
        return getLastShownDate(promotion) == timeProvider.todayDate()
    }

    fun isEligible(promotion: Promotion): Boolean {
        val now = timeProvider.now()
        // Start and end are both inclusive, and a missing end date means the promotion never
        // expires.
        val isActive = if (promotion.getEndDate() == null) {
            now >= promotion.getStartDate()
        } else {
            now >= promotion.getStartDate() && now <= promotion.getEndDate()!!
        }
        // The comparison is strict, so with a maximum of 3 appearances a count of 3 is ineligible.
        val belowMaxAppearances = getShownCount(promotion) < promotion.getMaxAppearances()
        val shownToday = isShownToday(promotion)

        return isActive &&
                belowMaxAppearances &&
                !shownToday
    }

    fun recordShown(promotion: Promotion) {
        Logger.info("Increase shown count for ${promotion.getId()}")
        // Reads the current count and writes it back one higher, then stamps today's date so
        // isShownToday blocks a repeat on the same day.
        preferences.putInt("promotion:${promotion.getId()}", getShownCount(promotion) + 1)

        val today = timeProvider.todayDate()
        preferences.putString("promotion:${promotion.getId()}:lastShownDate", today.toString())
        Logger.info("Set last shown date for ${promotion.getId()}: ${today}")
    }
}
