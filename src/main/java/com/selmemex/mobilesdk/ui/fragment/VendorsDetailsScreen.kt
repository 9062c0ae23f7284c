/*
 * Shows the detail page for one consent entry: a vendor looked up by id in ConfigStore's vendor
 * list, or the publisher when the id is -5. The page has consent and legitimate-interest switches,
 * three expandable lists of purposes and features, and a device-storage disclosure section. On
 * each resume the fragment styles the views, builds fresh adapters, loads the entry into the three
 * SwitchCategory lists, and only then attaches the two switch listeners. Switch changes write to
 * ConfigStore or ConsentStore, add the related purpose, special-feature or leg-int ids, and
 * rebuild the affected lists. Disclosures arrive through an asynchronous vendor callback, which
 * works with the disclosure header's tap handler through the disclosureLoaded flag and the
 * progress bar's visibility.
 */
package com.selmemex.mobilesdk.ui.fragment

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.Handler
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.selmemex.mobilesdk.ConfigStore
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.databinding.FragmentVendorsDetailsBinding
import com.selmemex.mobilesdk.extensions.applySwitchStyle
import com.selmemex.mobilesdk.extensions.isDarkTheme
import com.selmemex.mobilesdk.extensions.sanitize
import com.selmemex.mobilesdk.extensions.setBackgroundColor
import com.selmemex.mobilesdk.extensions.setDividerColor
import com.selmemex.mobilesdk.extensions.setFontFamily
import com.selmemex.mobilesdk.extensions.setIconTint
import com.selmemex.mobilesdk.extensions.setLinkColor
import com.selmemex.mobilesdk.extensions.setPolicyLinkText
import com.selmemex.mobilesdk.extensions.setStartIcon
import com.selmemex.mobilesdk.extensions.setTextColor
import com.selmemex.mobilesdk.model.Disclosure
import com.selmemex.mobilesdk.model.Feature
import com.selmemex.mobilesdk.model.LRVendorDisclosuresCallback
import com.selmemex.mobilesdk.model.Purpose
import com.selmemex.mobilesdk.model.SpecialFeature
import com.selmemex.mobilesdk.model.SpecialPurpose
import com.selmemex.mobilesdk.model.SwitchCategory
import com.selmemex.mobilesdk.model.Vendor
import com.selmemex.mobilesdk.model.configuration.LangLocalization
import com.selmemex.mobilesdk.ui.activity.WebViewScreen
import com.selmemex.mobilesdk.util.ConsentStore
import com.selmemex.mobilesdk.util.DurationFormatter
import com.selmemex.mobilesdk.util.HtmlTextFormatter
import com.selmemex.mobilesdk.view.adapter.DisclosureAdapter
import com.selmemex.mobilesdk.view.adapter.SwitchCategoryAdapter
import com.selmemex.mobilesdk.view.adapter.listener.PurposeDetailsCallbacks
import java.util.Locale

/**
 * Acts as its own SwitchCategoryAdapter listener, so taps on switches inside the lists come back
 * through onSwitchItemClicked. The two top switches are wired separately in addListeners to
 * onConsentStateChanged and onLegIntStateChanged.
 */
