/*
 * Holds one banner's settings as read-only values, assembled through Builder and turned back into
 * a Builder with Kotlin reflection. toBundle and fromBundle round-trip those settings through an
 * Android Bundle. The Field enum names are the Bundle keys, and Gson encodes the ad-size list and
 * the targeting map as JSON strings. The companion object holds state shared by all instances: an
 * enabled flag and weak references to banner fragments, which pause and resume update together.
 */
package com.jaldavia.android.mpbannerview

import android.os.Bundle
import com.google.android.gms.ads.AdSize
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.ref.WeakReference
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty
import kotlin.reflect.full.isSupertypeOf
import kotlin.reflect.full.memberProperties
import kotlin.reflect.jvm.isAccessible

class MPBannerOptions private constructor(
    val publisherId: String?,
    val profileId: Int?,

    /**
     * Specifies the ad unit for the ad within an ad network.
     */
    val adUnit: String?,

    /**
     * Ad sizes to be returned in the banner.
     */
    val adSizes: List<AdSize>?,

    val storeUrl: String?,
    val bannerType: BannerType?,

    /**
     * Targeting parameters provided during instantiation and loading of the banner.
     */
    val targetingParameters: Map<String, Any>?,
    val contentUrl: String?,

    /**
     * If set to false, the banner is not loaded automatically.
     */
    val autoload: Boolean,

    val testing: Boolean,

    /**
     * The Google PPID (Publisher Provided ID)
     */
    val ppid: String?
) {

    enum class BannerType {
        GOOGLE,
        OPENWRAP
    }

    /**
     * Each entry's toString() is a Bundle key, so renaming an entry changes the key and stops
     * fromBundle from finding values written under the old name.
     */
    private enum class Field {
        PUBLISHER_ID,
        PROFILE_ID,
        AD_UNIT,
        AD_SIZES,
        STORE_URL,
        BANNER_TYPE,
        TARGETING_PARAMETERS,
        CONTENT_URL,
        AUTOLOAD,
        TESTING,
        PPID
    }

    /**
     * Every field starts null, and build turns a null autoload or testing into false. No setter
     * exists for autoload, so it can only arrive through the constructor or toBuilder's reflective
     * copy.
     */
    data class Builder(
        private var publisherId: String? = null,
        private var profileId: Int? = null,
        private var adUnit: String? = null,
        private var adSizes: List<AdSize>? = null,
        private var storeUrl: String? = null,
        private var bannerType: BannerType? = null,
        private var targetingParameters: MutableMap<String, Any>? = null,
        private var contentUrl: String? = null,
        private var autoload: Boolean? = null,
        private var testing: Boolean? = null,
        private var ppid: String? = null
    ) {

        fun setPublisherId(publisherId: String) = apply { this.publisherId = publisherId }
        fun setProfileId(profileId: Int) = apply { this.profileId = profileId }
        fun setPpid(ppid: String) = apply { this.ppid = ppid }
        fun setTesting(testing: Boolean) = apply { this.testing = testing }
        fun setAdUnit(adUnit: String) = apply { this.adUnit = adUnit }
        fun setAdSizes(adSizes: List<AdSize>) = apply { this.adSizes = adSizes }
        /**
         * The map is created on first use and merged into afterwards, so a later key wins: putting
         * {a=1} and then {a=2, b=3} leaves {a=2, b=3}.
         */
        fun putTargetingParameters(targetingParameters: HashMap<String, Any>) = apply {
            if (this.targetingParameters == null) this.targetingParameters = mutableMapOf()
            this.targetingParameters?.putAll(targetingParameters)
        }
        fun setStoreUrl(storeUrl: String) = apply { this.storeUrl = storeUrl }
        fun setBannerType(bannerType: BannerType) = apply { this.bannerType = bannerType }
        fun setContentUrl(contentUrl: String?) = apply { this.contentUrl = contentUrl }

        /**
         * The builder's own targetingParameters map reference is handed to the new options, not a
         * copy of it.
         */
        fun build() = MPBannerOptions(
            publisherId = publisherId,
            profileId = profileId,
            adUnit = adUnit,
            adSizes = adSizes,
            storeUrl = storeUrl,
            bannerType = bannerType,
            targetingParameters = targetingParameters,
            contentUrl = contentUrl,
            autoload = autoload ?: false,
            testing = testing ?: false,
            ppid = ppid
        )
    }

    /**
     * Copies the values of matching properties of [from] into the mutable properties of the receiver.
     * A property matches when it has the same name and a type assignable to the target property.
     */
    private fun Any.copyProperties(from: Any, vararg props: KProperty<Any>) {
        // Only mutable properties of the receiver can be written, and Builder's private vars
        // qualify. That is why isAccessible must be set before calling their setters.
        val toMutable = this::class.memberProperties.mapNotNull { it as? KMutableProperty<*> }
        // An empty props list means every member property of from is a candidate source.
        val fromProps = when {
            props.isEmpty() -> from::class.memberProperties
            else -> props.toList()
        }

        // A source matches when the names are equal and the target type accepts the source type.
        // For example, autoload: Boolean is copied into the Builder's autoload: Boolean?, because
        // Boolean? is a supertype of Boolean.
        toMutable.forEach { target ->
            fromProps.find { source -> source.name == target.name && target.returnType.isSupertypeOf(source.returnType) }?.let { source ->
                target.isAccessible = true
                target.setter.call(this@copyProperties, source.getter.call(from))
            }
        }
    }

    /**
     * Depends on kotlin.reflect.full, so the kotlin-reflect library must be present at runtime.
     */
    fun toBuilder(): Builder {
        val builder = Builder()
        builder.copyProperties(this)
        return builder
    }

    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putString(MPBannerOptions.Field.PUBLISHER_ID.toString(), publisherId)
        // A null profileId is stored as -1, and fromBundle maps -1 back to null. A real profileId
        // of -1 therefore also reads back as null.
        bundle.putInt(MPBannerOptions.Field.PROFILE_ID.toString(), profileId ?: -1)
        bundle.putString(MPBannerOptions.Field.AD_UNIT.toString(), adUnit)
        val gson = Gson()
        // Gson writes a null list as the JSON text null, which fromJson reads back as null.
        bundle.putString(MPBannerOptions.Field.AD_SIZES.toString(), gson.toJson(adSizes))
        bundle.putString(MPBannerOptions.Field.STORE_URL.toString(), storeUrl)
        // A null bannerType is written as a null string, which fromBundle reads back as GOOGLE.
        bundle.putString(MPBannerOptions.Field.BANNER_TYPE.toString(), bannerType?.toString())
        bundle.putString(MPBannerOptions.Field.TARGETING_PARAMETERS.toString(), gson.toJson(targetingParameters))
        bundle.putString(MPBannerOptions.Field.CONTENT_URL.toString(), contentUrl)
        bundle.putBoolean(MPBannerOptions.Field.AUTOLOAD.toString(), autoload)
        bundle.putBoolean(MPBannerOptions.Field.TESTING.toString(), testing)
        bundle.putString(MPBannerOptions.Field.PPID.toString(), ppid)
        return bundle
    }

    companion object {

        /**
         * This is a single global flag shared by every instance. pause sets it to false and resume
         * sets it to true.
         */
        var enabled = true
        /**
         * Weak references let fragments be garbage-collected. A cleared reference returns null
         * from get() and is skipped, but it stays in the list.
         */
        var bannerFragments: MutableList<WeakReference<MPBannerFragment>> = mutableListOf()
            private set

        @JvmStatic
        fun pause() {
            enabled = false
            // Only fragments that are still reachable receive suspendBanner.
            bannerFragments.forEach { it.get()?.suspendBanner() }
        }

        @JvmStatic
        fun resume() {
            enabled = true
            // resume re-enables the flag and calls removeBanner on each fragment that is still
            // reachable.
            bannerFragments.forEach { it.get()?.removeBanner() }
        }

        fun fromBundle(bundle: Bundle): MPBannerOptions {
            val profileId = when {
                // Bundle.getInt returns 0 for a missing key, so a bundle without this key yields
                // profileId 0, not null.
                bundle.getInt(MPBannerOptions.Field.PROFILE_ID.toString()) == -1 -> null
                else                                                             -> bundle.getInt(MPBannerOptions.Field.PROFILE_ID.toString())
            }
            // A missing or null banner type falls back to GOOGLE.
            val bannerType =
                BannerType.valueOf(bundle.getString(MPBannerOptions.Field.BANNER_TYPE.toString()) ?: BannerType.GOOGLE.toString())
            val gson = Gson()
            // The anonymous TypeToken subclass keeps the List<AdSize> type argument at runtime, so
            // Gson knows the element type to build.
            val adSizes = gson.fromJson<List<AdSize>>(
                bundle.getString(MPBannerOptions.Field.AD_SIZES.toString()) ?: "{}",
                object : TypeToken<List<AdSize>>() {}.type
            )
            // With a value type of Any, Gson reads JSON numbers as Double, so a targeting value of
            // 5 comes back as 5.0.
            val targetingParameters =
                gson.fromJson<Map<String, Any>>(
                    bundle.getString(Field.TARGETING_PARAMETERS.toString()) ?: "{}",
                    object : TypeToken<Map<String, Any>>() {}.type
                )
            val contentUrl = bundle.getString(Field.CONTENT_URL.toString())
            return MPBannerOptions(
                publisherId = bundle.getString(MPBannerOptions.Field.PUBLISHER_ID.toString()),
                profileId = profileId,
                adUnit = bundle.getString(MPBannerOptions.Field.AD_UNIT.toString()),
                adSizes = adSizes,
                storeUrl = bundle.getString(MPBannerOptions.Field.STORE_URL.toString()),
                bannerType = bannerType,
                targetingParameters = targetingParameters,
                contentUrl = contentUrl,
                autoload = bundle.getBoolean(MPBannerOptions.Field.AUTOLOAD.toString()),
                testing = bundle.getBoolean(MPBannerOptions.Field.TESTING.toString()),
                ppid = bundle.getString(MPBannerOptions.Field.PPID.toString())
            )
        }
    }
}
