/*
 * Reads the stored TCF purpose consent string, where a 1 at index i means purpose i+1 is allowed.
 * From it the class derives a consent level, the set of allowed purpose ids and checks against
 * required purposes 1, 3 and 4. The awaiting and discarded sets come directly from the ConsentSdk.
 */
package unnamed

import consent.ConsentLevel

class TcfPurposeConsents(
    private val storage: KeyValueStore,
    private val purposeSource: ConsentSdk,
) : TcfConsent {
    override val consentLevel: ConsentLevel
        get() {
            val consents = getPurposeConsents() ?: return ConsentLevel.UNKNOWN
            if (consents.isEmpty()) {
                return ConsentLevel.NO_CONSENT
            } else if (
                consents.length >= 11 &&
                consents.take(11).all { it.digitToInt() == 1 }
            ) {
                // For example, "11111111111" gives FULL, while "0100" gives PARTIAL because only
                // purpose 2 is set.
                return ConsentLevel.FULL
            } else if (consents.any { it.digitToInt() == 1 }) {
                return ConsentLevel.PARTIAL
            } else {
                return ConsentLevel.NO_CONSENT
            }
        }

    override val requiredConsentsGiven: Boolean
        get() = this.allowedPurposeIds.containsAll(requiredPurposes)

    override val requiresConsentWarning: Boolean
        get() {
            // True only when purpose 1 is allowed but 3 or 4 is not; for example "1000" gives true
            // and "0000" gives false.
            return !allowedPurposeIds.containsAll(requiredPurposes) && allowedPurposeIds.contains(1)
        }

    override val allowedPurposeIds: Set<Int>
        get() = getPurposeConsents()
            ?.mapIndexedNotNullTo(LinkedHashSet<Int>()) { index, consent ->
                if (consent.digitToInt() == 1) index + 1 else null
            } ?: LinkedHashSet<Int>()

    override val purposesAwaitingConsent: Set<Int>
        get() = purposeSource.purposesAwaitingConsent()

    override val discardedPurposeIds: Set<Int>
        get() = purposeSource.discardedPurposeIds()

    fun getPurposeConsents(): String? {
        return storage.getString("IABTCF_PurposeConsents")?.also {
            // Throws IllegalStateException when a character is a digit other than 0 or 1;
            // digitToInt itself throws for a non-digit.
            check(it.all { c -> c.digitToInt() in 0..1 }) { "Invalid purposes string $it" }
        }
    }

    companion object {
        val requiredPurposes = listOf(1, 3, 4)
    }
}
