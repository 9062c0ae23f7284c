/*
 * Hosts the radar map as a child fragment, reused after recreation or added once, and listens to
 * it for map readiness, image loads and each frame shown. playing holds the user's choice, and
 * every path that can start the animation (resume, an image load, the button) checks it. The
 * location's rain series feeds the GraphView; its start and step let onImagePresented turn a
 * frame's timestamp into a graph index, and a touch on the graph does the reverse by pausing on
 * the touched time.
 */
package org.altaren.android.buienalarm.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.google.android.gms.maps.GoogleMap
import com.jaldavia.api.android.ApiManager
import com.jaldavia.api.android.RadarMapFragment
import com.jaldavia.api.android.interfaces.RadarMapListener
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.text.DateFormat
import java.util.Date
import org.altaren.android.buienalarm.R
import org.altaren.android.buienalarm.view.GraphView
import unnamed.Logger
import org.altaren.android.buienalarm.screens.radar.RadarFragment as RadarScreenFragment

/**
 * The radar tab of one location (adapter/FragmentPagerAdapter.java): the animated radar map
 * (com.jaldavia.api.android.RadarMapFragment, a child fragment) with the location's pin, a
 * play/pause button with the time of the frame shown, and the rain forecast for the location
 * (GraphView) that follows the animation; touching the graph pauses it on the touched frame.
 */
class RadarFragment : RadarScreenFragment(), RadarMapListener {

    /**
     * Set in onViewCreated, so it is null before the first view; every use goes through a null
     * check.
     */
    private var mapFragment: RadarMapFragment? = null
    /**
     * The one forecast request in flight; a new load disposes the old one first.
     */
    private var forecast: Disposable? = null

    /** Whether the animation should run: true until the user pauses it. */
    private var playing = true

