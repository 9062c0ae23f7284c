// Stand-in for the banner fragment of the ad library com.jaldavia.android.mpbannerview, which is
// not served: it loads no ad, and shows a plain banner placeholder of the first configured size.
package com.jaldavia.android.mpbannerview

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

class MPBannerFragment : Fragment() {

    private var banner: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MPBannerOptions.bannerFragments.add(WeakReference(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val options = arguments?.let { MPBannerOptions.fromBundle(it) }
        val size = options?.adSizes?.firstOrNull()
        val density = resources.displayMetrics.density
        return TextView(requireContext()).apply {
            text = "Ad"
            gravity = Gravity.CENTER
            setTextColor(Color.BLACK)
            setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0))
            // A banner made while the library's banners are paused stays hidden, as after a pause.
            if (!MPBannerOptions.enabled) visibility = View.GONE
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ((size?.height ?: 50) * density).toInt()
            )
        }.also { banner = it }
    }

    /** Asks for a new ad; the stand-in loads none, so the placeholder stays as it is. */
    fun refreshBanner() {
        banner?.visibility = if (MPBannerOptions.enabled) View.VISIBLE else View.GONE
    }

    /** Hides the banner, e.g. while the user has no ads. */
    fun suspendBanner() {
        banner?.visibility = View.GONE
    }

    /** Takes the banner away for good. */
    fun removeBanner() {
        if (isAdded) parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }
}
