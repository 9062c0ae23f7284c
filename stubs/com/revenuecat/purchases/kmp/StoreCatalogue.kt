// Part of the RevenueCat KMP stand-in (not in the real SDK): the catalogue of products and
// offerings the stand-in store offers, given to it as data (JSON) or built by a test.
package com.revenuecat.purchases.kmp

import com.revenuecat.purchases.kmp.models.Offering
import com.revenuecat.purchases.kmp.models.Offerings
import com.revenuecat.purchases.kmp.models.Package
import com.revenuecat.purchases.kmp.models.Price
import com.revenuecat.purchases.kmp.models.StoreProduct
import java.io.File
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

/**
 * JSON form:
 * {"products": [{"id": "premium_1_year:yearly", "title": "Premium", "formattedPrice": "€ 4,99",
 *                "amountMicros": 4990000, "currencyCode": "EUR"}],
 *  "offerings": [{"identifier": "default", "packages": [{"identifier": "premium",
 *                 "productId": "premium_1_year:yearly"}]}],
 *  "currentOffering": "default"}
 */
class StoreCatalogue(
    val productEntries: List<ProductEntry> = emptyList(),
    val offeringEntries: List<OfferingEntry> = emptyList(),
    val currentOffering: String? = null,
) {
    @Serializable
    class ProductEntry(
        val id: String,
        val title: String,
        val formattedPrice: String,
        val amountMicros: Long,
        val currencyCode: String,
    )

    @Serializable
    class PackageEntry(val identifier: String, val productId: String)

    @Serializable
    class OfferingEntry(
        val identifier: String,
        val description: String = "",
        val packages: List<PackageEntry> = emptyList(),
    )

    private class CatalogueProduct(
        override val id: String,
        override val title: String,
        override val price: Price,
    ) : StoreProduct {
        override fun toString() = "StoreProduct($id, $price)"
    }

    val products: List<StoreProduct> by lazy {
        productEntries.map { CatalogueProduct(it.id, it.title, Price(it.formattedPrice, it.amountMicros, it.currencyCode)) }
    }

    fun offerings(): Offerings {
        val byId = products.associateBy { it.id }
        // A package whose product is not in the catalogue is left out of its offering.
        val all = offeringEntries.associate { entry ->
            entry.identifier to Offering(
                identifier = entry.identifier,
                serverDescription = entry.description,
                availablePackages = entry.packages.mapNotNull { p ->
                    byId[p.productId]?.let { Package(p.identifier, it, entry.identifier) }
                },
            )
        }
        return Offerings(all, currentOffering?.let { all[it] })
    }

    companion object {
        const val PROPERTY = "revenuecat.catalogue"

        private val json = Json { ignoreUnknownKeys = true }

        fun parse(text: String): StoreCatalogue = json.decodeFromString(Wire.serializer(), text).toCatalogue()

        /** The catalogue in the file named by the system property, or an empty one. */
        fun fromSystemProperty(): StoreCatalogue {
            val path = System.getProperty(PROPERTY) ?: return StoreCatalogue()
            return parse(File(path).readText())
        }
    }

    @Serializable
    private class Wire(
        val products: List<ProductEntry> = emptyList(),
        val offerings: List<OfferingEntry> = emptyList(),
        val currentOffering: String? = null,
    ) {
        fun toCatalogue() = StoreCatalogue(products, offerings, currentOffering)
    }
}
