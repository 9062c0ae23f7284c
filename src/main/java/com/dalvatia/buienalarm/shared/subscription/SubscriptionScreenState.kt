/*
 * Subscription screen values; defaults mean still loading, not premium, no price, empty sku.
 */
package com.dalvatia.buienalarm.shared.subscription

internal data class SubscriptionScreenState(
    val isLoading: Boolean = true,
    val isPremium: Boolean = false,
    val price: String? = null,
    val sku: String = "",
    val legacyDaysLeft: Int = 0,
)
