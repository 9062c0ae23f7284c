/*
 * Base for location preference screens, giving subclasses a LocationPreferenceViewModel that Koin
 * resolves lazily on first access.
 */
package org.altaren.android.buienalarm.screens.location

import org.koin.androidx.viewmodel.ext.android.viewModel

import org.altaren.android.buienalarm.activity.BaseActivity

abstract class LocationPreferenceActivity : BaseActivity() {

     val locationPreferenceViewModel by viewModel<LocationPreferenceViewModel>()

}
