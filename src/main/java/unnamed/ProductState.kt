/*
 * Models the consent flow's product as Free or Subscribed; toProductState maps a nullable product
 * id onto it, so null gives Free and "x" gives Subscribed("x").
 */
package unnamed

/**
 * The subscription product the consent flow knows of: none (the free, ad-supported app) or the
 * product the user bought.
 */
sealed interface ProductState {
    data object Free : ProductState
    data class Subscribed(val productId: String) : ProductState
}

/** A null product is the free app. */
fun toProductState(product: String?): ProductState =
    if (product == null) ProductState.Free else ProductState.Subscribed(product)
