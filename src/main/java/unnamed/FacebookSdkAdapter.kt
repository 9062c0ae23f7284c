package unnamed

/** The Facebook SDK switches the consent flow drives. */
interface FacebookSdkAdapter {
    /** Initializes the SDK if that has not happened yet. */
    fun ensureInitialized()

    /** Turns the SDK's tracking (event logging and advertiser id collection) on or off. */
    fun setTrackingEnabled(enabled: Boolean)
}
