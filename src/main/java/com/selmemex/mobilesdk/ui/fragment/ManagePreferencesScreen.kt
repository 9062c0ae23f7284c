/*
 * Shows a two-page preferences pager, with purposes on page 0 and vendors on page 1, under a tab
 * row whose indicator slides beneath the current tab. When the view is created, the tabs are first
 * styled and labelled from ConfigStore. Next the page listener, adapter and tab clicks are wired.
 * Last, the pager moves to the page given under the "page" argument, or to 0 when that is absent.
 * The binding exists only between onCreateView and onDestroyView.
 */
package com.selmemex.mobilesdk.ui.fragment

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.selmemex.mobilesdk.ConfigStore
import com.selmemex.mobilesdk.databinding.ManagePreferencesBinding
import com.selmemex.mobilesdk.util.ViewStyleUtils
import com.selmemex.mobilesdk.view.adapter.PreferencesPagerAdapter

internal class ManagePreferencesScreen : Fragment() {

    private var _binding: ManagePreferencesBinding? = null
    /**
     * Throws when used outside the view lifetime, so it is only safe inside view callbacks.
     */
    private val binding get() = _binding!!
    private var adapter: PreferencesPagerAdapter? = null


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ManagePreferencesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is null when the fragment has no arguments bundle, and 0 when the bundle lacks the
        // key; both cases open page 0.
        val pageNumber = arguments?.getInt("page")
        applyVariables()
        setupUi()
        changeSide(pageNumber ?: 0)
    }

    private fun selectTab(tab: View) {
        // Only the indicator's horizontal position changes: its x is animated to the tab's current
        // x over 100 ms.
        val anim: Animator = ObjectAnimator.ofFloat(binding.pmMpTabLayout.pmTabIndicator, "x", tab.x)
        anim.duration = 100
        anim.start()
    }

    private fun setupUi() {
        binding.pmViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
                // This fires repeatedly while scrolling, with the left-most visible page. For
                // example, a swipe from page 0 to page 1 reports 0 until the swipe settles, then
                // 1, so the indicator jumps rather than tracking the finger. Other positions are
                // ignored.
                when (position) {
                    0 -> {
                        val b: View = binding.pmMpTabLayout.pmPurposeTab
                        selectTab(b)
                    }
                    1 -> {
                        val b: View = binding.pmMpTabLayout.pmVendorTab
                        selectTab(b)
                    }
                }
            }

            override fun onPageSelected(position: Int) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })
        // The child fragment manager keeps the page fragments scoped to this fragment rather than
        // to the activity.
        adapter = PreferencesPagerAdapter(childFragmentManager)
        binding.pmViewPager.adapter = adapter
        binding.pmMpTabLayout.pmPurposeTab.setOnClickListener({
            binding.pmViewPager.currentItem = 0
        })
        binding.pmMpTabLayout.pmVendorTab.setOnClickListener({
            binding.pmViewPager.currentItem = 1
        })
    }

    /**
     * Reads _binding instead of binding, so a call made after the view is destroyed does nothing
     * instead of throwing. The smooth scroll drives onPageScrolled, which moves the indicator.
     */
    fun changeSide(side: Int) {
        _binding?.pmViewPager?.setCurrentItem(side, true)
    }

    /**
     * Each block is skipped when its ConfigStore value is null, leaving the layout's own styling
     * and text in place.
     */
    private fun applyVariables() {
        ConfigStore.uiConfig()?.let { uiConfig ->
            ViewStyleUtils.applyBackgroundColor(
                this.binding.pmMpTabLayout.root,
                uiConfig.backgroundColor
            )
            ViewStyleUtils.applyTextColor(
                this.binding.pmMpTabLayout.pmVendorTab,
                uiConfig.paragraphFontColor
            )
            ViewStyleUtils.applyAccentColor(
                this.binding.pmMpTabLayout.pmVendorTab,
                uiConfig.accentFontColor
            )
            ViewStyleUtils.applyTextColor(
                this.binding.pmMpTabLayout.pmPurposeTab,
                uiConfig.paragraphFontColor
            )
            ViewStyleUtils.applyAccentColor(
                this.binding.pmMpTabLayout.pmPurposeTab,
                uiConfig.accentFontColor
            )
            // The indicator takes the accent color, the same color the tabs get as their accent.
            ViewStyleUtils.applyBackgroundColor(
                this.binding.pmMpTabLayout.pmTabIndicator,
                uiConfig.accentFontColor
            )
        }

        ConfigStore.localization()?.let { localization ->
            with(binding.pmMpTabLayout) {
                binding.pmMpTabLayout.pmPurposeTab.text = localization.purposes
                // A missing accessibility label becomes an empty description rather than null.
                binding.pmMpTabLayout.pmPurposeTab.contentDescription =
                    localization.accessibilityPurposeList.orEmpty()
                binding.pmMpTabLayout.pmVendorTab.text = localization.vendors
                binding.pmMpTabLayout.pmVendorTab.contentDescription =
                    localization.accessibilityVendorList.orEmpty()
            }
        }

        // Apply typeface from global ui config
        ConfigStore.configuration()?.let { configuration ->
            configuration.uiConfig?.globalUiConfig?.let { globalUiConfig ->
                ViewStyleUtils.applyBoldFont(
                    binding.pmMpTabLayout.pmPurposeTab,
                    globalUiConfig.androidCustomFont?.androidBoldFontName ?: ""
                )
                // Both tabs get the same bold font name, read from the global UI config.
                ViewStyleUtils.applyBoldFont(
                    binding.pmMpTabLayout.pmVendorTab,
                    globalUiConfig.androidCustomFont?.androidBoldFontName ?: ""
                )
            }
        }
    }
}
