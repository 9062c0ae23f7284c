package org.altaren.android.buienalarm.fragment;

import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.crashlytics.android.Crashlytics;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.GroundOverlay;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.Map;

import org.altaren.android.buienalarm.BuienalarmApplication;
import org.altaren.android.buienalarm.R;
import org.altaren.android.buienalarm.databinding.FragmentRadarmapBinding;
import org.altaren.android.buienalarm.listener.PrecipitationForecastListener;
import org.altaren.android.buienalarm.listener.RadarImagesListener;
import org.altaren.android.buienalarm.listener.WarningsListener;
import org.altaren.android.buienalarm.model.BuienalarmDatabase;
import org.altaren.android.buienalarm.model.Location;
import org.altaren.android.buienalarm.model.Warning;
import org.altaren.android.buienalarm.util.ApiManager;
import org.altaren.android.buienalarm.util.DefaultLocation;
import org.altaren.android.buienalarm.util.FeatureSwitch;
import org.altaren.android.buienalarm.util.GifDecoder;
import org.altaren.android.buienalarm.util.PolygonHelper;
import org.altaren.android.buienalarm.util.RegionHelper;
import org.altaren.android.buienalarm.view.GraphView;

/**
 * Fragment displaying a Google Map
 */

public class RadarMapFragment extends BaseFragment implements OnMapReadyCallback {

    // Amount of available memory to keep clear on the device specifically for the map animation
    private static final int MEMORY_BUFFER = 25000000; //25MB

    // Maximum factor by which the particle map animation images may be scaled down: 1/MAX_SCALE_DOWN_FACTOR
    private static final int MAX_SCALE_DOWN_FACTOR = 5;

    // Amount of bytes required per pixel
    private static final int BYTES_PER_PIXEL = 4;

    private FragmentRadarmapBinding binding;

    private GoogleMap mGoogleMap;

    // Frames with images of particle map for the current displayed area of the radar animation
    private ArrayList<BitmapDescriptor> mFrames;

    // Coordinates of top right and bottom left corner of area displayed in radar map animation
    private LatLng mNorthEast, mSouthWest;

    // Bool indicating if radar animation should be running
    private boolean mIsAnimationRunning;

    // Handler and animation runnable for animaton
    private Handler mHandler;
    private Runnable mAnimationRunnable;

    // Index of frame which is currently shown in the radar map animation
    private int mCurrentFrameIndex = 0;

    // Overlay which is currently showing the current frame of the radar map animation
    private GroundOverlay mCurrentGroundOverlay = null;

    // Marker on the location on the map (pin)
    private Marker mLocationMarker;

    // Nr of tasks that are loading data and have not completed yet. Used to decide on when to hide the loading bar
    private int nrOfTasksActive = 0;


    public static RadarMapFragment newInstance(long locationId) {
        Bundle args = new Bundle();
        RadarMapFragment fragment = new RadarMapFragment();
        args.putLong("location_id", locationId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
        mFrames = new ArrayList<>();
        mIsAnimationRunning = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAnimation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent; the caller attaches the returned root.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_radarmap, null, false);

        mLocationId = getArguments().getLong("location_id");

        MapsInitializer.initialize(getActivity());
        binding.map.onCreate(savedInstanceState);
        binding.map.getMapAsync(this);

        binding.graphView.setOnGraphTouchListener(new GraphView.OnGraphTouchListener() {
            @Override
            public void onGraphTouched(float value, Date date, int index) {
                // Touching the graph while it animates stops the animation, and then the touched
                // frame is shown.
                if (mIsAnimationRunning && binding.graphView.getIsViewTouched())
                    stopAnimation();

                if (!mIsAnimationRunning) {
                    showFrame(index);
                }
            }
        });
        binding.graphView.setShouldDrawHorizontalLines(false);

        return binding.getRoot();
    }

