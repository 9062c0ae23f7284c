package org.altaren.android.buienalarm.ui.main

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dalvatia.buienalarm.shared.consent.ConsentCoordinator
import com.dalvatia.buienalarm.shared.consent.ConsentOutcome
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.altaren.android.buienalarm.R
import org.altaren.android.buienalarm.activity.BaseActivity
import org.altaren.android.buienalarm.ads.BottomBannerAdSizeProvider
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
                // Each true value shows a new sheet; because collection restarts on resume, a
                // value still held by the flow can show it again.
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
        // Runs on every creation, including recreation after a configuration change.
        mainViewModel.onScreenShown()
        registerConsentFormListener()
        registerConsentPaywallListener()
        registerWhatsNewListener()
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
}
