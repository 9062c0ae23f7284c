package org.altaren.android.buienalarm.fragment

import org.altaren.android.buienalarm.screens.graph.GraphFragment as GraphScreenFragment

/**
 * The graph tab of one location (adapter/FragmentPagerAdapter.java). For now it shows the
 * location's title; the rain graph is the graph screen's own work.
 */
class GraphFragment : GraphScreenFragment() {

    companion object {
        @JvmStatic
        fun newInstance(locationId: Long): GraphFragment = GraphFragment().withLocationId(locationId)
    }
}
