/*
 * Four consent states, ordered from unknown to full.
 */
package consent

/** How much the user has consented to: not known yet, nothing, some purposes, or all of them. */
enum class ConsentLevel {
    UNKNOWN,
    NO_CONSENT,
    PARTIAL,
    FULL,
}
