/*
 * Turns latitude and longitude into integer pixels of a square world 256 × 2^10 = 262,144 pixels
 * wide. One shared instance is created eagerly and holds no state.
 */
package org.altaren.android.buienalarm.util

import kotlin.math.PI
import kotlin.math.floor
import kotlin.math.ln
import kotlin.math.tan

/**
 * Projects a place onto the forecast server's grid (api/3.4/forecast.php?x=..&y=..): the pixel of
 * the Web Mercator map at zoom level [ZOOM] (256-pixel tiles), x growing east and y south. At zoom
 * 10 a cell is about 150 m wide at 0° and 90 m at 52° N.
 */
class ProjectionHelper {

    /** A grid cell, counted from the map's north-west corner (180° W, 85.05° N). */
    class ProjectionCoordinates(@JvmField val x: Int, @JvmField val y: Int)

    fun projectToCoordinate(latitude: Double, longitude: Double): ProjectionCoordinates {
        val size = 256.0 * (1 shl ZOOM)
        /**
         * Latitude is clamped to the Mercator limit, where y reaches 0 or the full size; at the
         * poles cos is 0 and the formula has no finite value.
         */
        val phi = Math.toRadians(latitude.coerceIn(-MAX_LATITUDE, MAX_LATITUDE))
        val x = (longitude + 180.0) / 360.0 * size
        val y = (1 - ln(tan(phi) + 1 / kotlin.math.cos(phi)) / PI) / 2 * size
        /**
         * Floor, then clamp: longitude 180 gives x = 262,144, which is pulled back to the last
         * cell, 262,143. The point 0°, 0° gives (131072, 131072).
         */
        return ProjectionCoordinates(floor(x).toInt().coerceIn(0, size.toInt() - 1), floor(y).toInt().coerceIn(0, size.toInt() - 1))
    }

    companion object {
        const val ZOOM = 10
        private const val MAX_LATITUDE = 85.05112878
        private val instance = ProjectionHelper()

        @JvmStatic
        fun getInstance(): ProjectionHelper = instance
    }
}
