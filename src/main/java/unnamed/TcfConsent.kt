/*
 * Declares a read-only view of the user's consent: its level, whether the required consents are
 * given, and three sets of TCF purpose ids.
 */
package unnamed

import consent.ConsentLevel

/** The user's consent in IAB TCF terms (purposes numbered 1 to 11). */
interface TcfConsent {
    val consentLevel: ConsentLevel
    val requiredConsentsGiven: Boolean
    val requiresConsentWarning: Boolean
    val allowedPurposeIds: Set<Int>
    val purposesAwaitingConsent: Set<Int>
    val discardedPurposeIds: Set<Int>
}
