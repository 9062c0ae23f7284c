/*
 * Stand-in for the Google Maps renderer (the map of Google Play services behind the location
 * picker's com.google.android.gms.maps.MapView, picker_map in fragment_location_picker), which
 * cannot be had here: without it the map never answers getMapAsync and shows nothing. It does for
 * the locations screen only what that map's click listener would: a world in equirectangular
 * projection drawn as a grid; a tap picks the latitude and longitude under the finger. No map
 * tiles.
 */
package org.altaren.android.buienalarm.screens.location

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import org.altaren.android.buienalarm.R

class LocationPickerMapView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    fun interface OnLocationPickedListener {
        fun onLocationPicked(latitude: Double, longitude: Double)
    }

    var onLocationPickedListener: OnLocationPickedListener? = null

    private val gridPaint = Paint().apply {
        color = ContextCompat.getColor(context, R.color.picker_map_grid)
        strokeWidth = 1f
    }

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.picker_map_water))
        isClickable = true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // A line every 30 degrees.
        for (i in 1 until 12) canvas.drawLine(width * i / 12f, 0f, width * i / 12f, height.toFloat(), gridPaint)
        for (i in 1 until 6) canvas.drawLine(0f, height * i / 6f, width.toFloat(), height * i / 6f, gridPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // A pick fires on every finger lift here, even at the end of a drag, and this view never
        // pans or zooms; a Google map moves its camera on a drag and reports only taps as map
        // clicks.
        if (event.action == MotionEvent.ACTION_UP && width > 0 && height > 0) {
            val longitude = -180.0 + 360.0 * (event.x / width).coerceIn(0f, 1f)
            val latitude = 90.0 - 180.0 * (event.y / height).coerceIn(0f, 1f)
            pick(latitude, longitude)
            performClick()
        }
        return true
    }

    /** Picks the given point as if it had been tapped. */
    fun pick(latitude: Double, longitude: Double) {
        onLocationPickedListener?.onLocationPicked(latitude, longitude)
    }
}
