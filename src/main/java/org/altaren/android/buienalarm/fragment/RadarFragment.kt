package org.altaren.android.buienalarm.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.altaren.android.buienalarm.R
import org.altaren.android.buienalarm.screens.radar.RadarFragment as RadarScreenFragment

/**
 * The radar tab of one location (adapter/FragmentPagerAdapter.java). For now it shows the
 * location's title; the radar map is the radar screen's own work.
 */
class RadarFragment : RadarScreenFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_location_page, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadDataForLocation(mLocationId)
    }

    override fun loadDataForLocation(locationId: Long) {
        mLocationId = locationId
        requireView().findViewById<TextView>(R.id.location_title).text = getLocation()?.title
    }

    companion object {
        @JvmStatic
        fun newInstance(locationId: Long): RadarFragment = RadarFragment().withLocationId(locationId)
    }
}
