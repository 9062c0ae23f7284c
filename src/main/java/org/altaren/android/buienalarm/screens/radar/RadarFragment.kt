/*
 * Base for radar screens: lazily resolves a RadarViewModel through Koin and reports a screen view
 * each time the fragment resumes.
 */
package org.altaren.android.buienalarm.screens.radar

import org.koin.androidx.viewmodel.ext.android.viewModel

import org.altaren.android.buienalarm.fragment.BaseFragment

abstract class RadarFragment : BaseFragment() {

    val radarViewModel by viewModel<RadarViewModel>()

    override fun onResume() {
        super.onResume()
        radarViewModel.onScreenShown()
    }
}
