package org.altaren.android.buienalarm.fragment

import org.altaren.android.buienalarm.screens.radar.RadarFragment as RadarScreenFragment

/**
 * The radar tab of one location (adapter/FragmentPagerAdapter.java). For now it shows the
 * location's title; the radar map is the radar screen's own work.
 */
class RadarFragment : RadarScreenFragment() {

    companion object {
        @JvmStatic
        fun newInstance(locationId: Long): RadarFragment = RadarFragment().withLocationId(locationId)
    }
}
