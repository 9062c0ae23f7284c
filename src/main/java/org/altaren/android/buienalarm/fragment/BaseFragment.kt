/*
 * Holds the id of the location a page shows in mLocationId, read from the arguments in onCreate
 * and written back to them by setLocationId, so a recreated page starts on the latest id.
 * loadDataForLocation is the one place a page fills its view; onViewCreated, setLocationId and
 * refreshData all call it, but only while a view exists. Subclasses override it, call super for
 * the title, then use getLocation, which looks the id up in the database on every call.
 */
package org.altaren.android.buienalarm.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import org.altaren.android.buienalarm.R
import org.altaren.android.buienalarm.db.BuienalarmDatabase
import org.altaren.android.buienalarm.model.Location

/**
 * Base of the main screen's pages (graph, radar, weather): each shows one saved location, named
 * by the "location_id" argument, and can be pointed at another location while it lives.
 */
abstract class BaseFragment : Fragment() {

    /**
     * The location shown; -1 until the arguments are read.
     */
    @JvmField
    protected var mLocationId: Long = NO_LOCATION

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments and a missing key both give NO_LOCATION.
        mLocationId = arguments?.getLong(ARG_LOCATION_ID, NO_LOCATION) ?: NO_LOCATION
    }

    /**
     * Shows another location. The id is also stored in the arguments, so a page that has no view
     * yet, or is recreated, starts on it.
     */
    fun setLocationId(locationId: Long) {
        // A Bundle is created only when the page has none; an existing one is changed in place.
        val args = arguments ?: Bundle().also { arguments = it }
        args.putLong(ARG_LOCATION_ID, locationId)
        mLocationId = locationId
        // Without a view the new id waits in the field and the arguments until onViewCreated loads
        // it.
        if (view != null) loadDataForLocation(locationId)
    }

    /**
     * The plain page of a location, its title, until a page draws its own content.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_location_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadDataForLocation(mLocationId)
    }

    /**
     * Fills the page for the location; called only while the page has a view.
     */
    open fun loadDataForLocation(locationId: Long) {
        mLocationId = locationId
        // requireView throws without a view, which is why every caller checks for one first; a
        // missing location sets the title to null.
        requireView().findViewById<TextView>(R.id.location_title).text = getLocation()?.title
    }

    /**
     * Loads the current location again (the refresh action); does nothing before the view exists.
     */
    open fun refreshData() {
        if (view != null) loadDataForLocation(mLocationId)
    }

    /**
     * The saved location shown, or null when the id is not (or no longer) in the database.
     */
    protected fun getLocation(): Location? = BuienalarmDatabase.getInstance().getLocation(mLocationId)

    companion object {
        const val ARG_LOCATION_ID = "location_id"
        const val NO_LOCATION = -1L
    }
}

/**
 * Gives a new page its location argument; used by the pages' newInstance.
 */
fun <T : BaseFragment> T.withLocationId(locationId: Long): T = apply {
    // Replaces any existing arguments with a new Bundle, so it belongs on a freshly made page
    // before it is added.
    arguments = Bundle().apply { putLong(BaseFragment.ARG_LOCATION_ID, locationId) }
}
