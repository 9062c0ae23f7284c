/*
 * Gson-mapped banner ad configuration. Each AdUnit turns its size strings into Google Mobile Ads
 * AdSize values.
 */
package org.altaren.android.buienalarm.model

import com.google.android.gms.ads.AdSize
import com.google.gson.annotations.SerializedName

object Model {

    data class BannerConfiguration(
            @SerializedName("banner_types") val bannerTypes: List<String>,
            @SerializedName("store_url") val storeUrl: String,
            @SerializedName("content_url_base") val contentUrlBase: String,
            @SerializedName("publisher_id") val publisherId : String,
            @SerializedName("profile_id") val profileId : Int,
            @SerializedName("ad_units") val adUnits: List<AdUnit>
    )

    data class AdUnit(
            @SerializedName("position") val position: String,
            @SerializedName("ad_unit_id") val adUnitId: String,
            @SerializedName("sizes") val sizes: List<String>) {

        /**
         * Recomputed from sizes on every access; nothing is cached.
         */
        val adSizes: List<AdSize>
            get() = sizes.map {
                // Recognised constant names map directly; any other string is treated as a custom
                // size.
                when (it) {
                    "BANNER" -> AdSize.BANNER
                    "FULL_BANNER" -> AdSize.FULL_BANNER
                    "LARGE_BANNER" -> AdSize.LARGE_BANNER
                    "LEADERBOARD" -> AdSize.LEADERBOARD
                    "FLUID" -> AdSize.FLUID
                    "MEDIUM_RECTANGLE" -> AdSize.MEDIUM_RECTANGLE
                    "WIDE_SKYSCRAPER" -> AdSize.WIDE_SKYSCRAPER
                    else -> {
                        // custom sizes are given as "<width>x<height>"
                        val tokens = it.split("x")
                        // For example, "320x50" becomes AdSize(320, 50). A string without "x"
                        // fails with an index error, and a non-numeric part throws
                        // NumberFormatException.
                        AdSize(Integer.parseInt(tokens[0]), Integer.parseInt(tokens[1]))
                    }
                }
            }
    }
}
