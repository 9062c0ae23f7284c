package org.altaren.android.buienalarm.preference;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.graphics.Color;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.SphericalUtil;

import org.altaren.android.buienalarm.R;
import org.altaren.android.buienalarm.util.Constants;
import org.altaren.android.buienalarm.fragment.LocationPreferenceFragment;
import org.altaren.android.buienalarm.fragment.StaticLocationPreferenceFragment;
import org.altaren.android.buienalarm.model.BuienalarmDatabase;
import org.altaren.android.buienalarm.model.Location;
import org.altaren.android.buienalarm.util.DefaultLocation;

public class MapPreference extends Preference implements OnMapReadyCallback, GoogleMap.OnMapClickListener {
    LatLng mCurrentLocation;
    GoogleMap mMap;
    Marker mLocationMarker;
    Context mContext;
    View mView;
    RelativeLayout mProgressBarContainer;
    LocationPreferenceFragment mContainingFragment;
    long mLocationId = -1;

    public MapPreference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public MapPreference(Context context) {
        this(context, null);
    }

    public MapPreference(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.mapViewStyle);
    }

    @Override
    protected View onCreateView(final ViewGroup parent) {
        super.onCreateView(parent);
        // The view is inflated and the map fragment added only once; later calls reuse mView so a
        // second MapFragment is never added to the same container.
        if (mView == null) {

            LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mView = inflater.inflate(R.layout.map_preference, parent, false);

            mProgressBarContainer = (RelativeLayout) mView.findViewById(R.id.progressBarContainer);
            mProgressBarContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // First, disable map clicks...
                    disableMapClicks();
                    // ... then launch place picker
                    launchPlacePicker();
                }
            });

            // Add the map fragment and initialize the map
            MapFragment mapFragment = MapFragment.newInstance();
            // onMapReady arrives asynchronously, so mMap stays null until then.
            mapFragment.getMapAsync(this);
            // setContainingFragment must have been called before the view is created, since the
            // map fragment is added through the containing fragment's manager.
            FragmentManager mapFragmentManager = mContainingFragment.getFragmentManager();
            FragmentTransaction fragmentTransaction = mapFragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.mapContainer, mapFragment);
            fragmentTransaction.commit();
        }
        return mView;
    }

    @Override
    protected void onBindView(View view) {
        super.onBindView(view);
    }

    public void setLocationCoordinates(LatLng latLng) {
        setLocationCoordinates(latLng, DefaultLocation.getDefaultLocation(mContext).getZoomlevel());
    }

    public void setLocationCoordinates(LatLng latLng, int zoomLevel) {
        setLocationCoordinates(latLng, zoomLevel, null);
    }

    public void setLocationCoordinates(LatLng latLng, int zoomLevel, String title) {
        mCurrentLocation = latLng;

        // Clean up old marker
        if (mLocationMarker != null) {
            mLocationMarker.remove();
        }

        // Add new marker (only for static fragment)
        if (title != null) {
            // mMap must already be set by onMapReady, so this method may only run after the map is
            // ready; before that it throws NullPointerException.
            mLocationMarker = mMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .title(title)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.buienalarm_maps_pin))
            );
            mLocationMarker.showInfoWindow();
        } else if (((StaticLocationPreferenceFragment) mContainingFragment).getIsLocationPicked()) {
            mLocationMarker = mMap.addMarker(new MarkerOptions()
                    .position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.buienalarm_maps_pin))
            );
        }
        // On click, launch place picker dialog
        mMap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                launchPlacePicker();
                return true;
            }
        });
        // Move camera
        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(latLng)
                .zoom(zoomLevel)
                .build();
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;

        // No dragging around the map
        mMap.getUiSettings().setAllGesturesEnabled(false);

        // Give the map a clickable listener
        mMap.setOnMapClickListener(this);

        // Initialize the maps API
        MapsInitializer.initialize(mContext);

        // Move camera to the stored location, or the default one if none is set
        if (mLocationId == -1) {
            setLocationCoordinates(DefaultLocation.getDefaultLocation(mContext).getCoordinates());
        } else {
            // Any id other than -1 is expected to exist in the database; the returned location is
            // used without a null check.
            Location staticLocation = BuienalarmDatabase.getInstance(mContext).getLocation(mLocationId);
            if (staticLocation.getTitle() != null) {
                // Stored locations always open at zoom level 12 rather than the default location's
                // zoom level.
                setLocationCoordinates(staticLocation.getLatLng(), 12, staticLocation.getTitle());
            } else {
                setLocationCoordinates(staticLocation.getLatLng(), 12);
            }
        }
    }

    @Override
    public void onMapClick(LatLng latLng) {
        // Nothing to do on map click
    }

    public void setInfoText(String infoText) {
        // The marker exists only when a title was given or a location was picked; otherwise the
        // text is dropped.
        if (mLocationMarker != null) {
            // Only do this if there is an actual marker set for this map fragment
            mLocationMarker.setTitle(infoText);
            mLocationMarker.showInfoWindow();
        }
    }

    /**
     * Calculate the NorthEast and SouthWest corners of the circle within a square (tilted)
     * The radius does not make sense by itself, it should be combined with a center point to create
     * circle-shaped bounds (or this function should be changed to calculate square bounds)
     * Used to set the search box in the PlacePicker.
     *
     * @param center A point by latitude and longitude from which to calculate the surroundings
     * @param radius The radius in meters in which to find spots of interest
     * @return The LatLngBounds object that contains the entire circle in a square frame.
     */
    private LatLngBounds calculateLatLngBounds(LatLng center, double radius) {
        // The bounds are the square that encloses a circle of the given radius: its corners lie
        // radius times the square root of two from the center, toward the southwest (225 degrees)
        // and northeast (45 degrees). For the 50000 m used by the place picker that is about 70711
        // m to each corner.
        LatLng southWest = SphericalUtil.computeOffset(center, radius * Math.sqrt(2.0), 225);
        LatLng northEast = SphericalUtil.computeOffset(center, radius * Math.sqrt(2.0), 45);
        return new LatLngBounds(southWest, northEast);
    }

    public void setContainingFragment(LocationPreferenceFragment containingFragment) {
        this.mContainingFragment = containingFragment;
    }

    public void setLocationId(long locationId) {
        mLocationId = locationId;
    }

    private void launchPlacePicker() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            public void run() {
                try {
                    PlacePicker.IntentBuilder builder = new PlacePicker.IntentBuilder();
                    // mCurrentLocation is null until the first setLocationCoordinates call, which
                    // happens in onMapReady.
                    builder.setLatLngBounds(calculateLatLngBounds(mCurrentLocation, 50000));
                    if (mContainingFragment != null) {
                        // The request code is what the containing fragment receives in
                        // onActivityResult for the picked place.
                        mContainingFragment.startActivityForResult(builder.build(mContainingFragment.getActivity()), Constants.PLACE_PICKER_REQUEST_CODE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void disableMapClicks() {
        if (mProgressBarContainer != null) {
            mProgressBarContainer.setClickable(false);
        }
    }

    public void enableMapClicks() {
        if (mProgressBarContainer != null) {
            mProgressBarContainer.setClickable(true);
        }
    }

    public void turnRed() {
        TextView title = null;
        if (mView != null) {
            title = (TextView) mView.findViewById(android.R.id.title);
        }
        if (title != null) {
            title.setTextColor(Color.RED);
        }
    }

    public void turnNormal() {
        TextView title = null;
        if (mView != null) {
            title = (TextView) mView.findViewById(android.R.id.title);
        }
        if (title != null) {
            title.setTextColor(Color.BLACK);
        }
    }

    public LatLng getLocationCoordinates() {
        return mCurrentLocation;
    }
}
