/*
 * Manages the saved locations through three paths that all end in the same editor or save step.
 * Search text goes to the geocoder helper and comes back through onSearchResults, and picking a
 * result saves it straight away. A map tap starts a reverse lookup; its success or error callback
 * opens an unsaved location (id -1) in the editor, and saveEditedLocation writes it through save.
 * Every change ends in refreshList, which reloads savedLocations from the database so the rows,
 * the adapter's selection and the empty hint match what is stored.
 */
package org.altaren.android.buienalarm.screens.location

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.location.Address
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.SearchView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.maps.MapsInitializer
import org.altaren.android.buienalarm.R
import org.altaren.android.buienalarm.adapter.LocationAdapter
import org.altaren.android.buienalarm.databinding.FragmentLocationPickerBinding
import org.altaren.android.buienalarm.db.BuienalarmDatabase
import org.altaren.android.buienalarm.db.LocationDatabase
import org.altaren.android.buienalarm.location.LocationManager
import org.altaren.android.buienalarm.location.LocationPermissionDialogViewModel
import org.altaren.android.buienalarm.model.DynamicLocation
import org.altaren.android.buienalarm.model.Location
import org.altaren.android.buienalarm.model.StaticLocation
import org.altaren.android.buienalarm.util.GeocoderHelper
import org.altaren.android.buienalarm.util.hasLocationPermission
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The saved locations: the list (a row opens the location in the editor), adding a place found by
 * search or picked on the map, and editing one location (name, rain alerts, delete). Started with
 * [EXTRA_LOCATION_ID] it opens that location in the editor and closes once it is saved or deleted.
 */