    @Override
    public void loadDataForLocation(long locationId) {
        mLocationId = locationId;

        // Show progress indicator
        binding.progressBar.setIndeterminate(true);
        binding.progressBar.setVisibility(View.VISIBLE);

        // Retrieve location for which radar should be shown from the database
        final org.altaren.android.buienalarm.model.Location loc = BuienalarmDatabase.getInstance(getActivity()).getLocation(locationId);

        // Called before the null check so the map is still centred, on the default location, when
        // the id is not in the database.
        setCoordinates(loc);
        if (loc == null) {
            return;
        }

        // Download forecast for graph
        nrOfTasksActive = 2;
        ApiManager.getInstance(getActivity()).getPrecipitationForecastForLocation(locationId, new PrecipitationForecastListener() {
            @Override
            public void onPrecipitationForecastResponse(Date startDate, ArrayList<Float> values, int intervalSeconds, int maxValue) {
                // Show graph
                binding.graphView.setData(values, startDate, intervalSeconds);

                hideLoadingIndicatorIfNeeded();

                // Recentres again after the forecast arrives, since mGoogleMap may have been null
                // at the first call.
                setCoordinates(loc);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingIndicatorIfNeeded();
            }
        });

        // Download radar images
        ApiManager.getInstance(getActivity()).getRadarImages(new RadarImagesListener() {
            @Override
            public void onRadarImagesResponse(LatLng topLeft, LatLng bottomRight, byte[] radarGifData, boolean cached) {
                // If the cached images are already decoded, restart the animation
                if (cached && mFrames.size() > 0) {
                    binding.progressBar.setVisibility(View.GONE);
                    startAnimation();
                    hideLoadingIndicatorIfNeeded();
                } else {
                    // Calculate coordinates
                    mNorthEast = new LatLng(topLeft.latitude, bottomRight.longitude);
                    mSouthWest = new LatLng(bottomRight.latitude, topLeft.longitude);

                    DataHolder holder = new DataHolder();
                    holder.gifData = radarGifData;

                    new ImageLoadingTask(RadarMapFragment.this, new LatLngBounds(mSouthWest, mNorthEast)).execute(holder);

                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideLoadingIndicatorIfNeeded();

            }
        }, RegionHelper.getClosestCountry(loc.getLatitude(), loc.getLongitude()).getRadarRegionCode(), false);
    }

    /**
     * Replaces the list reference, so a later clearFrames acts on the list set here.
     */
    public void setFrames(ArrayList<BitmapDescriptor> frames) {
        mFrames = frames;
    }

    public ArrayList<BitmapDescriptor> getFrames() {
        return mFrames;
    }

    public void clearFrames() {
        mFrames.clear();
    }

    public ProgressBar getProgressBar() {
        return binding.progressBar;
    }

    public void addGroundOverlay(GroundOverlayOptions groundOverlayOptions) {
        mCurrentGroundOverlay = mGoogleMap.addGroundOverlay(groundOverlayOptions);
    }

    public void removeGroundOverlay() {
        if (mCurrentGroundOverlay != null) {
            mCurrentGroundOverlay.remove();
        }
    }

    /**
     * Synchronized because network callbacks and the decode task both decrement the shared
     * counter.
     */
    private synchronized void hideLoadingIndicatorIfNeeded() {
        nrOfTasksActive--;
        if (nrOfTasksActive == 0) {
            setIsRefreshing(false);
        }
    }

    /**
     * Shows a specific frame of the map animation
     *
     * @param index index of frame which should be shown
     */
    private void showFrame(int index) {
        try {
            if (mCurrentGroundOverlay != null && mFrames != null) {
                try {
                    // An IllegalArgumentException from setImage is logged and the frame skipped,
                    // so the animation keeps running.
                    mCurrentGroundOverlay.setImage(mFrames.get(index));
                } catch (IllegalArgumentException e) {
                    Crashlytics.logException(e);
                }
            }

            if (mIsAnimationRunning)
                binding.graphView.setVerticalLinePositionIndex(index);
        } catch (IndexOutOfBoundsException | IllegalStateException e) {
            Crashlytics.logException(e);
            // getString needs an attached fragment.
            if (isAdded()) {
                Log.d(getString(R.string.app_name), "Radar image not loaded yet");
            }
        }

    }

    /**
     * Set location on the map, change pin position to new pin
     *
     * @param loc Location which should be displayed on maps
     */
    private void setCoordinates(org.altaren.android.buienalarm.model.Location loc) {
        if (mGoogleMap != null) {

            LatLng coordinateToShow;
            if (loc != null) {
                coordinateToShow = loc.getLatLng();
            } else {
                coordinateToShow = DefaultLocation.getDefaultLocation(getActivity()).getCoordinates();
            }

            CameraPosition cameraPosition = new CameraPosition.Builder()
                    .target(new LatLng(coordinateToShow.latitude, coordinateToShow.longitude))      // Sets the center of the map to location user
                    .zoom(mGoogleMap.getCameraPosition().zoom)                   // Sets the zoom
                    .build();                   // Creates a CameraPosition from the builder
            mGoogleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

            // Only one pin at a time: the old one is removed before a new one is added.
            if (mLocationMarker != null) {
                mLocationMarker.remove();
            }
            if (loc != null) {
                mLocationMarker = mGoogleMap.addMarker(new MarkerOptions()
                        .position(coordinateToShow)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.buienalarm_maps_pin)));

            }
        }
    }

    /**
     * Put the latest map style (kaart/satelliet/default) in the map
     */
    private void setMapStyle() {
        String mapType = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(getString(R.string.preference_key_map_type), "");
        // Unknown or empty preference values fall through to the default style.
        mGoogleMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        if (mapType.equals("satelliet"))
            mGoogleMap.setMapType(GoogleMap.MAP_TYPE_HYBRID);
        else if (mapType.equals("kaart")) {
            mGoogleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getActivity(), R.raw.map_style_kaart));
        }
        else
            mGoogleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(getActivity(), R.raw.map_style));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mGoogleMap = googleMap;
        mGoogleMap.getUiSettings().setRotateGesturesEnabled(false);
        setMapStyle();

        // Retrieve location for which radar should be shown from the database
        final org.altaren.android.buienalarm.model.Location loc = BuienalarmDatabase.getInstance(getActivity()).getLocation(mLocationId);


        // Set radar to show correct location and zoom level and place pin on correct location
        setupMap(loc);
    }

    /**
     * Sets up map to correct center location and zoom level and puts pin on the correct location
     */
    private void setupMap(org.altaren.android.buienalarm.model.Location loc) {
        LatLng coordinateToShow;
        if (loc != null) {
            coordinateToShow = loc.getLatLng();
        } else {
            coordinateToShow = DefaultLocation.getDefaultLocation(getActivity()).getCoordinates();
        }

        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(coordinateToShow)      // Sets the center of the map to location user
                .zoom(DefaultLocation.getDefaultLocation(getActivity()).getZoomlevel())                   // Sets the zoom
                .build();                   // Creates a CameraPosition from the builder
        mGoogleMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        if (loc != null) {
            mLocationMarker = mGoogleMap.addMarker(new MarkerOptions()
                    .position(coordinateToShow)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.buienalarm_maps_pin)));
        }

        mGoogleMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Return true to consume the event and prevent the default behaviour
                return true;
            }
        });
    }

    /**
     * Adds a polygon to the map, for displaying the a region with a certain color.
     *
     * @param polygonOptions map containing zones, a region may be split up into zones if necessary.
     * @param region region to be added to the map
     * @param warning warning the level of the warning is used to determine the color of this region.
     */
    public void addRegion(Map<PolygonHelper.Region, PolygonOptions> polygonOptions, PolygonHelper.Region region, Warning warning) {

        int polyColor = ContextCompat.getColor(getActivity(), R.color.green);
        if (warning.getLevel() == WarningsListener.WarningLevel.YELLOW) {
            polyColor = ContextCompat.getColor(getActivity(), R.color.yellow);
        } else if (warning.getLevel() == WarningsListener.WarningLevel.ORANGE) {
            polyColor = ContextCompat.getColor(getActivity(), R.color.orange);
        } else if (warning.getLevel() == WarningsListener.WarningLevel.RED) {
            polyColor = ContextCompat.getColor(getActivity(), R.color.red);
        }

        // Replaces any earlier polygon for the same region. Levels other than yellow, orange or
        // red are drawn green.
        polygonOptions.put(region, new PolygonOptions().addAll(PolygonHelper.getPolygonsForRegion(region)).strokeWidth(0f).fillColor(polyColor));
    }

    public GoogleMap getMap() {
        return mGoogleMap;
    }

    @Override
    public void onResume() {
        // The MapView must receive the lifecycle calls (resume, destroy, low memory) from its
        // host.
        binding.map.onResume();
        super.onResume();

        // Defaults to true so that the style is applied the first time. The flag is cleared only
        // once the map exists to apply it.
        if (PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("is_map_type_changed", true)) {
            if (mGoogleMap != null){
                setMapStyle();
                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                editor.putBoolean("is_map_type_changed", false);
                editor.commit();
            }
        }

        // Frames exist only after an earlier load, so a resume refreshes the data only in that
        // case.
        if (mFrames.size() > 0) {
            refreshData();
        }
    }

    @Override
    public void onDestroy() {
        stopAnimation();
        binding.map.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLowMemory() {
        binding.map.onLowMemory();
        super.onLowMemory();
    }

    /**
     * Starts the radar map animation
     */
    private void startAnimation() {
        mIsAnimationRunning = true;

        if (mHandler != null) {
            // Clears any earlier runnable first, so repeated starts do not run two animation loops
            // at once.
            mHandler.removeCallbacksAndMessages(null);

            mAnimationRunnable = new Runnable() {
                @Override
                public void run() {
                    // To display next frame
                    if (mIsAnimationRunning && mFrames.size() > 0) {
                        showFrame(mCurrentFrameIndex);
                        mCurrentFrameIndex++;
                        // Wraps to 0 after the last frame so the animation loops.
                        mCurrentFrameIndex = mCurrentFrameIndex % mFrames.size();
                    }
                    // Reposts every 400 ms even while paused or empty, until stopAnimation removes
                    // the callback.
                    mHandler.postDelayed(mAnimationRunnable, 400);
                }
            };

            mHandler.post(mAnimationRunnable);
        }
    }

    /**
     * Stops the radar map animation
     */
    private void stopAnimation() {
        mIsAnimationRunning = false;

        // Stop animation
        if (mHandler != null) {
            mHandler.removeCallbacks(mAnimationRunnable);
        }
    }

    private class DataHolder {
        public byte[] gifData;
    }

    @Override
    public void setMenuVisibility(boolean visible) {
        // Stops the animation when the fragment stops being the visible page.
        super.setMenuVisibility(visible);
        if (!visible)
            stopAnimation();
    }

    /**
     * Returns the factor by which the frames of the radar map animation should be scaled down
     * so that all frames fit in the available memory. Each frame requires
     * width x height x bytesPerPixel of memory. The factor is at most MAX_SCALE_DOWN_FACTOR.
     */
    protected int getScaleDownFactor(int width, int height, int numberOfFrames) {
        try {
            ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
            // getMemoryClass() reports megabytes; multiplying by 1,000,000 gives an approximate
            // byte count to compare with totalMemory().
            long nNativeHeapSize = activityManager.getMemoryClass() * 1000000;
            long nHeapAllocated = Runtime.getRuntime().totalMemory();
            int nrOfSubSamples = 1;
            // On DROPS builds running Android 6.0+ start with a scale-down factor of 2
            if (FeatureSwitch.currentTarget == FeatureSwitch.BuildTarget.DROPS && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            {
                nrOfSubSamples = 2;
            }

            long availableHeapSize = nNativeHeapSize - nHeapAllocated;

            // Subsample until all frames fit in available memory
            // Else, scale down by MAX_SCALE_DOWN_FACTOR
            while (nrOfSubSamples <= MAX_SCALE_DOWN_FACTOR &&
                    availableHeapSize <= (width / nrOfSubSamples) * (height / nrOfSubSamples) * (numberOfFrames * BYTES_PER_PIXEL) + MEMORY_BUFFER) {
                nrOfSubSamples++;
            }

            // The loop can exit with MAX_SCALE_DOWN_FACTOR + 1 when even the largest factor does
            // not fit, so it is capped here.
            return Math.min(nrOfSubSamples, MAX_SCALE_DOWN_FACTOR);
        } catch (Exception e) {
            // Any failure while reading memory figures falls back to full resolution.
            return 1;
        }

    }

    /**
     * Asynctask used to decode the images of the radar map animation in the background on another thread.
     * Used to prevent the app from showing an ANR (Application not responding) dialog
     */
    private static class ImageLoadingTask extends AsyncTask<DataHolder, Integer, Boolean> {

        /**
         * A weak reference, so the background decode does not keep a destroyed fragment alive.
         */
        private WeakReference<RadarMapFragment> mFragment;
        ArrayList<BitmapDescriptor> mFrames;
        LatLngBounds mBounds;

        ImageLoadingTask(RadarMapFragment fragment, LatLngBounds bounds) {
            mFragment = new WeakReference<>(fragment);
            mFrames = new ArrayList<>();
            mBounds = bounds;
        }

        @Override
        protected Boolean doInBackground(DataHolder... params) {
            try {
                GifDecoder decoder = new GifDecoder();
                decoder.read(params[0].gifData);
                int scaleDownFactor = -1;
                for (int i = 0; i < decoder.getFrameCount(); i++) {
                    decoder.advance();
                    Bitmap bitmap = decoder.getNextFrame();

                    // The factor is computed once, from the first frame's size, and reused for
                    // every frame. If the fragment is gone it stays -1.
                    if (scaleDownFactor == -1 && mFragment.get() != null)
                        scaleDownFactor = mFragment.get().getScaleDownFactor(bitmap.getWidth(), bitmap.getHeight(), decoder.getFrameCount());

                    // Turns the -1 "not computed" marker into 1, so frames are kept unscaled when
                    // no fragment was available.
                    scaleDownFactor = Math.max(1, scaleDownFactor);

                    if (scaleDownFactor == 1)
                        mFrames.add(BitmapDescriptorFactory.fromBitmap(bitmap));
                    else {
                        Bitmap scaledDown = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / scaleDownFactor , bitmap.getHeight() / scaleDownFactor, true);
                        mFrames.add(BitmapDescriptorFactory.fromBitmap(scaledDown));
                    }

                    // Update the progress of the image loading. (First frame is shown)
                    publishProgress(i, decoder.getFrameCount());
                }
            } catch (Exception | OutOfMemoryError e) {
                Crashlytics.logException(e);
                return false;
            }
            return true;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            RadarMapFragment fragment = mFragment.get();
            if (fragment != null) {
                fragment.getProgressBar().setVisibility(View.VISIBLE);
                fragment.getProgressBar().setIndeterminate(false);
                // First frame: set the bar maximum to frameCount - 1 so that the last index fills
                // it, and create the overlay that later frames reuse through setImage.
                if (values[0] == 0) {
                    if (mFrames.size() > 0) {
                        fragment.getProgressBar().setMax(values[1] - 1);
                        fragment.addGroundOverlay(new GroundOverlayOptions()
                                .image(mFrames.get(0))
                                .positionFromBounds(mBounds)
                                .transparency(0.4f));
                    }
                } else {
                    // In order to show animation of progress bar (API 24+) the progress has to be increased via the android API
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
                        fragment.getProgressBar().setProgress(values[0], true);
                    else
                        fragment.getProgressBar().setProgress(values[0]);
                }
            }
        }


        @Override
        protected void onPreExecute() {
            RadarMapFragment fragment = mFragment.get();
            if (fragment != null) {
                // Show an indeterminate progressbar while the GIF is being decoded
                fragment.getProgressBar().setVisibility(View.VISIBLE);
                fragment.clearFrames();
                // Resets the task's own list in case execute ran after construction with stale
                // state. The fragment's list is cleared separately.
                mFrames = new ArrayList<>();
                // The animation is stopped and the old overlay removed before decoding, so the
                // runnable never indexes a cleared frame list.
                fragment.stopAnimation();
                fragment.removeGroundOverlay();
                fragment.getProgressBar().setIndeterminate(true);
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            RadarMapFragment fragment = mFragment.get();
            if (fragment != null) {
                // Show image on maps
                if (result) {
                    // Start animation again
                    fragment.startAnimation();
                } else {
                    // An error occurred while parsing the image frames, show a toast
                    Toast.makeText(BuienalarmApplication.getContext(), R.string.radar_map_problem, Toast.LENGTH_LONG).show();
                }
                // The frames are assigned even on failure, so a partial decode can still be shown
                // via the graph touch.
                fragment.setFrames(mFrames);
                // Counts as one of the two tasks started in loadDataForLocation.
                fragment.hideLoadingIndicatorIfNeeded();
                fragment.getProgressBar().setVisibility(View.GONE);
            }
        }
    }
}
