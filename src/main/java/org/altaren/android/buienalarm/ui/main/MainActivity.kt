package org.altaren.android.buienalarm.ui.main

import android.Manifest
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.FrameLayout
import android.widget.Spinner
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.dalvatia.buienalarm.shared.consent.ConsentCoordinator
import com.dalvatia.buienalarm.shared.consent.ConsentOutcome
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.altaren.android.buienalarm.R
import org.altaren.android.buienalarm.activity.BaseActivity
import org.altaren.android.buienalarm.adapter.FragmentPagerAdapter
import org.altaren.android.buienalarm.adapter.SpinnerAdapter
import org.altaren.android.buienalarm.ads.BottomBannerAd
import org.altaren.android.buienalarm.ads.BottomBannerAdSizeProvider
import org.altaren.android.buienalarm.ads.InterstitialAdLoader
import org.altaren.android.buienalarm.ui.support.dialog.showStartUpDialog
import com.dalvatia.buienalarm.shared.features.interstitial.InterstitialAdTrigger
import org.altaren.android.buienalarm.databinding.FragmentNoLocationsBinding
import org.altaren.android.buienalarm.db.BuienalarmDatabase
import org.altaren.android.buienalarm.model.Location
import org.altaren.android.buienalarm.screens.settings.SettingsActivity
import org.altaren.android.buienalarm.screens.whatsnew.WhatsNewBottomSheetFragment
import org.altaren.android.buienalarm.subscription.PaywallViewModel
import org.altaren.android.buienalarm.subscription.SubscriptionActivity
import org.altaren.android.buienalarm.util.share.ShareHelper
import unnamed.ConsentViewModel

class MainActivity : BaseActivity() {
    val mainViewModel: MainViewModel by viewModel()
    val paywallViewModel: PaywallViewModel by viewModel()
    val bottomBannerAdSizeProvider: BottomBannerAdSizeProvider by inject()
    private val consentCoordinator: ConsentCoordinator by viewModel<ConsentViewModel>()

    private val shareHelper: ShareHelper by inject()
    private val interstitialAdLoader: InterstitialAdLoader by inject()
    private val bottomBannerAd: BottomBannerAd by inject()
    private val database: BuienalarmDatabase by inject()

    private lateinit var viewPager: ViewPager
    private lateinit var tabs: TabLayout
    private lateinit var locationSpinner: Spinner
    private lateinit var noLocationsContainer: FrameLayout

    /** The saved locations in the chooser's order, as last read from the database. */
    private var locations: List<Location> = emptyList()
    private var selectedLocationId: Long = NO_LOCATION
    private var pagerAdapter: FragmentPagerAdapter? = null
    private var spinnerAdapter: SpinnerAdapter? = null

    /** Notification switch per location id at the last read; null before the first read. */
    private var notificationSettings: Map<Long?, Boolean>? = null

