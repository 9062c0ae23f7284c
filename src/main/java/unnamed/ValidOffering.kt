package unnamed

import com.revenuecat.purchases.kmp.models.Offering

/** The offering if a paywall can show it, that is if it sells at least one package; else null. */
fun Offering.validOffering(): Offering? = takeIf { it.availablePackages.isNotEmpty() }
