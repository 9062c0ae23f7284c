/*
 * Puts a RevenueCat StoreProduct behind an interface whose default methods read from product.
 * StoreProductWrapper implements it with just the property, so both defaults apply unchanged.
 */
package unnamed

import com.revenuecat.purchases.kmp.models.StoreProduct

/** A product the user can buy through the billing client. */
interface PurchasableProduct {
    val product: StoreProduct

    fun storeProduct(): StoreProduct = product

    /** The price as the store formats it for the user. */
    fun price(): String = product.price.formatted
}

/** The RevenueCat store product, as a [PurchasableProduct]. */
data class StoreProductWrapper(override val product: StoreProduct) : PurchasableProduct
