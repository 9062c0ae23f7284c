/*
 * Shows radar frames from ApiManager over a Google map, or over a RadarMapStandIn view when Maps
 * cannot be initialized, and cycles through them as an animation. Setup goes onCreateView, then
 * onMapReady, then initCamera once the map has loaded, which starts loadRadarImages. After that,
 * camera moves trigger a debounced reload. A successful load replaces frames, bounds and
 * currentFrameTimestamp, draws the overlay and the shading polygon, and starts the animation loop.
 * The loop advances currentFrameTimestamp through presentCurrentFrame. All map work runs on the
 * main looper.
 */
package com.jaldavia.api.android

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.google.android.gms.maps.CameraUpdate
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.MapsInitializer
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.GroundOverlay
import com.google.android.gms.maps.model.GroundOverlayOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polygon
import com.google.android.gms.maps.model.PolygonOptions
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.DisposableSingleObserver
import io.reactivex.schedulers.Schedulers
import com.jaldavia.api.android.interfaces.RadarMapListener
import org.altaren.android.buienalarm.R
import java.util.Locale

class RadarMapFragment : SupportMapFragment(), OnMapReadyCallback {
    enum class MapType {
        NORMAL,
        HYBRID,
        BUIENALARM,
        CUSTOM
    }

    private val apiManager = ApiManager.getInstance()

    var currentGroundOverlay: GroundOverlay? = null
    lateinit var googleMap: GoogleMap
    private var locationMarker: Marker? = null
    var radarMapListener: RadarMapListener? = null
    /**
     * Holds the latest frame load so it can be disposed. It stays uninitialized until the first
     * load that is not skipped.
     */
    lateinit var tilesDisposable: Disposable
    /**
     * This and lastBoundingBox are set only by a successful load. loadRadarImages compares against
     * them to skip reloads, so a failed load never blocks a retry.
     */
    var lastApiSource: Model.ApiSource? = null
    var lastBoundingBox: Model.BoundingBox? = null

    /**
     * The whole map is replaced on each successful load. mutableMapOf keeps insertion order, which
     * findNextFrameTimestamp relies on through keys.lastOrNull().
     */
    var frames = mutableMapOf<Long, Model.Frame>() // timestamp to frame
    lateinit var bounds: LatLngBounds
    /**
     * -1 means no frame has been chosen yet; the next load clamps it to that load's first frame.
     */
    var currentFrameTimestamp: Long = -1L

    private var cameraUpdate: CameraUpdate? = null
    private var polygon: Polygon? = null
    private var polygonOptions = PolygonOptions()
    var isAnimationRunning = false
        private set

    /**
     * Separate handlers keep removeCallbacksAndMessages(null) on one from cancelling the other's
     * pending reload or animation step.
     */
    private val imageLoaderHandler = Handler(Looper.getMainLooper())
    private val animationHandler = Handler(Looper.getMainLooper())
    private var animationRunnable: Runnable? = null

    /** The map's stand-in when there is no map renderer (see onCreateView); null with a real map. */
    private var standIn: RadarMapStandIn? = null

    /** The map, or null while none has answered (or there is only the stand-in). */
    val mapOrNull: GoogleMap? get() = if (this::googleMap.isInitialized) googleMap else null

