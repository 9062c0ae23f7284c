package unnamed

/** The user's entitlements after a purchase or a customer-info update. */
data class ResultWrapper(val entitlements: List<IAPEntitlement>)