class LocationsActivity : LocationPreferenceActivity(), GeocoderHelper.SearchListener,
    GeocoderHelper.GeocoderListener {

    /**
     * Reads go through this database: the list rows, the follow-the-phone flag and the location
     * named in the starting intent.
     */
    private val database: BuienalarmDatabase by inject()
    /** Writes go through this binding, which has the alert server's subscriptions synced after each. */
    private val locations: LocationDatabase by inject()
    private val permissionDialogViewModel: LocationPermissionDialogViewModel by viewModel()

    /** Following the phone turns on only once its location may be read; refused, it stays off. */
    private val locationPermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            val granted = results.values.any { it }
            // Either of the two requested permissions is enough, so a refused fine location with
            // coarse allowed still counts as granted. The dialog view model hears the outcome
            // either way.
            permissionDialogViewModel.onPermissionResult(granted)
            if (granted) followPhone()
        }

    /**
     * Built in onCreate with this screen as its listener, so both searches and reverse lookups
     * report back here.
     */
    lateinit var geocoderHelper: GeocoderHelper

    /**
     * All views are looked up once in onCreate after setContentView, and reading any of them
     * before that throws, since they are lateinit.
     */
    private lateinit var picker: FragmentLocationPickerBinding
    private lateinit var searchMessage: TextView
    private lateinit var searchResults: ListView
    private lateinit var locationsList: ListView
    private lateinit var noSavedLocations: TextView
    private lateinit var editor: View
    private lateinit var nameField: EditText
    private lateinit var notificationsSwitch: Switch
    private lateinit var deleteButton: Button

    /**
     * refreshList clears and refills this one list rather than replacing it, and list row clicks
     * index it by position.
     */
    private val savedLocations = mutableListOf<Location>()
    private lateinit var locationAdapter: LocationAdapter
    /**
     * The last search's results in the order shown; a result row's position indexes this list, so
     * it is only replaced together with the results adapter.
     */
    private var foundAddresses: List<Address> = emptyList()

    /** The location in the editor; its id is -1 while it is not saved yet. */
    private var editedLocation: StaticLocation? = null

    /** Opened for one location (from the main screen): close when done with it. */
    private var openedForOneLocation = false

    /**
     * Order matters here: views are found before listeners use them, the adapter is set before
     * refreshList runs, and the location from EXTRA_LOCATION_ID opens only after the list exists,
     * because edit calls refreshList.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_locations)
        setSupportActionBar(findViewById<Toolbar>(R.id.locations_toolbar))
        setTitle(R.string.locations_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        geocoderHelper = GeocoderHelper(this).apply { setListener(this@LocationsActivity) }

        // Inflated into its placeholder and attached at once, so the search field and map belong
        // to this screen's layout.
        picker = FragmentLocationPickerBinding.inflate(layoutInflater, findViewById(R.id.location_picker), true)
        searchMessage = findViewById(R.id.search_message)
        searchResults = findViewById(R.id.search_results)
        locationsList = findViewById(R.id.locations_list)
        noSavedLocations = findViewById(R.id.no_saved_locations)
        editor = findViewById(R.id.location_editor)
        nameField = findViewById(R.id.location_name)
        notificationsSwitch = findViewById(R.id.location_notifications)
        deleteButton = findViewById(R.id.delete_location)

        picker.searchField.isSubmitButtonEnabled = true
        // Only a submit searches; returning true marks it as handled, and text changes return
        // false, so typing alone looks nothing up.
        picker.searchField.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean = true.also { search() }
            override fun onQueryTextChange(newText: String): Boolean = false
        })
        // The clicked position picks the Address from foundAddresses, which onSearchResults set
        // together with these rows.
        searchResults.setOnItemClickListener { _, _, position, _ -> addFoundAddress(foundAddresses[position]) }
        showPickerMap()
        findViewById<Button>(R.id.save_location).setOnClickListener { saveEditedLocation() }
        deleteButton.setOnClickListener { deleteEditedLocation() }

        locationAdapter = LocationAdapter(this, savedLocations)
        locationsList.adapter = locationAdapter
        // The list also holds the phone's location row from
        // getAllLocationsWithFakeDynamicLocation; any other kind of row does nothing when clicked.
        locationsList.setOnItemClickListener { _, _, position, _ ->
            when (val location = savedLocations[position]) {
                is StaticLocation -> edit(location)
                // The "current location" row turns following the phone's location on, and off again.
                is DynamicLocation -> if (!database.getIsDynamicLocationEnabled()) askToFollowPhone() else stopFollowingPhone()
            }
        }
        refreshList()

        // -1 means no location was asked for, and getIntent writes -1 for a null id. An id with no
        // stored location opens nothing and leaves the list showing.
        val locationId = intent.getLongExtra(EXTRA_LOCATION_ID, -1L)
        if (locationId != -1L) {
            (database.getStaticLocation(locationId))?.let {
                // Set before edit, so that closing the editor later finishes the screen instead of
                // going back to the list.
                openedForOneLocation = true
                edit(it)
            }
        }
    }

    /** A row's edit button opens the location in another instance of this screen; back here the
     * list shows what was changed there. */
    override fun onResume() {
        super.onResume()
        refreshList()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow closes this screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun refreshList() {
        savedLocations.clear()
        savedLocations.addAll(database.getAllLocationsWithFakeDynamicLocation())
        // When no row matches the edited id, indexOfFirst passes -1 to setSelection.
        locationAdapter.setSelection(savedLocations.indexOfFirst { it.id == editedLocation?.id })
        // Only StaticLocation rows count, so the hint still shows while the phone's location row
        // is listed.
        noSavedLocations.visibility = if (savedLocations.none { it is StaticLocation }) View.VISIBLE else View.GONE
    }

    private fun search() {
        val query = picker.searchField.query.toString().trim()
        // A blank query, such as spaces only, is never sent.
        if (query.isEmpty()) return
        // Up to MAX_SEARCH_RESULTS (5) addresses come back through onSearchResults.
        geocoderHelper.searchLocations(query, MAX_SEARCH_RESULTS, this)
    }

    /**
     * Replaces the previous results entirely. The message text is always filled but shown only
     * when nothing was found: zero addresses hides the list and shows no_search_results with the
     * query.
     */
    override fun onSearchResults(query: String, addresses: List<Address>) {
        foundAddresses = addresses
        searchResults.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, addresses.map { describe(it) })
        searchResults.visibility = if (addresses.isEmpty()) View.GONE else View.VISIBLE
        searchMessage.text = getString(R.string.no_search_results, query)
        searchMessage.visibility = if (addresses.isEmpty()) View.VISIBLE else View.GONE
    }

    /** A found place is saved at once, named after its town when it has one. */
    private fun addFoundAddress(address: Address) {
        val location = newLocation(address.latitude, address.longitude).apply {
            // The title falls back from town to place name to the joined address lines; for
            // example, a result with no locality but with a feature name is titled by that name.
            title = address.locality ?: address.featureName ?: describe(address)
            city = address.locality
            country = address.countryName
            countryCode = address.countryCode
            administrativeArea = address.adminArea
        }
        save(location)
        // Clearing the results and the field readies the picker for the next search; passing false
        // to setQuery does not submit the empty text.
        foundAddresses = emptyList()
        searchResults.visibility = View.GONE
        picker.searchField.setQuery("", false)
        Toast.makeText(this, getString(R.string.location_added, location.title), Toast.LENGTH_SHORT).show()
    }

    /**
     * The map of Google Play services picks a point with a tap. Without its renderer the map never
     * answers getMapAsync: a plain stand-in takes its place in the map's container.
     */
    private fun showPickerMap() {
        val map = picker.pickerMap
        // Only SUCCESS sets up the real map; any other result code falls through to the plain
        // picker view below.
        if (MapsInitializer.initialize(this) == ConnectionResult.SUCCESS) {
            // The binding leaves the map's lifecycle to this screen.
            map.onCreate(null)
            // Forwards each lifecycle step to the map, so it starts, pauses, stops and is
            // destroyed along with the screen.
            lifecycle.addObserver(object : DefaultLifecycleObserver {
                override fun onStart(owner: LifecycleOwner) = map.onStart()
                override fun onResume(owner: LifecycleOwner) = map.onResume()
                override fun onPause(owner: LifecycleOwner) = map.onPause()
                override fun onStop(owner: LifecycleOwner) = map.onStop()
                override fun onDestroy(owner: LifecycleOwner) = map.onDestroy()
            })
            // A map tap hands its coordinates to onPointPicked.
            map.getMapAsync { it.setOnMapClickListener { point -> onPointPicked(point.latitude, point.longitude) } }
            return
        }
        // The real map is hidden rather than removed, and the plain view added to its container
        // sends its picks down the same path.
        map.visibility = View.GONE
        picker.mapContainer.addView(LocationPickerMapView(this).apply {
            onLocationPickedListener = LocationPickerMapView.OnLocationPickedListener { latitude, longitude ->
                onPointPicked(latitude, longitude)
            }
        })
    }

    private fun onPointPicked(latitude: Double, longitude: Double) {
        // The picked point goes along as arguments: a failed lookup does not send it back.
        geocoderHelper.setArguments(Bundle().apply {
            putDouble(ARG_LATITUDE, latitude)
            putDouble(ARG_LONGITUDE, longitude)
        })
        // The answer arrives in onGeocoderFinish or onGeocoderError, and both open the point in
        // the editor.
        geocoderHelper.fetchAddress(latitude, longitude)
    }

    /** A point picked on the map opens in the editor, named after the address found there. */
    override fun onGeocoderFinish(
        latitude: Double, longitude: Double, address: String?, city: String?, country: String?,
        countryCode: String?, administrativeArea: String?, arguments: Bundle?,
    ) {
        // Opens unsaved, with id -1 and no delete button, until the user saves. A null address
        // leaves the name field empty, and saveEditedLocation then refuses to save.
        edit(newLocation(latitude, longitude).apply {
            title = address
            this.city = city
            this.country = country
            this.countryCode = countryCode
            this.administrativeArea = administrativeArea
        })
    }

    /** No address there: the point is named by its coordinates until the user renames it. */
    override fun onGeocoderError(latitude: Double, longitude: Double, error: String?, arguments: Bundle?) {
        // Values in the arguments take precedence over the callback's; with no arguments, the
        // callback's coordinates are used.
        val pickedLatitude = arguments?.getDouble(ARG_LATITUDE, latitude) ?: latitude
        val pickedLongitude = arguments?.getDouble(ARG_LONGITUDE, longitude) ?: longitude
        edit(newLocation(pickedLatitude, pickedLongitude).apply {
            // The picked numbers are formatted into location_coordinates to make the name.
            title = getString(R.string.location_coordinates, pickedLatitude, pickedLongitude)
        })
    }

    /**
     * Every new location starts unsaved (id -1) with alerts on for the whole day; edit and
     * saveEditedLocation read the id to tell a new location from a stored one.
     */
    private fun newLocation(latitude: Double, longitude: Double) = StaticLocation().apply {
        id = -1L
        this.latitude = latitude
        this.longitude = longitude
        areNotificationsEnabled = true
        setIsEnabledForTheEntireDay(true)
    }

    /**
     * Replaces whatever the editor held without saving it. The delete button shows only for a
     * stored location, and refreshList moves the highlight to this location's row.
     */
    private fun edit(location: StaticLocation) {
        editedLocation = location
        nameField.setText(location.title)
        notificationsSwitch.isChecked = location.areNotificationsEnabled
        deleteButton.visibility = if (location.id == -1L) View.GONE else View.VISIBLE
        editor.visibility = View.VISIBLE
        refreshList()
    }

    /**
     * editedLocation is cleared before refreshList, so no row stays highlighted.
     */
    private fun closeEditor() {
        editedLocation = null
        editor.visibility = View.GONE
        if (openedForOneLocation) finish() else refreshList()
    }

    private fun saveEditedLocation() {
        val location = editedLocation ?: return
        val name = nameField.text.toString().trim()
        // An empty or blank name stops the save and marks the field; nothing in the location
        // changes.
        if (name.isEmpty()) {
            nameField.error = getString(R.string.location_name_hint)
            return
        }
        location.title = name
        val notificationsWereEnabled = location.areNotificationsEnabled
        location.areNotificationsEnabled = notificationsSwitch.isChecked
        // Reported only for a stored location whose switch actually changed. For example, turning
        // alerts on for a stored place reports both the change and the enabling, while a new
        // location reports neither.
        if (location.id != -1L && notificationsWereEnabled != location.areNotificationsEnabled) {
            locationPreferenceViewModel.onLocationNotificationsChanged()
            if (location.areNotificationsEnabled) locationPreferenceViewModel.onLocationNotificationsEnabled()
        }
        save(location)
        closeEditor()
    }

    /**
     * Shared by search results, which are saved without the editor, and by the editor's save
     * button.
     */
    private fun save(location: StaticLocation) {
        locations.putStaticLocation(location)
        // Subscribes to the location's alert topics, or unsubscribes when its alerts are off.
        location.subscribeToNotifications()
        locationPreferenceViewModel.onSaveButtonClicked(location.title ?: "")
        refreshList()
    }

    private fun deleteEditedLocation() {
        val location = editedLocation ?: return
        // Alerts are unsubscribed before the location is removed, whichever way it is removed.
        location.unsubscribeFromNotifications()
        // The current location opened in the editor: deleting it turns following the phone off.
        if (location.id == BuienalarmDatabase.DYNAMIC_LOCATION_ID) stopFollowingPhone() else locations.deleteStaticLocation(location.id)
        locationPreferenceViewModel.onDeleteButtonClicked(location.title ?: "")
        Toast.makeText(this, getString(R.string.location_deleted, location.title), Toast.LENGTH_SHORT).show()
        closeEditor()
    }

    /** Without location access the app first explains why it asks (unless declined before), then the system asks. */
    private fun askToFollowPhone() {
        // With access already held, following starts at once; when the view model says the dialog
        // should not show, the system request goes out directly.
        if (hasLocationPermission()) return followPhone()
        if (!permissionDialogViewModel.shouldShowDialog()) return requestLocationPermission()
        // Recorded as shown before the dialog appears. Declining only tells the view model, and no
        // permission is requested.
        permissionDialogViewModel.onDialogShown()
        AlertDialog.Builder(this)
            .setTitle(R.string.location_permission_title)
            .setMessage(R.string.location_permission_text)
            .setPositiveButton(R.string.location_permission_allow) { _, _ ->
                permissionDialogViewModel.onAllowClicked()
                requestLocationPermission()
            }
            .setNegativeButton(R.string.location_permission_decline) { _, _ -> permissionDialogViewModel.onDeclineClicked() }
            .show()
    }

    /**
     * Asks for both fine and coarse access; the result lands in locationPermissionRequest.
     */
    private fun requestLocationPermission() =
        locationPermissionRequest.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))

    /**
     * Runs only once access is there, either already held or just granted.
     */
    private fun followPhone() {
        locations.createDynamicLocation(this)
        refreshList()
    }

    /** The location that follows the phone goes, and so do the position updates that moved it. */
    private fun stopFollowingPhone() {
        locations.deleteDynamicLocation()
        // Also reached by tapping the phone's location row while following is on.
        LocationManager.getInstance().stopMonitoringLocationChanges()
        refreshList()
    }

    /**
     * Joins all address lines, so two lines "A" and "B" give "A, B". With no lines,
     * maxAddressLineIndex of -1 gives an empty range, and the text falls back to the town or place
     * name plus the country.
     */
    private fun describe(address: Address): String =
        (0..address.maxAddressLineIndex).mapNotNull { address.getAddressLine(it) }.joinToString(", ")
            .ifEmpty { listOfNotNull(address.locality ?: address.featureName, address.countryName).joinToString(", ") }

    /**
     * EXTRA_LOCATION_ID is read in onCreate; the ARG keys travel only through the geocoder
     * helper's arguments.
     */
    companion object {
        const val EXTRA_LOCATION_ID = "location_id"
        private const val MAX_SEARCH_RESULTS = 5
        private const val ARG_LATITUDE = "picked_latitude"
        private const val ARG_LONGITUDE = "picked_longitude"

        /**
         * A null id becomes -1, which onCreate treats as no location, so the screen opens on the
         * list without the editor.
         */
        @JvmStatic
        fun getIntent(context: Context, locationId: Long?): Intent =
            Intent(context, LocationsActivity::class.java).putExtra(EXTRA_LOCATION_ID, locationId ?: -1L)
    }
}
