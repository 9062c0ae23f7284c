/*
 * Holds a map area's southwest and northeast corners, read by Gson under keys sw and ne, and turns
 * them into map bounds.
 */
package com.jaldavia.api.android

import com.google.android.gms.maps.model.LatLngBounds
import com.google.gson.annotations.SerializedName

data class Corners(@SerializedName("sw") val sw: Coordinates, @SerializedName("ne") val ne: Coordinates) {
    val bounds: LatLngBounds get() = LatLngBounds(sw.coordinate, ne.coordinate)
}
