/*
 * Exposes a ConsentConfig's fields as the consent SDK's initialization values, and the factory
 * does no more than wrap the config.
 */
package unnamed

/** The consent SDK's initialization values, read from a [ConsentConfig]. */
class ConsentParams(private val config: ConsentConfig) {
    fun toApiKey(): String = config.apiKey
    fun toNoticeId(): String? = config.noticeId
    fun toDisableSdkIf(): Boolean = config.disabled
    /**
     * Token chunk, consent keyword and disagree keyword are always null; every other value is read
     * from the config on each call.
     */
    fun toTokenChunk(): String? = null
    fun toOrganizationName(): String? = config.organizationName
    fun toLanguageCode(): String? = config.languageCode
    fun toConsentKeyword(): String? = null
    fun toDisagreeKeyword(): String? = null
    fun toLocalConsentMap(): Map<String, Set<String>> = config.vendorPurposes
}

object ConsentParamsFactory {
    fun from(config: ConsentConfig): ConsentParams = ConsentParams(config)
}
