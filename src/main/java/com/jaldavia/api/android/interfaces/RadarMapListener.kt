package com.jaldavia.api.android.interfaces

/**
 * Callback set for a radar map; load start and finish bracket image downloads, and each presented
 * frame reports its timestamp.
 */
interface RadarMapListener {
    /**
     * Called when loading of the images starts.
     */
    fun onImagesLoadStarted()

    /**
     * Called when the images are downloaded and ready to be used.
     */
    fun onImagesLoadFinished()

    /**
     * Called when radarMap loaded the map and is ready to use
     */
    fun onRadarMapReady()

    /**
     * Called when a certain date image is actually presented.
     *
     * @param timestamp the date of image
     */
    fun onImagePresented(timestamp: Long)
}
