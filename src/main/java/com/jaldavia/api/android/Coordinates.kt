/*
 * Turns one API corner into a Maps LatLng.
 */
package com.jaldavia.api.android

import com.google.android.gms.maps.model.LatLng
import com.google.gson.annotations.SerializedName

/**
 * One corner of [Corners] as the API writes it ("lat", "lon").
 */
data class Coordinates(@SerializedName("lat") val latitude: Double, @SerializedName("lon") val longitude: Double) {
    /**
     * A new LatLng is made on each read, and LatLng clamps latitude to the range from -90 to 90.
     */
    val coordinate: LatLng get() = LatLng(latitude, longitude)
}