    /**
     * Start of the last forecast loaded; while it is null, onImagePresented moves no line.
     */
    private var forecastStart: Date? = null
    private var forecastIntervalSeconds = DEFAULT_INTERVAL_SECONDS

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_radar, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // After recreation the child manager has already restored the map fragment, so it is
        // reused and only its listener is set again.
        val existing = childFragmentManager.findFragmentById(R.id.radar_map_container) as RadarMapFragment?
        val map = existing ?: RadarMapFragment()
        map.radarMapListener = this
        mapFragment = map
        if (existing == null) {
            // commitNow adds the map at once, so it is attached before super.onViewCreated loads
            // the location.
            childFragmentManager.beginTransaction().replace(R.id.radar_map_container, map).commitNow()
        }
        view.findViewById<ImageButton>(R.id.radar_play_pause).setOnClickListener { setPlaying(!playing) }
        view.findViewById<GraphView>(R.id.radar_graph).setOnGraphTouchListener(object : GraphView.OnGraphTouchListener {
            override fun onGraphTouched(value: Float, date: Date, index: Int) {
                // Touching the graph pauses the animation on the frame of the touched time.
                setPlaying(false)
                mapFragment?.showFrame(date.time)
                showTime(date.time)
            }
        })
        // Called last because the base's onViewCreated calls loadDataForLocation, which needs
        // mapFragment and the listeners in place.
        super.onViewCreated(view, savedInstanceState)
    }

    /** Shows the location: its title and pin, and loads its rain forecast for the graph. */
    override fun loadDataForLocation(locationId: Long) {
        super.loadDataForLocation(locationId)
        val location = getLocation() ?: return
        // The marker is set here only when the map is ready; otherwise onRadarMapReady sets it.
        mapFragment?.takeIf { it.isMapReady }?.showLocationMarker(location.latLng)
        forecast?.dispose()
        forecast = ApiManager.getInstance().getTimeseries(location.latLng)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ timeseries ->
                val series = timeseries.series
                forecastStart = timeseries.startDate()
                // The step is the gap between the first two timestamps, so two points 300 apart
                // give 300; with fewer than two points the 300-second default is used.
                forecastIntervalSeconds = if (series.size > 1) (series[1].timestamp - series[0].timestamp).toInt() else DEFAULT_INTERVAL_SECONDS
                // Drawn only while the view exists.
                view?.findViewById<GraphView>(R.id.radar_graph)?.setData(timeseries.values, forecastStart!!, forecastIntervalSeconds)
            }, { Logger.warn("Radar: no forecast for location $locationId: $it") })
    }

    /** The refresh action: the location's forecast and the radar frames again. */
    override fun refreshData() {
        super.refreshData()
        // super reloads the location and its forecast through loadDataForLocation; the map's
        // frames are then loaded with true, where onResume passes false.
        mapFragment?.loadRadarImages(true)
    }

    /** The map of the tab (e.g. for a snapshot to share); null while there is no real map. */
    fun getMap(): GoogleMap? = mapFragment?.mapOrNull

    private fun setPlaying(play: Boolean) {
        // The flag is set first, so onImagesLoadFinished and onResume see the choice even when
        // there is no map.
        playing = play
        mapFragment?.let { if (play) it.startAnimation() else it.stopAnimation() }
        view?.findViewById<ImageButton>(R.id.radar_play_pause)?.apply {
            // The button shows the action it will take: pause while playing, play while paused.
            setImageResource(if (play) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
            contentDescription = getString(if (play) R.string.radar_pause else R.string.radar_play)
        }
    }

    private fun showTime(timestamp: Long) {
        // Short time in the locale's format, for example 14:05 or 2:05 PM.
        view?.findViewById<TextView>(R.id.radar_time)?.text = DateFormat.getTimeInstance(DateFormat.SHORT).format(Date(timestamp))
    }

    override fun onResume() {
        super.onResume()
        // Frames more than a step old are loaded again; a paused animation stays paused. Posted,
        // as the map fragment resumes after this tab.
        view?.post {
            // isResumed is checked again inside the post, as the tab may have paused before it
            // ran.
            mapFragment?.takeIf { isResumed }?.let {
                it.loadRadarImages(false)
                // Starts only when frames are already there; with none yet, the load's own finish
                // makes the decision.
                if (playing && it.frames.isNotEmpty()) it.startAnimation()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Stops the animation but leaves playing as it was, so onResume restarts it unless the
        // user paused.
        mapFragment?.stopAnimation()
    }

    override fun onDestroyView() {
        // Disposes the forecast request so its answer is not delivered after the view goes.
        forecast?.dispose()
        super.onDestroyView()
    }

    override fun onRadarMapReady() {
        // The marker is set here as well as in loadDataForLocation, because a load made before the
        // map was ready skipped it; a stored map setting other than the two listed, or none, falls
        // to the last branch.
        val map = mapFragment ?: return
        // The map style of the settings (preference_key_map_style).
        when (PreferenceManager.getDefaultSharedPreferences(requireContext()).getString(getString(R.string.preference_key_map_type), "")) {
            "satelliet" -> map.setMapType(RadarMapFragment.MapType.HYBRID)
            "kaart" -> map.setMapType(RadarMapFragment.MapType.NORMAL)
            else -> map.setMapType(RadarMapFragment.MapType.BUIENALARM)
        }
        getLocation()?.let { map.showLocationMarker(it.latLng) }
    }

    override fun onImagesLoadStarted() {
        view?.findViewById<ProgressBar>(R.id.radar_progress)?.visibility = View.VISIBLE
    }

    override fun onImagesLoadFinished() {
        view?.findViewById<ProgressBar>(R.id.radar_progress)?.visibility = View.GONE
        // A load starts the animation; a paused tab stays paused.
        if (!playing || !isResumed) mapFragment?.stopAnimation()
    }

    override fun onImagePresented(timestamp: Long) {
        showTime(timestamp)
        val start = forecastStart ?: return
        // The frame's time after the forecast start, in seconds, divided by the step: 900000 ms
        // after the start with a 300 s step gives index 3. A frame at least one step before the
        // start gives a negative index and moves no line.
        val index = ((timestamp - start.time) / 1000 / forecastIntervalSeconds).toInt()
        if (index >= 0) view?.findViewById<GraphView>(R.id.radar_graph)?.setVerticalLinePositionIndex(index)
    }

    companion object {
        private const val DEFAULT_INTERVAL_SECONDS = 300

        @JvmStatic
        fun newInstance(locationId: Long): RadarFragment = RadarFragment().withLocationId(locationId)
    }
}
