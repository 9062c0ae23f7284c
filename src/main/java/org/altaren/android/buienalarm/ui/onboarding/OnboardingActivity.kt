/*
 * Lets onboarding screens wait on consent before moving on. showConsentFormAndThen starts two
 * collectors that run only while the activity is resumed. One reads consent eligibility and either
 * has the coordinator show its form on this activity or runs the callback at once. The other reads
 * form outcomes and runs the callback when the form closes, or opens the subscription screen when
 * a paywall is required. Each call adds another pair of collectors.
 */
package org.altaren.android.buienalarm.ui.onboarding

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.dalvatia.buienalarm.shared.consent.ConsentCoordinator
import com.dalvatia.buienalarm.shared.consent.ConsentOutcome
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.altaren.android.buienalarm.activity.BaseActivity
import org.altaren.android.buienalarm.subscription.SubscriptionActivity
import unnamed.ConsentViewModel

/**
 * Base class for onboarding activities.
 *
 * Provides shared consent form handling.
 */
open class OnboardingActivity : BaseActivity() {

    /**
     * Resolved lazily through Koin as a ConsentViewModel but used only through the
     * ConsentCoordinator type.
     */
    val consentCoordinator: ConsentCoordinator by viewModel<ConsentViewModel>()
    val onboardingViewModel: OnboardingViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * Shows the consent form when it is required and runs [onDone] once the form is closed
     * or no form needs to be shown.
     */
    fun showConsentFormAndThen(onDone: java.lang.Runnable) {
        lifecycleScope.launch {
            // Collection stops when the activity leaves the resumed state and restarts on resume,
            // so values a new collector receives are handled again.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                consentCoordinator.consentFlow.collect { outcome ->
                    when (outcome) {
                        ConsentOutcome.FormClosed -> onDone.run()
                        ConsentOutcome.PaywallRequired -> {
                            val intent = Intent(this@OnboardingActivity, SubscriptionActivity::class.java)
                            // A repeated paywall outcome will not stack a second subscription
                            // screen while one is already on top.
                            intent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
                            startActivity(intent)
                        }
                    }
                }
            }
        }
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                consentCoordinator.consentStateFlow.collect { eligible ->
                    if (eligible) {
                        // Here onDone is not run; it waits for the FormClosed outcome from the
                        // first collector.
                        consentCoordinator.applyConsent(this@OnboardingActivity)
                    } else {
                        onDone.run()
                    }
                }
            }
        }
    }
}