    private val notificationPermissionRequest =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
            mainViewModel.onNotificationPermissionResult(granted)
            // Denied without a rationale to show means the system will not ask again, so the
            // app settings are the only way left to allow alerts.
            if (!granted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                !shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
            ) {
                showOpenAppSettingsDialog()
            }
        }

    private fun registerConsentFormListener() = lifecycleScope.launch {
        // Collection runs only while the activity is resumed and restarts on each resume, so
        // consent is applied against a foreground activity and never after it is stopped.
        repeatOnLifecycle(Lifecycle.State.RESUMED) {
            consentCoordinator.getConsentStateFlow()
                .filter { it }
                .collect { consentCoordinator.applyConsent(this@MainActivity) }
        }
    }

    private fun registerConsentPaywallListener() =
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // collectLatest cancels a pending launch if a newer outcome arrives, so only the
                // most recent paywall request opens the subscription screen.
                consentCoordinator.getConsentFlow()
                    .filter { it == ConsentOutcome.PaywallRequired }
                    .collectLatest {
                        val intent =
                            Intent(this@MainActivity, SubscriptionActivity::class.java)
                        // SINGLE_TOP reuses an already-top subscription screen, so repeated
                        // paywall outcomes do not stack copies of it.
                        intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                        startActivity(intent)
                    }
            }
        }

    private fun registerWhatsNewListener() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                // Each true value shows a new sheet; the flow hands each value out once, so
                // collection restarting on resume does not show it again.
                mainViewModel.showWhatsNew.collectLatest { show ->
                    if (show) {
                        val bottomSheetDialog = WhatsNewBottomSheetFragment.newInstance()
                        bottomSheetDialog.show(
                            supportFragmentManager, "WhatsNewBottomSheetFragment"
                        )
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // The location chooser in the toolbar takes the title's place.
        supportActionBar?.setDisplayShowTitleEnabled(false)
        viewPager = findViewById(R.id.view_pager)
        tabs = findViewById(R.id.tabs)
        locationSpinner = findViewById(R.id.location_spinner)
        noLocationsContainer = findViewById(R.id.no_locations_container)
        tabs.setupWithViewPager(viewPager)
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                mainViewModel.onTabSelected(position)
                showInterstitialAdIfNecessary(InterstitialAdTrigger.TabSwitch)
            }
        })
        locationSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) =
                onLocationChosen(position)

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
        // A recreated screen keeps the location it showed; a new one starts on the location the
        // launch names (a notification or shortcut), or else on the first saved location.
        selectedLocationId = savedInstanceState?.getLong(EXTRA_LOCATION_ID, NO_LOCATION)
            ?: intent.getLongExtra(EXTRA_LOCATION_ID, NO_LOCATION)
        if (savedInstanceState == null) {
            showPushedMessage()
            requestNotificationPermissionIfNeeded()
            showStartUpDialog(this)
            showInterstitialAdIfNecessary(InterstitialAdTrigger.AppLaunch)
            showPromotionPaywall()
        }
        // Runs on every creation, including recreation after a configuration change.
        mainViewModel.onScreenShown()
        registerConsentFormListener()
        registerConsentPaywallListener()
        registerWhatsNewListener()
    }

    /**
     * Reads the saved locations again on each return, since they are added, edited and removed
     * on other screens.
     */
    override fun onResume() {
        super.onResume()
        showLocations(database.getAllLocationsWithoutFakeDynamicLocation())
        // On each return, so a purchase on the subscription screen takes the banner away.
        bottomBannerAd.showIfNecessary(this, R.id.bottom_banner_container)
    }

    private fun showInterstitialAdIfNecessary(trigger: InterstitialAdTrigger) {
        lifecycleScope.launch { interstitialAdLoader.showAdIfNecessary(this@MainActivity, selectedLocationId, trigger) }
    }

    /**
     * The store's promotion for the app launch, if one runs, in a view of its own over the
     * screen; dismissing it takes the view away.
     */
    private fun showPromotionPaywall() {
        val paywallView = ComposeView(this)
        addContentView(paywallView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        paywallViewModel.showPaywallIfAvailable(paywallView, placement = "appLaunch") {
            (paywallView.parent as? ViewGroup)?.removeView(paywallView)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putLong(EXTRA_LOCATION_ID, selectedLocationId)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.action_refresh -> {
            mainViewModel.onRefreshButtonClicked(viewPager.currentItem)
            pagerAdapter?.let { it.getItem(viewPager.currentItem).refreshData() }
            true
        }
        R.id.action_share -> {
            shareScreen(System.currentTimeMillis())
            true
        }
        R.id.action_locations -> {
            openLocations()
            true
        }
        R.id.action_settings -> {
            startActivity(Intent(this, SettingsActivity::class.java))
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Shows the pager for the chosen location, or the no-locations view when none is saved. The
     * chosen location stays when it still exists; otherwise the first location is chosen.
     */
    private fun showLocations(newLocations: List<Location>) {
        val previousSettings = notificationSettings
        val settings = newLocations.associate { it.id to it.areNotificationsEnabled }
        notificationSettings = settings
        if (previousSettings != null && previousSettings != settings) {
            mainViewModel.onLocationNotificationsChanged()
        }

        locations = newLocations
        val hasLocations = newLocations.isNotEmpty()
        viewPager.visibility = if (hasLocations) View.VISIBLE else View.GONE
        tabs.visibility = if (hasLocations) View.VISIBLE else View.GONE
        locationSpinner.visibility = if (hasLocations) View.VISIBLE else View.GONE
        noLocationsContainer.visibility = if (hasLocations) View.GONE else View.VISIBLE
        if (!hasLocations) {
            showNoLocations()
            return
        }

        if (newLocations.none { it.id == selectedLocationId }) {
            selectedLocationId = newLocations.first().id!!
        }
        val position = newLocations.indexOfFirst { it.id == selectedLocationId }
        val adapter = spinnerAdapter
        if (adapter == null) {
            // The toolbar's themed context gives the chooser the toolbar's text colours.
            val themedContext = supportActionBar?.themedContext ?: this
            spinnerAdapter = SpinnerAdapter(themedContext, R.layout.main_spinner_item, newLocations).also {
                locationSpinner.adapter = it
            }
        } else {
            adapter.locations = newLocations
            adapter.notifyDataSetChanged()
        }
        spinnerAdapter!!.setSelection(position)
        locationSpinner.setSelection(position)

        val pager = pagerAdapter
        if (pager == null) {
            pagerAdapter = FragmentPagerAdapter(supportFragmentManager, this, selectedLocationId).also {
                viewPager.adapter = it
            }
        } else if (pager.locationId != selectedLocationId) {
            pager.changeLocation(selectedLocationId)
        }
    }

    private fun showNoLocations() {
        if (noLocationsContainer.childCount > 0) return
        val binding = FragmentNoLocationsBinding.inflate(LayoutInflater.from(this), noLocationsContainer, false)
        binding.button.setOnClickListener { openLocations() }
        noLocationsContainer.addView(binding.root)
    }

    /**
     * A row of the chooser was picked: a location, or the last row, which adds a location.
     */
    private fun onLocationChosen(position: Int) {
        if (position >= locations.size) {
            // The add-location row is an action, not a choice: the chooser goes back to the
            // location shown.
            locationSpinner.setSelection(locations.indexOfFirst { it.id == selectedLocationId })
            openLocations()
            return
        }
        val location = locations[position]
        // The chooser also reports the selection set in code; only a change counts.
        if (location.id == selectedLocationId) return
        selectedLocationId = location.id!!
        spinnerAdapter?.setSelection(position)
        pagerAdapter?.changeLocation(selectedLocationId)
        mainViewModel.onLocationSelected(location.title, viewPager.currentItem)
        showInterstitialAdIfNecessary(InterstitialAdTrigger.LocationSwitch)
    }

    private fun openLocations() {
        startActivity(Intent().setClassName(this, LOCATIONS_ACTIVITY))
    }

    /**
     * A pushed message opened the app: its title and content are shown in a dialog. Without
     * content there is no message (a shortcut passes only a title).
     */
    private fun showPushedMessage() {
        val content = intent.getStringExtra(EXTRA_CONTENT) ?: return
        AlertDialog.Builder(this)
            .setTitle(intent.getStringExtra(EXTRA_TITLE))
            .setMessage(content)
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * Rain alerts need the notification permission (Android 13 and later): asked for when a
     * saved location has alerts on and the permission is not granted.
     */
    private fun requestNotificationPermissionIfNeeded() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        val permission = Manifest.permission.POST_NOTIFICATIONS
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) return
        if (database.getAllLocationsWithoutFakeDynamicLocation().none { it.areNotificationsEnabled }) return
        notificationPermissionRequest.launch(permission)
    }

    private fun showOpenAppSettingsDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.notifications_off_title)
            .setMessage(R.string.notifications_off_text)
            .setPositiveButton(R.string.notifications_open_settings) { _, _ ->
                val uri = Uri.fromParts("package", packageName, null)
                mainViewModel.onOpenAppSettingsClicked(uri.toString(), "notification_permission")
                startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri))
            }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    fun shareScreen(time: Long) {
        val url = getString(R.string.share_url)
        mainViewModel.onShareButtonClicked(url)
        // Sharing runs in the lifecycle scope, so it is cancelled if the activity is destroyed
        // before it finishes.
        lifecycleScope.launch {
            shareHelper.shareScreen(this@MainActivity, time)
        }
    }

    companion object {
        const val EXTRA_LOCATION_ID = "location_id"
        const val EXTRA_TITLE = "title"
        const val EXTRA_CONTENT = "content"
        private const val NO_LOCATION = -1L
        private const val LOCATIONS_ACTIVITY = "org.altaren.android.buienalarm.screens.location.LocationsActivity"
    }
}