internal class VendorsDetailsScreen : Fragment(), SwitchCategoryAdapter.SwitchItemListener,
    PurposeDetailsCallbacks {
    /**
     * All three switch adapters are created anew in setupUi on every resume. They stay null while
     * there is no context, so earlier setItems calls on them are skipped by the ?. operator.
     */
    private var firstAdapter: SwitchCategoryAdapter? = null
    private var secondAdapter: SwitchCategoryAdapter? = null
    private var thirdAdapter: SwitchCategoryAdapter? = null
    private var disclosureAdapter: DisclosureAdapter? = null

    /**
     * These are the data the adapters display, and their positions are the positions
     * onSwitchItemClicked receives. The order in which a list is built therefore decides which
     * item a tap toggles. prepareFirstList and prepareListsForPublisher replace these references,
     * while prepareSecondList and prepareThirdList clear and refill them in place.
     */
    private var firstList = mutableListOf<SwitchCategory>()
    private var secondList = mutableListOf<SwitchCategory>()
    private var thirdList = mutableListOf<SwitchCategory>()
    /**
     * Holds the last disclosures delivered by the vendor callback and stays null until one
     * arrives. The disclosure header's tap handler uses it to choose between showing the list and
     * showing the empty-list message.
     */
    private var disclosuresList: List<Disclosure>? = null

    /**
     * -1 marks a value that is not set yet. setData fills itemId and itemPosition, and sets
     * itemType to 101 only in the vendor branch, so for the publisher itemType stays -1.
     * onConsentStateChanged passes itemType to ConsentStore.consentsFor.
     */
    private var itemId = -1
    private var itemType = -1
    private var itemPosition = -1
    private var isTurned = false
    /**
     * Stays false from setDisclosureData until the disclosure callback fires. While it is false,
     * tapping the disclosure header only shows the progress bar, and the callback later expands
     * the section.
     */
    private var disclosureLoaded = false

    private var navController: NavController? = null
    private var _binding: FragmentVendorsDetailsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. The !! throws if this is read after
     * _binding is cleared, which is why the disclosure callback checks _binding directly.
     */
    private val binding: FragmentVendorsDetailsBinding
        get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is not attached to the container here (false), because the fragment framework
        // adds the returned root itself.
        _binding = FragmentVendorsDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Runs on every resume, not once, so the adapters are rebuilt and setData reloads everything
     * each time the fragment returns to the foreground. setupUi comes before setData so the
     * adapters exist when the prepare functions call setItems. addListeners comes last so that the
     * isChecked values setData assigns on the first resume reach no consent handler.
     */
    override fun onResume() {
        super.onResume()
        configureUi()
        setupUi()
        // The !! throws when the fragment has no arguments. When arguments are present,
        // Bundle.getInt yields 0 for a missing key, so position is never null on this path.
        setData(arguments?.getInt("vendorId")!!, arguments?.getInt("position"))
        addListeners()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Finds the controller through the activity's navigation host view rather than from this
        // fragment's own view.
        navController = Navigation.findNavController(requireActivity(), R.id.lrNavigationHostFragment)

        // Both top switches get the same style, chosen by whether the current context uses a dark
        // theme.
        val isDarkTheme = isDarkTheme(requireContext())
        applySwitchStyle(
            binding.svVendorConsent,
            isDarkTheme,
            requireContext()
        )
        applySwitchStyle(binding.svVendorLegitimateInterest, isDarkTheme, requireContext())
    }

    /**
     * Delegates to the activity's back handling; the name label's click listener in setupUi does
     * the same.
     */
    override fun onBackClick() {
        activity?.onBackPressed()
    }

    override fun onItemNameClicked(position: Int, type: Int, extra: Int) {
        // Ignore this click from here
    }

    /**
     * position indexes the list chosen by the item's tag, and an out-of-range value throws
     * IndexOutOfBoundsException. Flipping isTurned changes the SwitchCategory in place, then the
     * same list is handed back to the adapter. Nothing here writes to ConfigStore or ConsentStore.
     */
    override fun onSwitchItemClicked(position: Int, listOf: Int, extra: Int) {
        // 96/97 belong to the first list, 98 to the second, 99/100 to the third
        when (listOf) {
            96, 97 -> {
                firstList[position].isTurned = !firstList[position].isTurned
                firstAdapter?.setItems(firstList)
            }

            98 -> {
                secondList[position].isTurned = !secondList[position].isTurned
                secondAdapter?.setItems(secondList)
            }

            99, 100 -> {
                thirdList[position].isTurned = !thirdList[position].isTurned
                thirdAdapter?.setItems(thirdList)
            }
        }
    }

    override fun onConsentStateChanged(hasConsent: Boolean) {
        // Acts only when a position was supplied; with NO_POSITION the consent switch change is
        // ignored entirely.
        if (itemPosition != RecyclerView.NO_POSITION) {
            // Publisher path: stores the publisher flag, and on true marks every publisher purpose
            // as consented. It then rebuilds all three publisher lists so their switches reflect
            // the new state.
            if (itemId == -5) {
                ConfigStore.setPublisherPurposeConsent(hasConsent)
                updatePurposesOnVendorAccepted(itemId, hasConsent)
                prepareListsForPublisher()
            } else {
                // Vendor path: the contains checks keep this path from adding a second copy of the
                // vendor id to the set for itemType, and removal is skipped when the id is absent.
                // Example: switching vendor 12 on twice adds 12 only once.
                if (hasConsent) {
                    if (!ConsentStore.consentsFor(itemType).contains(itemId))
                        ConsentStore.consentsFor(itemType).add(itemId)
                } else {
                    if (ConsentStore.consentsFor(itemType).contains(itemId))
                        ConsentStore.consentsFor(itemType).remove(itemId)
                }
                // Propagation only adds ids on true, so switching off leaves purpose and
                // special-feature consents as they were. The first and third lists are rebuilt
                // because they read purposeConsents and specialFeatureConsents. The second list
                // reads legIntConsents, which this path does not touch.
                updatePurposesOnVendorAccepted(itemId, hasConsent)
                prepareFirstList(itemId)
                prepareThirdList(itemId)
            }
        }
    }

    /**
     * Unlike onConsentStateChanged, this has no itemPosition check, so it acts even when no
     * position was supplied.
     */
    override fun onLegIntStateChanged(hasConsent: Boolean) {
        if (itemId == -5) {
            ConfigStore.setPublisherLegIntConsent(hasConsent)
            if (hasConsent) updateLegIntsOnVendorLegIntAccepted(-5)
            prepareListsForPublisher()
        } else if (hasConsent) {
            if (!ConfigStore.vendorLegIntConsents().contains(itemId)) {
                ConfigStore.vendorLegIntConsents().add(itemId)
                updateLegIntsOnVendorLegIntAccepted(itemId)
                prepareSecondList(itemId)
            }
        } else if (ConfigStore.vendorLegIntConsents().contains(itemId))
            ConfigStore.vendorLegIntConsents().remove(itemId)
    }

    /**
     * Loads one entry into the view: itemId -5 selects the publisher branch, and any other value
     * is looked up in the vendor list. If the vendor id is not found, the title texts still load
     * and the disclosure views are hidden, but the name, lists and switches keep their previous
     * state.
     */
    fun setData(itemId: Int, position: Int?) {
        // getString and the view setup need an attached context. Until the fragment is attached,
        // the call reposts itself every 100 ms on a Handler bound to the calling thread's Looper.
        if (context == null) {
            Handler().postDelayed({
                setData(itemId, position)
            }, 100)
        } else {
            // itemId is stored before branching because the prepare functions and both switch
            // handlers read the field, not the parameter.
            this.itemId = itemId
            // A null position becomes RecyclerView.NO_POSITION, which later makes
            // onConsentStateChanged ignore switch changes.
            itemPosition = position ?: RecyclerView.NO_POSITION
            if (itemId == -5) {
                // The publisher branch shows no device-storage disclosure, so all four disclosure
                // views are hidden.
                toggleDisclosure(View.GONE)
                ConfigStore.localization()?.let {
                    binding.pmVdTitleLayout.pmTitleTv.text =
                        it.publisherDetailsTitle ?: ""
                    // With no configured description, the text falls back to the html_break_point
                    // string followed by the legitimate-interest note. Either way the text goes
                    // through HtmlTextFormatter, and LinkMovementMethod makes links in the result
                    // respond to taps.
                    binding.pmVdTitleLayout.pmTitleDescTv.text =
                        HtmlTextFormatter.format(
                            it.publisherDetailsDescription
                                ?: "${getString(R.string.html_break_point)}${it.legitimateInterestNote}")
                    binding.pmVdTitleLayout.pmTitleDescTv.movementMethod =
                        LinkMovementMethod.getInstance()
                }

                // Passing true as isCustom shows the publisher name without the asterisk format; a
                // missing name shows as empty.
                ConfigStore.configuration()
                    ?.consentDataConfig?.publisher?.let { publisher ->
                        setNameAndPolicy(
                            publisher.name ?: "",
                            true,
                            publisher.policyUrl
                        )
                    }
                // For the publisher the switches are set before the lists. As a result, the
                // emptiness rules in setFirstAdapterData and setSecondAdapterData decide the final
                // visibility of the consent and legitimate-interest labels.
                setSwitchesForPublisher()
                prepareListsForPublisher()
            } else {
                val vendor = ConfigStore.vendorList()?.vendorsList?.find { item ->
                    item.id == itemId
                }

                ConfigStore.localization()?.let {
                    binding.pmVdTitleLayout.pmTitleTv.text =
                        it.vendorsDetailsTitle ?: ""
                    binding.pmVdTitleLayout.pmTitleDescTv.text =
                        HtmlTextFormatter.format(
                            it.vendorsDetailsDescription
                                ?: "${getString(R.string.html_break_point)}${it.legitimateInterestNote}"
                        )
                    binding.pmVdTitleLayout.pmTitleDescTv.movementMethod =
                        LinkMovementMethod.getInstance()
                    // The disclosure section is filled only when both cookie flags are known, and
                    // hidden if either is null. This whole block is skipped when localization is
                    // null, which leaves the disclosure views as they were.
                    if (vendor?.usesCookies != null && vendor.usesNonCookieAccess != null) {
                        setDisclosureDescription(vendor, it)
                        setDisclosureData(vendor)
                    } else {
                        toggleDisclosure(View.GONE)
                    }
                }

                // For vendors the lists are built before setSwitchesForVendor, so setPurposeSwitch
                // and setLegIntSwitch have the last word on the consent and legitimate-interest
                // labels.
                vendor?.let {
                    setNameAndPolicy(it.name, it.isCustom, it.policyUrl)
                    prepareFirstList(this.itemId)
                    prepareSecondList(this.itemId)
                    prepareThirdList(this.itemId)
                    // Assigned after the lists are built; only onConsentStateChanged reads it
                    // later.
                    this.itemType = 101
                    // Records whether vendorConsents held this vendor at load time; switch toggles
                    // do not update it.
                    this.isTurned = ConfigStore.vendorConsents().contains(this.itemId)
                    setSwitchesForVendor(it)
                }
            }
        }
    }

    /**
     * Keeps the order of the global purposesList and takes the purposes the vendor declares; a
     * missing vendor or empty purposes yields an empty list. Example: vendor purposes [1, 3]
     * against ids 1 to 10 give two items, 1 then 3. Each is on when purposeConsents holds its id.
     */
    private fun prepareFirstList(vendorId: Int) {
        val vendor = ConfigStore.vendorList()?.vendorsList?.find { it.id == vendorId }
        firstList = ConfigStore.vendorList()?.purposesList?.filter {
            vendor != null && !vendor.purposes.isNullOrEmpty() && vendor.purposes!!.contains(it.id)
        }
            ?.sanitize("")
            ?.map {
                // A purpose is locked when this vendor's entry in lockedPurposesPerVendor lists
                // it. Locked items get false for the argument after the consent flag, and unlocked
                // items get true. Example: an entry {vendorId 12, purposes [3]} locks item 3 and
                // leaves item 1 unlocked.
                val isLocked =
                    ConfigStore.configuration()?.consentDataConfig?.lockedPurposesPerVendor?.find { item -> item.vendorId == vendorId }?.purposes?.contains(it.id)
                        ?: false

                SwitchCategory(
                    it.id,
                    it.getTranslated(ConfigStore.language()).name ?: "",
                    Purpose.Icons.getIconById(it.id),
                    ConfigStore.purposeConsents().contains(it.id),
                    !isLocked,
                    96,
                    isLocked = isLocked
                )
            }?.toMutableList() ?: mutableListOf()
        // Shows or hides the header and consent label by emptiness, and hands the new list
        // reference to the adapter.
        setFirstAdapterData()
    }

    /**
     * Built in place from two sources in a fixed order: first the vendor's special purposes,
     * tagged 97 with both flags false, then its leg-int purposes, tagged 98. Example: special
     * purposes [1, 2] and leg-int purposes [2, 7] give four items. Positions 0 and 1 are special
     * purposes, and positions 2 and 3 are purposes 2 and 7.
     */
    private fun prepareSecondList(vendorId: Int) {
        val vendor = ConfigStore.vendorList()?.vendorsList?.find { it.id == vendorId }
        secondList.clear()
        secondList.addAll(
            ConfigStore.vendorList()?.specialPurposesList?.filter { sp ->
                vendor != null && !vendor.specialPurposes.isNullOrEmpty() && vendor.specialPurposes!!.contains(sp.id)
            }?.map { sp ->
                SwitchCategory(
                    sp.id,
                    sp.getTranslated(ConfigStore.language()).name ?: "",
                    SpecialPurpose.Icons.getIconById(sp.id),
                    false,
                    false,
                    97
                )
            }?.toMutableList() ?: mutableListOf()
        )

        // Leg-int items use the same per-vendor lock lookup as prepareFirstList, but their on
        // state comes from legIntConsents.
        secondList.addAll(
            ConfigStore.vendorList()?.purposesList?.filter { sp ->
                vendor != null && !vendor.legIntPurposes.isNullOrEmpty() && vendor.legIntPurposes!!.contains(sp.id)
            }?.map { sp ->
                val isLocked =
                    ConfigStore.configuration()?.consentDataConfig?.lockedPurposesPerVendor?.find { item -> item.vendorId == vendorId }?.purposes?.contains(sp.id)
                        ?: false

                SwitchCategory(
                    sp.id,
                    sp.getTranslated(ConfigStore.language()).name ?: "",
                    Purpose.Icons.getIconById(sp.id),
                    ConfigStore.legIntConsents().contains(sp.id),
                    !isLocked,
                    98,
                    isLocked = isLocked
                )
            }?.toMutableList() ?: mutableListOf()
        )
        setSecondAdapterData()
    }

    /**
     * Hides the legitimate-interest label and section header when the list is empty.
     * setLegIntSwitch also writes that label, so whichever runs last decides its visibility.
     */
    private fun setSecondAdapterData() {
        if (secondList.isEmpty()) {
            binding.pmVdLegitimeInterestTv.visibility = View.GONE
            binding.pmVdSecondExpandableTitle.root.visibility = View.GONE
        } else {
            binding.pmVdLegitimeInterestTv.visibility = View.VISIBLE
            binding.pmVdSecondExpandableTitle.root.visibility = View.VISIBLE
        }
        secondAdapter?.setItems(secondList)
    }

    /**
     * Follows the same in-place pattern as prepareSecondList. Features come first, tagged 99 with
     * both flags false. Special features follow, tagged 100; each is on when
     * specialFeatureConsents holds its id and gets true for the flag after it.
     */
    private fun prepareThirdList(vendorId: Int) {
        val vendor = ConfigStore.vendorList()?.vendorsList?.find { it.id == vendorId }
        thirdList.clear()
        thirdList.addAll(
            ConfigStore.vendorList()?.featuresList?.filter { feature ->
                vendor != null && !vendor.features.isNullOrEmpty() && vendor.features!!.contains(feature.id)
            }?.map { feature ->
                SwitchCategory(
                    feature.id,
                    feature.getTranslated(ConfigStore.language()).name ?: "",
                    Feature.Icons.getIconById(feature.id),
                    false,
                    false,
                    99
                )
            }?.toMutableList() ?: mutableListOf()
        )

        thirdList.addAll(
            ConfigStore.vendorList()?.specialFeaturesList?.filter { sp ->
                vendor != null && !vendor.specialFeatures.isNullOrEmpty() && vendor.specialFeatures!!.contains(sp.id)
            }?.map { sp ->
                SwitchCategory(
                    sp.id,
                    sp.getTranslated(ConfigStore.language()).name ?: "",
                    SpecialFeature.Icons.getIconById(sp.id),
                    ConfigStore.specialFeatureConsents().contains(sp.id),
                    true,
                    100
                )
            }?.toMutableList() ?: mutableListOf()
        )
        setThirdAdapterData()
    }

    /**
     * Only the section header depends on emptiness here, since no label is tied to this list.
     */
    private fun setThirdAdapterData() {
        if (thirdList.isEmpty()) {
            binding.pmVdThirdExpandableTitle.root.visibility = View.GONE
        } else {
            binding.pmVdThirdExpandableTitle.root.visibility = View.VISIBLE
        }
        thirdAdapter?.setItems(thirdList)
    }

    /**
     * Everything under context?.let runs only while the fragment is attached, but the click
     * listeners below are set either way. Each call replaces the adapters, so setItems runs right
     * after each recycler is bound, to show whatever the lists currently hold.
     */
    private fun setupUi() {
        context?.let {
            firstAdapter =
                SwitchCategoryAdapter(
                    this,
                    ConfigStore.styleConfig()?.paragraphFontColor,
                    regularFontName = ConfigStore.configuration()?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName
                        ?: "",
                    boldFontName = ConfigStore.configuration()?.uiConfig?.globalUiConfig?.androidCustomFont?.androidBoldFontName
                        ?: ""
                )
            secondAdapter =
                SwitchCategoryAdapter(
                    this,
                    ConfigStore.styleConfig()?.paragraphFontColor,
                    regularFontName = ConfigStore.configuration()?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName
                        ?: "",
                    boldFontName = ConfigStore.configuration()?.uiConfig?.globalUiConfig?.androidCustomFont?.androidBoldFontName
                        ?: ""
                )
            thirdAdapter =
                SwitchCategoryAdapter(
                    this,
                    ConfigStore.styleConfig()?.paragraphFontColor,
                    regularFontName = ConfigStore.configuration()?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName
                        ?: "",
                    boldFontName = ConfigStore.configuration()?.uiConfig?.globalUiConfig?.androidCustomFont?.androidBoldFontName
                        ?: ""
                )
            // DisclosureAdapter takes the bold font name and then the regular one positionally,
            // the reverse of the named order used for the switch adapters. Both fall back to an
            // empty string.
            disclosureAdapter = DisclosureAdapter(
                ConfigStore.styleConfig()?.paragraphFontColor,
                ConfigStore.configuration()?.uiConfig?.globalUiConfig?.androidCustomFont?.androidBoldFontName
                    ?: "",
                ConfigStore.configuration()?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName
                    ?: "",
                ConfigStore.styleConfig()?.secondaryBackgroundColor,
                ConfigStore.localization(),
                ConfigStore.language()
            )
            binding.pmVdDisclosureList.apply {
                setHasFixedSize(false)
                isNestedScrollingEnabled = false
                adapter = disclosureAdapter
            }
            binding.pmVdFirstRecycler.apply {
                adapter = firstAdapter
                setHasFixedSize(false)
                isNestedScrollingEnabled = false
            }

            // firstList still holds whatever the last setData built, so on a later resume the old
            // entries appear until setData rebuilds them.
            firstAdapter?.setItems(firstList)

            binding.pmVdSecondRecycler.apply {
                adapter = secondAdapter
                setHasFixedSize(false)
                isNestedScrollingEnabled = false
            }

            secondAdapter?.setItems(secondList)

            binding.pmVdThirdRecycler.apply {
                adapter = thirdAdapter
                setHasFixedSize(false)
                isNestedScrollingEnabled = false
            }
            thirdAdapter?.setItems(thirdList)
        }

        // Tapping the vendor or publisher name acts as back, which matches the back accessibility
        // text set in setNameAndPolicy.
        binding.pmVdNameTv.setOnClickListener {
            activity?.onBackPressed()
        }
        // Once disclosures are loaded, a tap toggles either the empty-list message (when there are
        // none) or the list, and always hides the other. Before they load, the tap only shows the
        // progress bar, and the disclosure callback finishes the expansion.
        binding.tvVdDisclosureExpandableTitle.root.setOnClickListener {
            if (disclosureLoaded) {
                binding.progressBar.visibility = View.GONE
                if (disclosuresList.isNullOrEmpty()) {
                    val visibility = binding.tvVdDisclosureEmptyListMessage.visibility
                    binding.tvVdDisclosureEmptyListMessage.visibility =
                        if (visibility == View.VISIBLE) {
                            View.GONE
                        } else {
                            View.VISIBLE
                        }
                    binding.pmVdDisclosureList.visibility = View.GONE
                } else {
                    val visibility = binding.pmVdDisclosureList.visibility
                    binding.pmVdDisclosureList.visibility = if (visibility == View.VISIBLE) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                    binding.tvVdDisclosureEmptyListMessage.visibility = View.GONE
                }
                // The arrow points down when both the message and the list are hidden, and up
                // otherwise. Example: with two disclosures loaded and the list hidden, a tap shows
                // the list and sets the up arrow. The next tap hides the list and sets the down
                // arrow.
                val emptyMessageVisibility =
                    binding.tvVdDisclosureEmptyListMessage.visibility == View.GONE
                val listVisibility = binding.pmVdDisclosureList.visibility == View.GONE
                if (emptyMessageVisibility && listVisibility) {
                    binding.tvVdDisclosureExpandableTitle.tvExpandTitle.setIconTint(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.lr_privacy_manager_ic_arrow_down_white
                        ), ConfigStore.styleConfig()?.accentFontColor
                    )
                } else {
                    binding.tvVdDisclosureExpandableTitle.tvExpandTitle.setIconTint(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.lr_privacy_manager_ic_arrow_up
                        ), ConfigStore.styleConfig()?.accentFontColor
                    )
                }
            } else {
                binding.progressBar.visibility = View.VISIBLE
            }
        }

        // Each section header toggles only its own recycler between VISIBLE and GONE and swaps the
        // arrow to match. A recycler in any state other than VISIBLE counts as collapsed and is
        // shown.
        binding.pmVdFirstExpandableTitle.root.setOnClickListener {
            val visibility = binding.pmVdFirstRecycler.visibility

            if (visibility == View.VISIBLE) {
                binding.pmVdFirstRecycler.visibility = View.GONE
                binding.pmVdFirstExpandableTitle.tvExpandTitle.setIconTint(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.lr_privacy_manager_ic_arrow_down_white
                    ), ConfigStore.styleConfig()?.accentFontColor
                )
            } else {
                binding.pmVdFirstRecycler.visibility = View.VISIBLE
                binding.pmVdFirstExpandableTitle.tvExpandTitle.setIconTint(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.lr_privacy_manager_ic_arrow_up
                    ), ConfigStore.styleConfig()?.accentFontColor
                )
            }
        }

        binding.pmVdSecondExpandableTitle.root.setOnClickListener {
            val visibility = binding.pmVdSecondRecycler.visibility

            if (visibility == View.VISIBLE) {
                binding.pmVdSecondRecycler.visibility = View.GONE
                binding.pmVdSecondExpandableTitle.tvExpandTitle.setIconTint(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.lr_privacy_manager_ic_arrow_down_white
                    ), ConfigStore.styleConfig()?.accentFontColor
                )
            } else {
                binding.pmVdSecondRecycler.visibility = View.VISIBLE
                binding.pmVdSecondExpandableTitle.tvExpandTitle.setIconTint(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.lr_privacy_manager_ic_arrow_up
                    ), ConfigStore.styleConfig()?.accentFontColor
                )
            }
        }

        binding.pmVdThirdExpandableTitle.root.setOnClickListener {
            val visibility = binding.pmVdThirdRecycler.visibility

            if (visibility == View.VISIBLE) {
                binding.pmVdThirdRecycler.visibility = View.GONE
                binding.pmVdThirdExpandableTitle.tvExpandTitle.setIconTint(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.lr_privacy_manager_ic_arrow_down_white
                    ), ConfigStore.styleConfig()?.accentFontColor
                )
            } else {
                binding.pmVdThirdRecycler.visibility = View.VISIBLE
                binding.pmVdThirdExpandableTitle.tvExpandTitle.setIconTint(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.lr_privacy_manager_ic_arrow_up
                    ), ConfigStore.styleConfig()?.accentFontColor
                )
            }
        }
    }

    /**
     * setOnCheckedChangeListener replaces any earlier listener, so repeated resumes leave one
     * listener per switch. The checked value goes straight to the matching handler.
     */
    private fun addListeners() {
        binding.svVendorLegitimateInterest.setOnCheckedChangeListener { _, isChecked ->
            onLegIntStateChanged(isChecked)
        }
        binding.svVendorConsent.setOnCheckedChangeListener { _, isChecked ->
            onConsentStateChanged(isChecked)
        }
    }

    /**
     * The else belongs to the inner if, so nothing happens at all when isAccepted is false. An id
     * is added only if it exists in the global purposes or special-features list, and the sets are
     * appended to without a membership check here.
     */
    private fun updatePurposesOnVendorAccepted(vendorId: Int, isAccepted: Boolean) {
        if (isAccepted) if (vendorId == -5) ConfigStore.publisherConfiguration()?.purposes?.forEach {
            val purpose =
                ConfigStore.vendorList()?.purposesList?.firstOrNull { item -> item.id == it }
            purpose?.let { p ->
                ConfigStore.purposeConsents().add(p.id)
            }
        } else ConfigStore.vendorList()?.vendorsList?.find { it.id == vendorId }?.let { vendor ->
            vendor.purposes?.forEach {
                val purpose =
                    ConfigStore.vendorList()?.purposesList?.firstOrNull { item -> item.id == it }
                purpose?.let { p ->
                    ConfigStore.purposeConsents().add(p.id)
                }
            }
            vendor.specialFeatures?.forEach {
                val feature =
                    ConfigStore.vendorList()?.specialFeaturesList?.firstOrNull { item -> item.id == it }
                feature?.let { f ->
                    ConfigStore.specialFeatureConsents().add(f.id)
                }
            }
        }
    }

    /**
     * Called only on acceptance; each declared leg-int purpose found in the global purposesList is
     * added to legIntConsents. Example: vendor leg-int purposes [2, 99] with no purpose 99 in the
     * list add only 2.
     */
    private fun updateLegIntsOnVendorLegIntAccepted(vendorId: Int) {
        if (vendorId == -5) ConfigStore.publisherConfiguration()?.legIntPurposes?.forEach {
            val purpose =
                ConfigStore.vendorList()?.purposesList?.firstOrNull { item -> item.id == it }
            purpose?.let { p ->
                ConfigStore.legIntConsents().add(p.id)
            }
        } else ConfigStore.vendorList()?.vendorsList?.find { it.id == vendorId }?.let { vendor ->
            vendor.legIntPurposes?.forEach {
                val purpose =
                    ConfigStore.vendorList()?.purposesList?.firstOrNull { item -> item.id == it }

                purpose?.let { p ->
                    ConfigStore.legIntConsents().add(p.id)
                }
            }
        }
    }

    /**
     * Non-custom names go through the asterisk format resource, and custom names show as given.
     * The name label's content description is the back accessibility text, since tapping the label
     * navigates back.
     */
    private fun setNameAndPolicy(itemName: String, isCustom: Boolean, itemPolicy: String?) {
        binding.pmVdNameTv.text = if (isCustom) {
            itemName
        } else {
            getString(R.string.asterisk, itemName)
        }
        binding.pmVdNameTv.contentDescription = ConfigStore.localization()?.accessibilityBack ?: ""
        // The policy URL is captured now and passed to WebViewScreen under the privacy_url extra,
        // even when it is null.
        binding.pmVdViewPrivacyPolicyLink.setOnClickListener {
            val intent = Intent(activity, WebViewScreen::class.java)
            intent.putExtra("privacy_url", itemPolicy)
            startActivity(intent)
        }
    }

    /**
     * The consent label follows isClaimed alone. When locked, the switch is hidden, the always-on
     * text is shown and isChecked is left untouched. Otherwise the switch shows isOn and is
     * visible only when claimed. Example: claimed false with locked true hides the label but still
     * shows the always-on text.
     */
    private fun setPurposeSwitch(isOn: Boolean, isClaimed: Boolean, isAllLocked: Boolean) {
        binding.pmVdVendorConsentTv.visibility = if (isClaimed) View.VISIBLE else View.GONE
        if (isAllLocked) {
            binding.svVendorConsent.visibility = View.GONE
            binding.tvPurposeAlwaysOn.visibility = View.VISIBLE
        } else {
            binding.svVendorConsent.isChecked = isOn
            binding.svVendorConsent.visibility = if (isClaimed) View.VISIBLE else View.GONE
            binding.tvPurposeAlwaysOn.visibility = View.GONE
        }
    }

    /**
     * Applies the same rules as setPurposeSwitch to the legitimate-interest row.
     */
    private fun setLegIntSwitch(isOn: Boolean, isClaimed: Boolean, isAllLocked: Boolean) {
        binding.pmVdLegitimeInterestTv.visibility = if (isClaimed) View.VISIBLE else View.GONE
        if (isAllLocked) {
            binding.svVendorLegitimateInterest.visibility = View.GONE
            binding.tvLegIntAlwaysOn.visibility = View.VISIBLE
        } else {
            binding.svVendorLegitimateInterest.visibility = if (isClaimed) View.VISIBLE else View.GONE
            binding.svVendorLegitimateInterest.isChecked = isOn
            binding.tvLegIntAlwaysOn.visibility = View.GONE
        }
    }

    /**
     * All six values come from ConfigStore's publisher state rather than from the per-id consent
     * sets.
     */
    private fun setSwitchesForPublisher() {
        val isPurposesClaimed = ConfigStore.isPublisherPurposesClaimed()
        val isLegIntClaimed = ConfigStore.isPublisherLegIntClaimed()
        val isPurposesLocked = ConfigStore.isPublisherPurposesLocked()
        val isLegIntLocked = ConfigStore.isPublisherLegIntLocked()
        val isPurposeConsent = ConfigStore.isPublisherPurposeConsent()
        val isLegIntConsent = ConfigStore.isPublisherLegIntConsent()
        setPurposeSwitch(isPurposeConsent, isPurposesClaimed, isPurposesLocked)
        setLegIntSwitch(isLegIntConsent, isLegIntClaimed, isLegIntLocked)
    }

    /**
     * The legitimate-interest row counts as claimed when either the leg-int purposes or the
     * feature leg-int are claimed. Switch states come from vendorConsents and
     * vendorLegIntConsents, looked up by this fragment's itemId.
     */
    private fun setSwitchesForVendor(vendor: Vendor) {
        val isPurposesClaimed = ConfigStore.isVendorPurposesClaimed(vendor)
        val isLegIntClaimed =
            ConfigStore.isVendorLegIntClaimed(vendor) || ConfigStore.isVendorFeatureLegIntClaimed(
                vendor
            )
        val isPurposesLocked = ConfigStore.isVendorPurposesLocked(vendor.id)
        val isLegIntLocked = ConfigStore.isVendorLegIntLocked(vendor.id)
        val isPurposeConsent = ConfigStore.vendorConsents().contains(itemId)
        val isLegIntConsent = ConfigStore.vendorLegIntConsents().contains(itemId)
        setPurposeSwitch(isPurposeConsent, isPurposesClaimed, isPurposesLocked)
        setLegIntSwitch(isLegIntConsent, isLegIntClaimed, isLegIntLocked)
    }

    /**
     * Applies one visibility to all four disclosure views; this file calls it only with GONE, to
     * drop the section.
     */
    private fun toggleDisclosure(visible: Int) {
        binding.pmVdDisclosureList.visibility = visible
        binding.tvVdDisclosureExpandableTitle.root.visibility = visible
        binding.tvVdDisclosureDesc.visibility = visible
        binding.tvVdDisclosureEmptyListMessage.visibility = visible
    }

    /**
     * Builds the publisher variant of the three lists from publisherConfiguration instead of a
     * vendor. They hold purposes (96), leg-int purposes only (98) and features only (99), with no
     * special purposes or special features. The lists are replaced by new references, not
     * refilled.
     */
    private fun prepareListsForPublisher() {
        context?.let {
            firstList = ConfigStore.vendorList()?.purposesList?.filter { item ->
                return@filter !ConfigStore.publisherConfiguration()?.purposes.isNullOrEmpty() && ConfigStore.publisherConfiguration()?.purposes!!.contains(
                    item.id
                )
            }?.sanitize("")?.map {
                // Locks come from the publisher's lockedPurposes, and both purpose lists check the
                // same ids. Unlike the vendor lists, the flag after the consent state is true even
                // for locked items.
                val isLocked =
                    ConfigStore.configuration()?.consentDataConfig?.publisher?.lockedPurposes?.contains(it.id)
                        ?: false

                SwitchCategory(
                    it.id,
                    it.getTranslated(ConfigStore.language()).name ?: "",
                    Purpose.Icons.getIconById(it.id),
                    ConfigStore.purposeConsents().contains(it.id),
                    true,
                    96,
                    isLocked = isLocked
                )
            }?.toMutableList() ?: mutableListOf()

            setFirstAdapterData()

            secondList = ConfigStore.vendorList()?.purposesList?.filter { item ->
                return@filter !ConfigStore.publisherConfiguration()?.legIntPurposes.isNullOrEmpty() && ConfigStore.publisherConfiguration()?.legIntPurposes!!.contains(
                    item.id
                )
            }?.map {
                val isLocked =
                    ConfigStore.configuration()?.consentDataConfig?.publisher?.lockedPurposes?.contains(it.id)
                        ?: false
                SwitchCategory(
                    it.id,
                    it.getTranslated(ConfigStore.language()).name ?: "",
                    Purpose.Icons.getIconById(it.id),
                    ConfigStore.legIntConsents().contains(it.id),
                    true,
                    98,
                    isLocked = isLocked
                )
            }?.toMutableList() ?: mutableListOf()

            setSecondAdapterData()

            // Publisher features carry no consent state, so both flags are false.
            thirdList = ConfigStore.vendorList()?.featuresList?.filter { feature ->
                return@filter !ConfigStore.publisherConfiguration()?.features.isNullOrEmpty() && ConfigStore.publisherConfiguration()?.features!!.contains(
                    feature.id
                )
            }?.map { f ->
                SwitchCategory(
                    f.id,
                    f.getTranslated(ConfigStore.language()).name ?: "",
                    Feature.Icons.getIconById(f.id),
                    false,
                    false,
                    99
                )
            }?.toMutableList() ?: mutableListOf()
            setThirdAdapterData()
        }
    }

    /**
     * Resets the section before each load. The header is shown only when the vendor has a
     * non-blank deviceStorageDisclosureUrl, the list and message are collapsed, and the loaded
     * flag is cleared.
     */
    private fun setDisclosureData(vendor: Vendor?) {
        binding.tvVdDisclosureExpandableTitle.root.visibility =
            if (vendor?.deviceStorageDisclosureUrl.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.pmVdDisclosureList.visibility = View.GONE
        binding.tvVdDisclosureEmptyListMessage.visibility = View.GONE
        disclosureLoaded = false
        vendor?.getDisclosures(object : LRVendorDisclosuresCallback {
            override fun invoke(disclosures: List<Disclosure>) {
                // The callback can arrive after the view is destroyed, and reading binding then
                // would throw, so it returns early.
                if (_binding == null) return
                disclosureLoaded = true
                disclosuresList = disclosures
                // A visible progress bar means the user tapped the header while loading, so the
                // section is expanded now. Otherwise the data is only stored, and the next tap
                // shows it. Example: after a tap during loading, three disclosures arrive, the
                // progress bar hides and the list becomes visible.
                if (disclosures.isNotEmpty()) {
                    if (binding.progressBar.visibility == View.VISIBLE) {
                        binding.progressBar.visibility = View.GONE
                        binding.pmVdDisclosureList.visibility =
                            if (binding.pmVdDisclosureList.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                        binding.tvVdDisclosureEmptyListMessage.visibility = View.GONE
                    }
                    disclosureAdapter?.setItems(disclosures)
                } else if (binding.progressBar.visibility == View.VISIBLE) {
                    binding.progressBar.visibility = View.GONE
                    binding.tvVdDisclosureEmptyListMessage.visibility =
                        if (binding.tvVdDisclosureEmptyListMessage.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                    binding.pmVdDisclosureList.visibility = View.GONE
                }
            }
        })
    }

    /**
     * setPurposeSwitch also writes the consent label, so the later of the two calls decides its
     * visibility.
     */
    private fun setFirstAdapterData() {
        val isEmpty = firstList.isEmpty()
        binding.pmVdFirstExpandableTitle.root.visibility = if (isEmpty) View.GONE else View.VISIBLE
        binding.pmVdVendorConsentTv.visibility = if (isEmpty) View.GONE else View.VISIBLE
        firstAdapter?.setItems(firstList)
    }

    /**
     * Styling runs only with a context, and a missing style or localization skips the whole
     * matching block. Color.parseColor throws IllegalArgumentException for a string it cannot
     * parse. It is applied here to backgroundColor, paragraphFontColor and accentFontColor after
     * blank checks.
     */
    private fun configureUi() {
        context?.let { ctx ->
            ConfigStore.styleConfig()?.let {
                setTextColor(binding.tvVdDisclosureDesc, it.paragraphFontColor)
                (binding.tvVdDisclosureDesc.background?.current as? GradientDrawable)?.let { bg ->
                    setBackgroundColor(bg, it.secondaryBackgroundColor)
                }
                (binding.tvVdDisclosureEmptyListMessage.background?.current as? GradientDrawable)?.let { bg ->
                    setBackgroundColor(bg, it.secondaryBackgroundColor)
                }
                setTextColor(binding.pmVdTitleLayout.pmTitleTv, it.tabTitleFontColor)
                setTextColor(binding.pmVdTitleLayout.pmTitleDescTv, it.paragraphFontColor)
                setLinkColor(
                    binding.pmVdTitleLayout.pmTitleDescTv,
                    it.accentFontColor ?: "#ff8b00" // Ensure non-null value for linkColor
                )
                if (!it.backgroundColor.isNullOrBlank()) binding.contentContainer.setBackgroundColor(
                    Color.parseColor(it.backgroundColor)
                )
                setTextColor(binding.pmVdLegitimeInterestTv, it.paragraphFontColor)
                setTextColor(binding.pmVdNameTv, it.paragraphFontColor)
                setTextColor(binding.pmVdVendorConsentTv, it.paragraphFontColor)
                setStartIcon(binding.pmVdNameTv, if (isDarkTheme(ctx)) "arrow_left_white" else "arrow_left","no_icon")
                // compoundDrawables[0] is the left drawable set by setStartIcon just above. It is
                // tinted with the paragraph colour only when that colour is non-blank.
                binding.pmVdNameTv.let { tv ->
                    if (tv.compoundDrawables.isNotEmpty()) {
                        (tv.compoundDrawables[0])?.let { drawable ->
                            it.paragraphFontColor?.takeIf { color -> color.isNotBlank() }?.let {
                                DrawableCompat.setTint(DrawableCompat.wrap(drawable), Color.parseColor(it))
                            }
                        }
                    }
                }
                setTextColor(
                    binding.pmVdIabLayout.pmPurposeExplanationText,
                    it.paragraphFontColor
                )
                setTextColor(
                    binding.tvVdDisclosureExpandableTitle.tvExpandTitle,
                    it.paragraphFontColor
                )
                // Every expandable header starts with the down arrow, which matches collapsed
                // sections.
                binding.tvVdDisclosureExpandableTitle.tvExpandTitle.setIconTint(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.lr_privacy_manager_ic_arrow_down_white
                    ), ConfigStore.styleConfig()?.accentFontColor
                )
                setTextColor(
                    binding.pmVdFirstExpandableTitle.tvExpandTitle,
                    it.paragraphFontColor
                )
                binding.pmVdFirstExpandableTitle.tvExpandTitle.setIconTint(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.lr_privacy_manager_ic_arrow_down_white
                    ), ConfigStore.styleConfig()?.accentFontColor
                )
                setTextColor(
                    binding.pmVdSecondExpandableTitle.tvExpandTitle,
                    it.paragraphFontColor
                )
                binding.pmVdSecondExpandableTitle.tvExpandTitle.setIconTint(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.lr_privacy_manager_ic_arrow_down_white
                    ), ConfigStore.styleConfig()?.accentFontColor
                )
                setTextColor(
                    binding.pmVdThirdExpandableTitle.tvExpandTitle,
                    it.paragraphFontColor
                )

                binding.pmVdThirdExpandableTitle.tvExpandTitle.setIconTint(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.lr_privacy_manager_ic_arrow_down_white
                    ), ConfigStore.styleConfig()?.accentFontColor
                )
                setTextColor(
                    binding.tvVdDisclosureEmptyListMessage,
                    it.paragraphFontColor
                )
                setTextColor(
                    binding.pmVdViewPrivacyPolicyLink,
                    ConfigStore.styleConfig()?.accentFontColor
                )
                setDividerColor(
                    binding.dividerView,
                    ConfigStore.styleConfig()?.accentFontColor
                )
            }

            // Text fallbacks are empty strings, except alwaysOn, which is assigned as it is.
            ConfigStore.localization()?.let { localization ->
                binding.pmVdIabLayout.pmPurposeExplanationText.text =
                    getString(
                        R.string.star_at_start,
                        localization.iabExplanation ?: ""
                    )
                binding.tvVdDisclosureExpandableTitle.tvExpandTitle.text =
                    localization.deviceStorageDisclosure ?: ""
                binding.tvVdDisclosureExpandableTitle.tvExpandTitle.contentDescription =
                    localization.accessibilityDeviceStorageDisclosure ?: ""
                binding.tvPurposeAlwaysOn.text = localization.alwaysOn
                binding.tvPurposeAlwaysOn.contentDescription = localization.alwaysOn
                binding.tvLegIntAlwaysOn.text = localization.alwaysOn
                binding.tvLegIntAlwaysOn.contentDescription = localization.alwaysOn
                binding.pmVdFirstExpandableTitle.tvExpandTitle.text =
                    localization.vendorDetailsRequiringConsentFor ?: ""
                binding.pmVdFirstExpandableTitle.tvExpandTitle.contentDescription =
                    localization.accessibilityPurposesConsent ?: ""
                binding.pmVdSecondExpandableTitle.tvExpandTitle.text =
                    localization.vendorDetailsClaimingLegitimateInterestFor ?: ""
                binding.pmVdSecondExpandableTitle.tvExpandTitle.contentDescription =
                    localization.accessibilityPurposesLI ?: ""
                binding.pmVdThirdExpandableTitle.tvExpandTitle.text =
                    localization.vendorDetailsSupportingFeature ?: ""; binding.pmVdThirdExpandableTitle.tvExpandTitle.contentDescription =
                    localization.accessibilityVendorFeatures ?: ""
                binding.pmVdVendorConsentTv.text = localization.consent ?: ""
                binding.pmVdLegitimeInterestTv.text = localization.legitimateInterest ?: ""
                setPolicyLinkText(
                    binding.pmVdViewPrivacyPolicyLink,
                    localization.viewPrivacyPolicy
                )
                binding.pmVdViewPrivacyPolicyLink.contentDescription =
                    localization.accessibilityPrivacyPolicy ?: ""; binding.svVendorConsent.contentDescription =
                    localization.accessibilityBooleanConsent ?: ""
                binding.svVendorLegitimateInterest.contentDescription =
                    localization.accessibilityBooleanLI ?: ""
                binding.tvVdDisclosureEmptyListMessage.text = localization.deviceStorageDisclosureNote ?: ""
            }

            // The bold, semi-bold and regular names come from androidCustomFont, and setFontFamily
            // receives null when no custom font is configured.
            ConfigStore.configuration()?.let { configuration ->
                configuration.uiConfig?.let { uiConfig ->
                    uiConfig.globalUiConfig?.let { globalUiConfig ->
                        with(binding) {
                            setFontFamily(
                                pmVdTitleLayout.pmTitleTv,
                                globalUiConfig.androidCustomFont?.androidBoldFontName
                            )
                            setFontFamily(
                                pmVdTitleLayout.pmTitleDescTv,
                                globalUiConfig.androidCustomFont?.androidRegularFontName
                            )
                            setFontFamily(
                                pmVdNameTv,
                                globalUiConfig.androidCustomFont?.androidBoldFontName
                            )
                            setFontFamily(
                                pmVdViewPrivacyPolicyLink,
                                globalUiConfig.androidCustomFont?.androidSemiBoldFontName
                            )
                            setFontFamily(
                                pmVdVendorConsentTv,
                                globalUiConfig.androidCustomFont?.androidRegularFontName
                            )
                            setFontFamily(
                                pmVdLegitimeInterestTv,
                                globalUiConfig.androidCustomFont?.androidRegularFontName
                            )
                            setFontFamily(
                                tvVdDisclosureExpandableTitle.tvExpandTitle,
                                globalUiConfig.androidCustomFont?.androidBoldFontName
                            )
                            setFontFamily(
                                pmVdFirstExpandableTitle.tvExpandTitle,
                                globalUiConfig.androidCustomFont?.androidBoldFontName
                            )
                            setFontFamily(
                                pmVdSecondExpandableTitle.tvExpandTitle,
                                globalUiConfig.androidCustomFont?.androidBoldFontName
                            )
                            setFontFamily(
                                pmVdThirdExpandableTitle.tvExpandTitle,
                                globalUiConfig.androidCustomFont?.androidBoldFontName
                            )
                            setFontFamily(
                                pmVdIabLayout.pmPurposeExplanationText,
                                globalUiConfig.androidCustomFont?.androidRegularFontName
                            )
                            setFontFamily(
                                tvPurposeAlwaysOn,
                                globalUiConfig.androidCustomFont?.androidRegularFontName
                            )
                            setFontFamily(
                                tvLegIntAlwaysOn,
                                globalUiConfig.androidCustomFont?.androidRegularFontName
                            )
                            setFontFamily(
                                tvVdDisclosureDesc,
                                globalUiConfig.androidCustomFont?.androidRegularFontName
                            )
                            setFontFamily(
                                tvVdDisclosureEmptyListMessage,
                                globalUiConfig.androidCustomFont?.androidRegularFontName
                            )
                        }
                    }
                }
            }

            // The progress spinner takes the accent colour when one is set; otherwise it keeps its
            // default tint.
            val drawable = binding.progressBar.indeterminateDrawable
            ConfigStore.styleConfig()?.let { styleConfig ->
                if (!styleConfig.accentFontColor.isNullOrBlank()) {
                    drawable?.let {
                        DrawableCompat.setTint(
                            DrawableCompat.wrap(it),
                            Color.parseColor(styleConfig.accentFontColor)
                        )
                    }
                }
            }
        }
    }

    /**
     * Builds the disclosure text from the vendor's two access flags plus optional cookie lines.
     * maxAge defaults to 0 when absent, which adds no max-age line. A positive value adds a
     * newline, the localized label, the duration formatted for the current language and a period.
     * cookieRefresh true appends another line.
     */
    private fun setDisclosureDescription(vendor: Vendor?, lang: LangLocalization) {
        val locale = Locale.forLanguageTag(ConfigStore.language())
        var cookieRes = ""
        val maxAge = vendor?.cookieMaxAgeSeconds ?: 0L
        if (maxAge > 0)
            cookieRes =
                "\n${lang.cookieMaxAgeSeconds} ${DurationFormatter(locale).format(maxAge)}."

        if (vendor?.cookieRefresh == true) {
            cookieRes += "\n${lang.cookieRefresh}"
        }

        val usesCookies = vendor?.usesCookies
        val usesNonCookieAccess = vendor?.usesNonCookieAccess

        // Only three flag pairs produce text; every other pair, including both false, gives an
        // empty string. Example: usesCookies true, usesNonCookieAccess false, maxAge 0 and
        // cookieRefresh true give the usesNonCookieAccessFalse text, a space, and then a new line
        // with the cookieRefresh text.
        val descriptionText = when {
            usesCookies == false && usesNonCookieAccess == true -> {
                "${lang.usesNonCookieAccessTrue} $cookieRes"
            }

            usesCookies == true && usesNonCookieAccess == true -> {
                "${lang.usesCookieAccessTrue} $cookieRes"
            }

            usesCookies == true && usesNonCookieAccess == false -> {
                "${lang.usesNonCookieAccessFalse} $cookieRes"
            }

            else -> ""
        }
        binding.tvVdDisclosureDesc.text = descriptionText
        // Hidden only when both flags are false. Null flags would leave the empty text visible,
        // though setData calls this only when both flags are non-null.
        binding.tvVdDisclosureDesc.visibility =
            if (usesCookies == false && usesNonCookieAccess == false)
                View.GONE else View.VISIBLE
    }

    /**
     * Clearing _binding here is what lets the disclosure callback detect a destroyed view;
     * navController is dropped along with it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        navController = null
        _binding = null
    }
}
