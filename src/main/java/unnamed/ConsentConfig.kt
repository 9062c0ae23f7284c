/*
 * Every field has a default, so ConsentConfig() alone is a complete setup; as a data class, a
 * variant is made with copy, for example copy(debug = true).
 */
package unnamed

/**
 * How the consent SDK is set up. No API key is configured in this build (the consent SDK is a
 * stand-in that needs none); [vendorPurposes] names the vendors the app asks consent for, each
 * with the purposes (Didomi's ids of the IAB TCF purposes) it needs.
 */
data class ConsentConfig(
    val apiKey: String = "",
    val noticeId: String? = null,
    val organizationName: String? = "Rain Alarm",
    val languageCode: String? = null,
    val underAge: Boolean = false,
    val debug: Boolean = false,
    /** When true consent is not asked for (no notice is shown). */
    val disabled: Boolean = false,
    val vendorPurposes: Map<String, Set<String>> = DEFAULT_VENDOR_PURPOSES,
) {
    /**
     * A Boolean property named underAge compiles to getUnderAge(), so this method gives Java and
     * interface callers the is-form.
     */
    fun isUnderAge(): Boolean = underAge

    companion object {
        /** The vendor whose tracking [FacebookSdkAdapter] switches. */
        const val FACEBOOK_VENDOR = "facebook"

        /** The purposes Facebook's tracking needs. */
        val FACEBOOK_PURPOSES = setOf("cookies", "create_ads_profile", "measure_ad_performance")

        /**
         * Three vendors, by key. The FACEBOOK_VENDOR entry reuses FACEBOOK_PURPOSES, so changing
         * that set changes this default map too. Purposes that vendors share, such as cookies, are
         * listed separately for each vendor.
         */
        val DEFAULT_VENDOR_PURPOSES: Map<String, Set<String>> = mapOf(
            "google" to setOf(
                "cookies",
                "select_basic_ads",
                "create_ads_profile",
                "select_personalized_ads",
                "measure_ad_performance",
                "market_research",
                "improve_products",
            ),
            FACEBOOK_VENDOR to FACEBOOK_PURPOSES,
            "didomi" to setOf(
                "cookies",
                "create_content_profile",
                "select_personalized_content",
                "measure_content_performance",
                "use_limited_data_to_select_content",
            ),
        )
    }
}
