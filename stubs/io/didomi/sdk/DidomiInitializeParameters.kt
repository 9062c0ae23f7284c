// Stand-in for io.didomi.sdk.DidomiInitializeParameters of the Didomi consent SDK (not served to
// this build). Only the twelve positional values the app passes are declared, under the names the
// app gives them; the real class orders and names its parameters differently.
package io.didomi.sdk

data class DidomiInitializeParameters(
    val apiKey: String,
    val noticeId: String? = null,
    /** When true the SDK collects no consent: nothing is shown and nothing is asked. */
    val disableSdk: Boolean = false,
    val providerId: String? = null,
    /** Shown as the title of the consent notice. */
    val organizationName: String? = null,
    val languageCode: String? = null,
    val isUnderage: Boolean = false,
    val tvNoticeId: String? = null,
    val androidTvEnabled: Boolean = false,
    /** Label of the notice's agree button. */
    val agreeLabel: String? = null,
    /** Label of the notice's disagree button. */
    val disagreeLabel: String? = null,
    /** The vendors the notice asks consent for, each with the purpose ids it needs. */
    val vendorPurposes: Map<String, Set<String>> = emptyMap(),
)
