/*
 * Data objects give equality, a readable toString and when expressions over the three states that
 * are exhaustive without an else branch.
 */
package unnamed

/**
 * Where the consent form stands: it has to be shown (Visible), it is not needed because the
 * user's choice is known or consent is not asked for (Hidden), or the user has just answered it
 * (Closed).
 */
sealed interface ConsentFormState {
    data object Visible : ConsentFormState
    data object Hidden : ConsentFormState
    data object Closed : ConsentFormState
}
