/*
 * Stand-in for the Google Maps renderer (the map of Google Play services behind
 * com.google.android.gms.maps.SupportMapFragment), which cannot be had here: without it the map
 * never answers getMapAsync. It does for RadarMapFragment only what that map would do for it: a
 * camera (centre, zoom, the area in view by the Web Mercator projection), the radar frame laid
 * over its bounds and the location pin, drawn on a plain background. No map tiles.
 */
package com.jaldavia.api.android

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.sinh
import kotlin.math.tan

class RadarMapStandIn(context: Context) : View(context) {

    /** Called after each camera move, as GoogleMap's OnCameraMoveListener. */
    var onCameraMove: (() -> Unit)? = null

    var target: LatLng = LatLng(52.1, 5.18)
        private set
    var zoom: Float = 7f
        private set

    private var overlay: Bitmap? = null
    private var overlayBounds: LatLngBounds? = null
    private var overlayAlpha = 255
    private var boundsShade: LatLngBounds? = null
    var marker: LatLng? = null
        set(value) { field = value; invalidate() }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)

    fun moveCamera(target: LatLng, zoom: Float) {
        this.target = target
        this.zoom = zoom
        invalidate()
        onCameraMove?.invoke()
    }

    /** Shows [bounds] whole, [padding] px from the edges (CameraUpdateFactory.newLatLngBounds). */
    fun moveCamera(bounds: LatLngBounds, padding: Int) {
        // Before layout, when the view's size is 0, this still moves the camera by sizing from the
        // display metrics. GoogleMap instead throws IllegalStateException for a newLatLngBounds
        // update made before the map is laid out.
        val w = (viewWidth() - 2 * padding).coerceAtLeast(1)
        val h = (viewHeight() - 2 * padding).coerceAtLeast(1)
        val spanX = worldX(bounds.northeast.longitude) - worldX(bounds.southwest.longitude)
        val spanY = worldY(bounds.southwest.latitude) - worldY(bounds.northeast.latitude)
        // Spans are in world units at zoom 0 (256 dp across the world).
        val fit = minOf(w / (spanX * density()), h / (spanY * density()))
        moveCamera(bounds.center, log2(fit).toFloat().coerceIn(0f, 21f))
    }

    /** The area in view (Projection.visibleRegion.latLngBounds). */
    val visibleBounds: LatLngBounds
        get() {
            val scale = Math.pow(2.0, zoom.toDouble()) * density()
            val halfX = viewWidth() / 2.0 / scale
            val halfY = viewHeight() / 2.0 / scale
            val cx = worldX(target.longitude)
            val cy = worldY(target.latitude)
            // Longitudes are clamped to -180 and 180, so a view across the antimeridian gives
            // narrowed bounds. GoogleMap's visible region can instead give wrapped bounds, with
            // the southwest longitude east of the northeast one.
            return LatLngBounds(
                LatLng(latitude(cy + halfY), (longitude(cx - halfX)).coerceAtLeast(-180.0)),
                LatLng(latitude(cy - halfY), (longitude(cx + halfX)).coerceAtMost(180.0)),
            )
        }

    /** Lays [image] over [bounds] (a GroundOverlay); transparency 0 is opaque, 1 invisible. */
    fun setOverlay(image: Bitmap?, bounds: LatLngBounds?, transparency: Float) {
        overlay = image
        overlayBounds = bounds
        // Transparency is taken unchecked: 0.25 gives alpha 191. GroundOverlay throws
        // IllegalArgumentException for a transparency outside 0 to 1.
        overlayAlpha = ((1f - transparency) * 255).toInt()
        invalidate()
    }

    /** Replaces the overlay's image (GroundOverlay.setImage). */
    fun setOverlayImage(image: Bitmap) {
        overlay = image
        invalidate()
    }

    /** Outlines the area the radar covers (the polygon with a hole of RadarMapFragment). */
    fun setCoveredArea(bounds: LatLngBounds?) {
        boundsShade = bounds
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawColor(Color.rgb(0xE9, 0xEE, 0xF2))
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = 1f
        paint.color = Color.rgb(0xC9, 0xD2, 0xDA)
        // A graticule every degree, so the view reads as a map.
        val view = visibleBounds
        var lat = Math.floor(view.southwest.latitude)
        while (lat <= view.northeast.latitude) {
            val y = screenY(lat); canvas.drawLine(0f, y, width.toFloat(), y, paint); lat += 1.0
        }
        var lon = Math.floor(view.southwest.longitude)
        while (lon <= view.northeast.longitude) {
            val x = screenX(lon); canvas.drawLine(x, 0f, x, height.toFloat(), paint); lon += 1.0
        }
        boundsShade?.let {
            paint.color = Color.argb(60, 0, 0, 0)
            paint.strokeWidth = 3f
            canvas.drawRect(rectOf(it), paint)
        }
        val image = overlay
        val bounds = overlayBounds
        if (image != null && bounds != null) {
            paint.alpha = overlayAlpha
            canvas.drawBitmap(image, null, rectOf(bounds), paint)
            paint.alpha = 255
        }
        marker?.let {
            paint.style = Paint.Style.FILL
            paint.color = Color.rgb(0xE5, 0x39, 0x35)
            canvas.drawCircle(screenX(it.longitude), screenY(it.latitude), 10 * resources.displayMetrics.density, paint)
        }
    }

    private fun rectOf(b: LatLngBounds) = RectF(screenX(b.southwest.longitude), screenY(b.northeast.latitude),
        screenX(b.northeast.longitude), screenY(b.southwest.latitude))

    private fun density() = resources.displayMetrics.density.toDouble()
    private fun viewWidth() = if (width > 0) width else resources.displayMetrics.widthPixels
    private fun viewHeight() = if (height > 0) height else resources.displayMetrics.widthPixels

    private fun screenX(lon: Double): Float =
        (viewWidth() / 2.0 + (worldX(lon) - worldX(target.longitude)) * Math.pow(2.0, zoom.toDouble()) * density()).toFloat()

    private fun screenY(lat: Double): Float =
        (viewHeight() / 2.0 + (worldY(lat) - worldY(target.latitude)) * Math.pow(2.0, zoom.toDouble()) * density()).toFloat()

    private companion object {
        const val WORLD = 256.0
        fun worldX(lon: Double) = (lon + 180.0) / 360.0 * WORLD
        fun worldY(lat: Double): Double {
            val r = Math.toRadians(lat.coerceIn(-85.0, 85.0))
            return (1 - ln(tan(r) + 1 / Math.cos(r)) / PI) / 2 * WORLD
        }
        fun longitude(x: Double) = x / WORLD * 360.0 - 180.0
        fun latitude(y: Double) = Math.toDegrees(atan(sinh(PI * (1 - 2 * y / WORLD)))).coerceIn(-85.0, 85.0)
    }
}
