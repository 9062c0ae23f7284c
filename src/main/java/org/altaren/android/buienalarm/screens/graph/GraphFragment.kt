/*
 * Base for graph screens: lazily resolves a GraphViewModel through Koin and reports a screen view
 * each time the fragment resumes.
 */
package org.altaren.android.buienalarm.screens.graph

import org.koin.androidx.viewmodel.ext.android.viewModel

import org.altaren.android.buienalarm.fragment.BaseFragment

abstract class GraphFragment : BaseFragment() {

    val graphViewModel by viewModel<GraphViewModel>()

    override fun onResume() {
        super.onResume()
        graphViewModel.onScreenShown()
    }
}
