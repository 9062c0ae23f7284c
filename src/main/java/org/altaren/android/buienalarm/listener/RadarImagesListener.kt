/*
 * The network path and the cache path both go through deliver. deliver reads the bounds from the
 * GIF's own bytes and calls the handler only when exactly four numbers are found. The bytes are
 * passed on as received.
 */
package org.altaren.android.buienalarm.listener

import com.android.volley.Response
import com.google.android.gms.maps.model.LatLng
import unnamed.Logger

/**
 * Volley listener for the radar loop (api/3.4/loop.php): an animated GIF whose comment extension
 * holds the area it covers as "north,west,south,east" (degrees). Hands the corners and the GIF to
 * onRadarImagesResponse, with cached = true when the loop came from Volley's cache
 * (onCachedResponse). A GIF without readable bounds is logged and dropped.
 */
abstract class RadarImagesListener : Response.Listener<ByteArray> {

    final override fun onResponse(response: ByteArray) = deliver(response, false)

    fun onCachedResponse(data: ByteArray) = deliver(data, true)

    abstract fun onRadarImagesResponse(topLeft: LatLng, bottomRight: LatLng, radarGifData: ByteArray, cached: Boolean)

    private fun deliver(gif: ByteArray, cached: Boolean) {
        // Parts that are not numbers are dropped, so a comment such as "55.0, 1.9, 49.5" leaves
        // three values and is rejected.
        val bounds = gifComment(gif)?.split(',')?.mapNotNull { it.trim().toDoubleOrNull() }
        if (bounds == null || bounds.size != 4) {
            Logger.warn("Radar loop without bounds")
            return
        }
        onRadarImagesResponse(LatLng(bounds[0], bounds[1]), LatLng(bounds[2], bounds[3]), gif, cached)
    }

    /** The text of the first comment extension before the first image, or null. */
    private fun gifComment(gif: ByteArray): String? {
        // The first 13 bytes are the 6-byte signature and version plus the 7-byte logical screen
        // descriptor, whose packed flags byte sits at offset 10.
        if (gif.size < 13 || String(gif, 0, 3, Charsets.US_ASCII) != "GIF") return null
        val flags = gif[10].toInt() and 0xff
        // When the top flag bit is set, a global colour table follows with 2^(n+1) three-byte
        // entries, n being the low three bits. For n = 7 that is 256 entries, so extensions start
        // at 13 + 768 = 781.
        var i = 13 + if (flags and 0x80 != 0) 3 * (2 shl (flags and 7)) else 0
        // Only extension blocks (introducer 0x21) are scanned; the first other byte, such as an
        // image descriptor, ends the search with null.
        while (i + 1 < gif.size && gif[i].toInt() == 0x21) {
            val label = gif[i + 1].toInt() and 0xff
            i += 2
            val text = StringBuilder()
            // Data sub-blocks: a length byte, then that many bytes, until a zero length.
            while (i < gif.size && gif[i].toInt() != 0) {
                val length = gif[i].toInt() and 0xff
                if (i + 1 + length > gif.size) return null
                if (label == 0xfe) text.append(String(gif, i + 1, length, Charsets.US_ASCII))
                i += 1 + length
            }
            // Only a comment extension (label 0xfe) yields text; other extensions are stepped over
            // up to their zero terminator.
            if (label == 0xfe) return text.toString()
            i++
        }
        return null
    }
}
