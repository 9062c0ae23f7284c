package org.altaren.android.buienalarm.activity

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import androidx.viewpager.widget.ViewPager
import org.altaren.android.buienalarm.R
import org.altaren.android.buienalarm.adapter.FirstRunPagerAdapter
import org.altaren.android.buienalarm.ui.main.MainActivity
import org.altaren.android.buienalarm.ui.onboarding.OnboardingActivity
import org.altaren.android.buienalarm.util.PreferencesHelper

/**
 * The first-run screen: the first-run pages, then the consent form, then the main screen.
 */
class FirstRunActivity : OnboardingActivity() {

    private lateinit var pager: ViewPager
    private lateinit var nextButton: Button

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

    private fun isLastPage() = pager.currentItem == pager.adapter!!.count - 1

    private fun updateButton() {
        nextButton.setText(if (isLastPage()) R.string.first_run_done else R.string.first_run_next)
    }

    private fun onNextClicked() {
        if (!isLastPage()) {
            pager.currentItem = pager.currentItem + 1
            return
        }
        showConsentFormAndThen { finishFirstRun() }
    }

    private fun finishFirstRun() {
        if (isFinishing) return
        PreferencesHelper.getInstance(this).setIsFirstLaunch(false)
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }
}
