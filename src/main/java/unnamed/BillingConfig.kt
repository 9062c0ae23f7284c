package unnamed

/** Settings of the billing client; [debug] turns on its debug logging. */
data class BillingConfig(val debug: Boolean = false)