    /** True once there is a map (or its stand-in) to show the radar on. */
    val isMapReady: Boolean get() = this::googleMap.isInitialized || standIn != null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // onMapReady answers this request only when a map renderer is available.
        getMapAsync(this)
        val mapView = super.onCreateView(inflater, container, savedInstanceState)!!
        // Without a map renderer (Google Play services) getMapAsync never answers: the radar is
        // then shown on a plain stand-in, which is ready at once.
        if (MapsInitializer.initialize(requireContext()) == ConnectionResult.SUCCESS) return mapView
        val standIn = RadarMapStandIn(requireContext())
        this.standIn = standIn
        initCamera(null)
        standIn.onCameraMove = ::scheduleRefresh
        radarMapListener?.onRadarMapReady()
        return standIn
    }

    override fun onMapReady(googleMap: GoogleMap) {
        this.googleMap = googleMap
        googleMap.uiSettings.isMapToolbarEnabled = false
        googleMap.setOnCameraMoveListener(::scheduleRefresh)
        // The camera is only moved after the map has loaded, because a bounds-based camera update
        // needs the map's laid-out size.
        googleMap.setOnMapLoadedCallback { initCamera(googleMap) }
        radarMapListener?.onRadarMapReady()
    }

    /**
     * Debounces reloads: each call drops the pending one and reposts. Moves at 0, 200 and 400 ms
     * give a single load at 900 ms.
     */
    private fun scheduleRefresh() {
        imageLoaderHandler.removeCallbacksAndMessages(null)
        imageLoaderHandler.postDelayed({
            this.loadRadarImages(false)
        }, 500)
    }

    /**
     * Without a context the bounds fall back to nearly the whole globe, latitudes −89.5 to 89.5.
     */
    private fun initCamera(googleMap: GoogleMap?) {
        this.bounds = context?.let { context -> BoundsHelper.forLocale(context, Locale.getDefault()) }
            ?: LatLngBounds(LatLng(-89.5, 0.0), LatLng(89.5, 179.9))
        if (googleMap == null) standIn?.moveCamera(this.bounds, 50) else {
        this.cameraUpdate = CameraUpdateFactory.newLatLngBounds(this.bounds, 50)
        cameraUpdate?.let {
            googleMap.moveCamera(it)
        }
        }
        loadRadarImages(false)
    }

    fun drawBoundsPolygon(bounds: LatLngBounds) {
        this.polygon?.remove()
        this.polygonOptions = PolygonOptions()
        val shadeColor = Color.argb(18, 0, 0, 0)
        this.polygonOptions.fillColor(shadeColor)
        this.polygonOptions.strokeWidth(3f)
        this.polygonOptions.strokeColor(shadeColor)
        this.polygonOptions.addAll(listOf(
            LatLng(85.0, -179.99),
            LatLng(-85.0, -179.99),
            LatLng(-85.0,0.0),
            LatLng(-85.0, 179.99),
            LatLng(85.0, 179.99),
            LatLng(85.0, 0.0)
        ))
        val holePolygon = mutableListOf<LatLng>()
        // Hole corners go northeast, northwest, southwest, southeast, tracing the rectangle in
        // order.
        holePolygon.add(LatLng(bounds.northeast.latitude, bounds.northeast.longitude))
        holePolygon.add(LatLng(bounds.northeast.latitude, bounds.southwest.longitude))
        holePolygon.add(LatLng(bounds.southwest.latitude, bounds.southwest.longitude))
        holePolygon.add(LatLng(bounds.southwest.latitude, bounds.northeast.longitude))
        this.polygonOptions.addHole(holePolygon)
        if (this::googleMap.isInitialized) this.polygon = googleMap.addPolygon(this.polygonOptions)
        else standIn?.setCoveredArea(bounds)
    }

    fun loadRadarImages(force: Boolean) {
        if (!isResumed || !isMapReady) return

        val visibleBounds = standIn?.visibleBounds ?: googleMap.projection.visibleRegion.latLngBounds
        val zoomLevel = standIn?.zoom?.toInt() ?: googleMap.cameraPosition.zoom.toInt()
        val boundingBox = Model.BoundingBox.fromLatLngBounds(
            visibleBounds,
            zoomLevel
        )

        val nextApiSource = apiManager.getApiSource(visibleBounds)

        // Skips when the source is unchanged and not stale, or when the last loaded box already
        // contains the new one. For example, zooming in inside the loaded area does not reload.
        if (!force && ((nextApiSource == this.lastApiSource && !nextApiSource.isStale()) || this.lastBoundingBox?.containsBoundingBox(boundingBox) == true)) {
            return
        }

        this.radarMapListener?.onImagesLoadStarted()

        // Cancels an in-flight load before starting a new one, so an older, slower response
        // cannot overwrite a newer one. A skipped reload keeps it (e.g. a refresh's forced load).
        if (this::tilesDisposable.isInitialized) {
            tilesDisposable.dispose()
        }
        // Fetching runs on the IO scheduler and results arrive on the main thread, so onSuccess
        // can touch the map and the views.
        this.tilesDisposable = apiManager.loadFrames(visibleBounds, zoomLevel)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : DisposableSingleObserver<Pair<ArrayList<Model.Frame>, Model.BoundingBox>>() {
                override fun onSuccess(value: Pair<ArrayList<Model.Frame>, Model.BoundingBox>) {
                    lastBoundingBox = value.second
                    lastApiSource = nextApiSource

                    // The old overlay is removed before the new one is added, so only one overlay
                    // is shown.
                    currentGroundOverlay?.remove()

                    this@RadarMapFragment.frames = mutableMapOf()
                    for (frame in value.first) {
                        this@RadarMapFragment.frames[frame.timestamp.time] = frame
                    }

                    // The overlay and the shading use the box the response reports, not the
                    // visible region that was requested.
                    this@RadarMapFragment.bounds = LatLngBounds(
                        LatLng(
                            value.second.south,
                            value.second.west
                        ),
                        LatLng(
                            value.second.north,
                            value.second.east
                        ))

                    // Clamps the shown timestamp into the loaded range, so a reload keeps the
                    // frame that was showing when it still exists. With no frame yet (-1) the
                    // first frame is used. With frames 1000..4000 and a current value of 5000, the
                    // result is 4000. An empty frame list keeps the current value.
                    this@RadarMapFragment.currentFrameTimestamp = maxOf(value.first.firstOrNull()?.timestamp?.time ?: this@RadarMapFragment.currentFrameTimestamp, this@RadarMapFragment.currentFrameTimestamp)
                    this@RadarMapFragment.currentFrameTimestamp = minOf(this@RadarMapFragment.currentFrameTimestamp, value.first.lastOrNull()?.timestamp?.time ?: this@RadarMapFragment.currentFrameTimestamp)

                    // The stand-in takes the frame's bitmap; a real map its descriptor.
                    standIn?.setOverlay(frames[this@RadarMapFragment.currentFrameTimestamp]?.bitmap, this@RadarMapFragment.bounds, .3f)
                    // takeIf limits the ground overlay to the real map. If no frame matches the
                    // timestamp, no overlay is added.
                    val groundOverlayOptions = frames[this@RadarMapFragment.currentFrameTimestamp]?.takeIf { standIn == null }?.let {
                        GroundOverlayOptions()
                            .image(it.bitmapDescriptor)
                            .positionFromBounds(this@RadarMapFragment.bounds)
                            .transparency(.3f)
                    }
                    if (groundOverlayOptions != null) {
                        currentGroundOverlay = googleMap.addGroundOverlay(groundOverlayOptions)
                    }

                    // Does nothing if the loop is already running; the running loop picks up the
                    // new frames on its next step.
                    startAnimation()

                    this@RadarMapFragment.drawBoundsPolygon(this@RadarMapFragment.bounds)

                    this@RadarMapFragment.radarMapListener?.onImagesLoadFinished()
                }

                // The listener still hears that loading finished. lastApiSource and
                // lastBoundingBox stay unchanged, so the next camera move retries.
                override fun onError(e: Throwable) {
                    this@RadarMapFragment.radarMapListener?.onImagesLoadFinished()
                    e.printStackTrace()
                    context?.run { Toast.makeText(this, "Radar error", Toast.LENGTH_SHORT).show() }
                }
            })
    }

    fun showLocationMarker(latLng: LatLng) {
        setLocationMarker(latLng)
    }

    fun setLocationMarker(latLng: LatLng, bitmapDescriptor: BitmapDescriptor? = null) {
        standIn?.let {
            it.marker = latLng
            it.moveCamera(latLng, 7f)
            return
        }
        val cameraPosition = CameraPosition.Builder()
            .target(LatLng(latLng.latitude, latLng.longitude))
            .zoom(7f)
            .build()
        googleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition))

        locationMarker?.remove()
        locationMarker = googleMap.addMarker(
            MarkerOptions()
                .position(latLng)
                .icon(bitmapDescriptor ?: BitmapDescriptorFactory.fromResource(R.drawable.buienalarm_maps_pin))
        )
    }

    /**
     * Style 0 is only read by the CUSTOM branch; the named types load their own raw styles.
     */
    fun setMapType(mapType: MapType) {
        setMapType(mapType, 0)
    }

    /**
     * Before the map is ready, the call is dropped and not remembered for later.
     */
    fun setMapType(mapType: MapType, mapStyle: Int) {
        // The stand-in has no map styles.
        if (!this::googleMap.isInitialized) return
        when(mapType) {
            MapType.NORMAL -> {
                googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(
                    requireContext(), R.raw.map_style_empty))
            }

            MapType.HYBRID -> {
                googleMap.mapType = GoogleMap.MAP_TYPE_HYBRID
                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(
                    requireContext(), R.raw.map_style_empty))
            }

            MapType.BUIENALARM -> {
                googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
                googleMap.setMapStyle(
                    MapStyleOptions.loadRawResourceStyle(
                        requireContext(), R.raw.map_style))
            }

            else -> {
                // This covers CUSTOM: mapStyle must be a raw resource id of a style JSON.
                googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
                googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(
                    requireContext(), mapStyle))
            }
        }
    }

    /**
     * Like setMapType, this is dropped when no real map exists. The string is passed to
     * MapStyleOptions as the style JSON.
     */
    fun applyJsonStyle(jsonStyle: String) {
        if (!this::googleMap.isInitialized) return
        googleMap.mapType = GoogleMap.MAP_TYPE_NORMAL
        googleMap.setMapStyle(MapStyleOptions(jsonStyle))
    }

    /**
     * Takes the smallest key above the current one. If there is none, it takes the last inserted
     * key, or keeps the current one when frames is empty. With 1000, 2000, 3000: from 2000 it
     * gives 3000, and from 3000 it stays at 3000, so the animation stops on the last frame.
     */
    private fun findNextFrameTimestamp() =
        this.frames.filter { it.key > currentFrameTimestamp }.minByOrNull { it.key }?.key
            ?: this.frames.keys.lastOrNull()
            ?: currentFrameTimestamp

    /**
     * Jumps to a given frame; an unknown timestamp is ignored. Unlike presentCurrentFrame, it does
     * not notify the listener.
     */
    fun showFrame(timestamp: Long) {
        val frame = this.frames[timestamp]
        if (frame != null) {
            currentGroundOverlay?.setImage(frame.bitmapDescriptor)
            standIn?.setOverlayImage(frame.bitmap)
            currentFrameTimestamp = timestamp
        }
    }

    /**
     * Advances one frame, then shows it. The listener is told the timestamp even when no frame
     * matches it.
     */
    fun presentCurrentFrame() {
        currentFrameTimestamp = findNextFrameTimestamp()
        val frame = this.frames[currentFrameTimestamp]
        if (frame != null) {
            currentGroundOverlay?.setImage(frame.bitmapDescriptor)
            standIn?.setOverlayImage(frame.bitmap)
        }
        radarMapListener?.onImagePresented(currentFrameTimestamp)
    }

    /**
     * The first step runs at once, then every 500 ms. The flag keeps a second call from starting a
     * parallel loop.
     */
    fun startAnimation() {
        if (!isAnimationRunning) {
            animationHandler.removeCallbacksAndMessages(null)
            // Each run presents the next frame and schedules itself again
            animationRunnable = Runnable {
                this.presentCurrentFrame()
                animationHandler.postDelayed(animationRunnable!!, 500)
            }
            animationHandler.post(animationRunnable!!)
            isAnimationRunning = true
        }
    }

    /**
     * Cancels every pending step on animationHandler; pending reloads on imageLoaderHandler are
     * untouched.
     */
    fun stopAnimation() {
        animationHandler.removeCallbacksAndMessages(null)
        isAnimationRunning = false
    }

}
