/*
 * Drives the first run with a ViewPager of pages and one button whose label follows the page
 * shown. A click on the location page first goes through the location permission request, whose
 * callback adds the dynamic location when any permission was granted and then advances; other
 * pages advance directly. On the last page, goOn disables the button and chains the notification
 * permission (Android 13 and later), the consent form and finishFirstRun, which clears the
 * first-launch flag and replaces this screen with MainActivity.
 */
package org.altaren.android.buienalarm.activity

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.Button
import androidx.activity.result.contract.ActivityResultContracts
import androidx.viewpager.widget.ViewPager
import org.altaren.android.buienalarm.R
import org.altaren.android.buienalarm.adapter.FirstRunPagerAdapter
import org.altaren.android.buienalarm.db.LocationDatabase
import org.altaren.android.buienalarm.ui.main.MainActivity
import org.altaren.android.buienalarm.ui.onboarding.LocationSetupFragment
import org.altaren.android.buienalarm.ui.onboarding.OnboardingActivity
import org.altaren.android.buienalarm.util.PreferencesHelper
import org.koin.android.ext.android.inject

/**
 * The first-run screen: the first-run pages, then the consent form, then the main screen.
 * Leaving the location page asks for the location permission (allowed, the phone's location is
 * followed, so the main screen opens on it); leaving the last page asks for the notification
 * permission. A refused permission does not stop the first run.
 */
class FirstRunActivity : OnboardingActivity() {

    private lateinit var pager: ViewPager
    private lateinit var nextButton: Button

    private val database: LocationDatabase by inject()

    /**
     * Registered as a property initializer so registration happens before the activity starts, as
     * the Activity Result API requires; results maps each requested permission to its answer, so
     * coarse alone still counts.
     */
    private val locationPermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
            // As the locations screen's "Current location" row turns it on.
            if (true in results.values) database.createDynamicLocation(this)
            goOn()
        }

    /**
     * The view model hears the answer either way, and the consent form follows whatever the user
     * chose.
     */
    private val notificationPermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            onboardingViewModel.onNotificationPermissionResult(granted)
            askConsent()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_first_run)
        pager = findViewById<ViewPager>(R.id.first_run_pager)
        nextButton = findViewById<Button>(R.id.first_run_next)
        pager.adapter = FirstRunPagerAdapter(supportFragmentManager, this)
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = updateButton()
        })
        nextButton.setOnClickListener { onNextClicked() }
        updateButton()
    }

    /**
     * The adapter is set in onCreate before any call, so the !! holds; with three pages, for
     * example, the last index is 2.
     */
    private fun isLastPage() = pager.currentItem == pager.adapter!!.count - 1

    private fun updateButton() {
        nextButton.setText(if (isLastPage()) R.string.first_run_done else R.string.first_run_next)
    }

    private fun onNextClicked() {
        val adapter = pager.adapter as FirstRunPagerAdapter
        // The page at the current index is looked up to tell the location page by its type; there
        // the permission callback, not this click, moves on.
        if (adapter.getItem(pager.currentItem) is LocationSetupFragment) {
            locationPermissionRequest.launch(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            )
        } else {
            goOn()
        }
    }

    private fun goOn() {
        // Before the last page this only advances one page, and onPageSelected then relabels the
        // button.
        if (!isLastPage()) {
            pager.currentItem = pager.currentItem + 1
            return
        }
        // Leaving onboarding: one pass through the permission and consent steps.
        nextButton.isEnabled = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationPermissionRequest.launch(Manifest.permission.POST_NOTIFICATIONS)
        } else {
            // Notifications need no permission before Android 13.
            askConsent()
        }
    }

    private fun askConsent() {
        showConsentFormAndThen { finishFirstRun() }
    }

    private fun finishFirstRun() {
        // Returns at once when finish() has already run, so MainActivity is not started twice.
        if (isFinishing) return
        PreferencesHelper.getInstance(this).setIsFirstLaunch(false)
        startActivity(Intent(this, MainActivity::class.java))
        // Finishing removes this screen, so back from the main screen does not return to the first
        // run.
        finish()
    }
}
