package org.altaren.android.buienalarm.util

import com.google.android.gms.maps.model.LatLng
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.min
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Distances between coordinates. RegionHelper picks the closest border city by it and
 * service/LocationService compares it with MIN_DISTANCE_BACKGROUND_METERS, so it is in meters.
 */
object LocationHelper {
    private const val EARTH_RADIUS_METERS = 6_371_000.0

    /** Great-circle (haversine) distance in meters between [from] and [to]. */
    @JvmStatic
    fun getHaversineDistance(from: LatLng, to: LatLng): Float {
        val dLat = Math.toRadians(to.latitude - from.latitude)
        val dLon = Math.toRadians(to.longitude - from.longitude)
        val a = sin(dLat / 2) * sin(dLat / 2) +
            cos(Math.toRadians(from.latitude)) * cos(Math.toRadians(to.latitude)) *
            sin(dLon / 2) * sin(dLon / 2)
        return (2 * EARTH_RADIUS_METERS * asin(min(1.0, sqrt(a)))).toFloat()
    }
}
