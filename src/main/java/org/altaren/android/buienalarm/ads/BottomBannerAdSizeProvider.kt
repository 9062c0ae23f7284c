package org.altaren.android.buienalarm.ads

import com.google.android.gms.ads.AdSize
import dalvatia.network.remoteconfig.RemoteConfig

/**
 * Adds a fixed set of banner ad sizes to the configured ones when enabled in the remote config.
 */
class BottomBannerAdSizeProvider(
    private val remoteConfig: RemoteConfig
) {
    val isFixedHeightEnabled: Boolean
        get() = remoteConfig.getBoolean("banner_ad_fixed_height_enabled")

    fun adSizesFor(jsonSizes: List<AdSize>): List<AdSize> {
        return if (!isFixedHeightEnabled) {
            jsonSizes
        } else {
            // LinkedHashSet keeps the configured order first and drops duplicates, so a configured
            // 320x50 is not listed twice; the fixed sizes follow in this order.
            LinkedHashSet(jsonSizes).apply {
                add(AdSize.BANNER)
                add(AdSize(300, 50))
                add(AdSize(320, 100))
                add(AdSize(300, 100))
            }.toList()
        }
    }

    companion object
}
