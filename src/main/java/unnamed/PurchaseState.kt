/*
 * Two outcomes: PaywallRequired carries no data, and Purchased carries the bought product's id as
 * a string.
 */
package unnamed

/**
 * Purchase events of the consent flow: the user's consent choice asks for the paywall, or a
 * subscription [product] was bought.
 */
sealed interface PurchaseState {
    data object PaywallRequired : PurchaseState
    data class Purchased(val product: String) : PurchaseState
}
