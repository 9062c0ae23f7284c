/*
 * Looks the locale's country code up in a fixed table of three country boxes.
 */
package com.jaldavia.api.android

import android.content.Context
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import java.util.Locale

/**
 * The area the radar map first shows (RadarMapFragment.initCamera): the country of the user's
 * locale, for the countries the radar covers.
 */
object BoundsHelper {

    /**
     * Each box is given as its south-west corner, then its north-east corner. Codes are
     * upper-cased with Locale.ROOT before the lookup, so a locale for Belgium gives the BE box,
     * and a locale without a country gives null.
     */
    private val COUNTRIES = mapOf(
        "NL" to LatLngBounds(LatLng(50.75, 3.36), LatLng(53.56, 7.23)),
        "BE" to LatLngBounds(LatLng(49.49, 2.54), LatLng(51.51, 6.41)),
        "DE" to LatLngBounds(LatLng(47.27, 5.87), LatLng(55.06, 15.04)),
    )

    /** The bounds of the locale's country, or null when the radar has no area for it. */
    @JvmStatic
    fun forLocale(@Suppress("UNUSED_PARAMETER") context: Context, locale: Locale): LatLngBounds? =
        COUNTRIES[locale.country.uppercase(Locale.ROOT)]
}
