/*
 * Shows two switch lists, one of purposes and special purposes and one of features and special
 * features, built from the vendor list in ConfigStore. The user can toggle each item or press a
 * consent-all label, and each change is written to the ConsentStore list for that item's type.
 * onResume runs three steps in order: applyVariables styles the views, setupUi creates fresh
 * adapters and the consent-all handler, and setAdapterData refills both lists and pushes them to
 * those adapters. The lists and isSwitchOn are shared by the click handlers. Accepting an item can
 * also add vendor ids through updateVendorsOnPurposeAccepted.
 */
package com.selmemex.mobilesdk.ui.fragment

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.selmemex.mobilesdk.ConfigStore
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.databinding.PurposesListBinding
import com.selmemex.mobilesdk.model.Feature
import com.selmemex.mobilesdk.model.Purpose
import com.selmemex.mobilesdk.model.SpecialFeature
import com.selmemex.mobilesdk.model.SpecialPurpose
import com.selmemex.mobilesdk.model.SwitchCategory
import com.selmemex.mobilesdk.extensions.ViewStyleUtils
import com.selmemex.mobilesdk.ui.adapter.SwitchCategoryAdapter
import com.selmemex.mobilesdk.util.ConsentStore
import com.selmemex.mobilesdk.util.HtmlTextFormatter

/**
 * A fragment to show purposes and features of Vendors.
 */
class PurposesListScreen : Fragment(), SwitchCategoryAdapter.SwitchItemListener {
    /**
     * Holds purposes (type 96) followed by special purposes (type 97); adapter positions are used
     * as indexes here, so its order must match what the purpose adapter shows.
     */
    private var purposeList = mutableListOf<SwitchCategory>()
    /**
     * Holds features (type 99) followed by special features (type 100), indexed by adapter
     * position just like purposeList.
     */
    private var featuresList = mutableListOf<SwitchCategory>()
    private var purposeAdapter: SwitchCategoryAdapter? = null
    private var featuresAdapter: SwitchCategoryAdapter? = null
    /**
     * Set by setLabelText from ConfigStore.isAllConsentGiven; the consent-all click flips it and
     * applies the new value to every item in both lists.
     */
    private var isSwitchOn = false
    private var _binding: PurposesListBinding? = null

    // This property is only valid between onCreateView and
    // onDestroyView.
    private val binding get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment returns the root and the system attaches it
        // to the container.
        _binding = PurposesListBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Applies the configured colors, localized texts and custom fonts to the views.
     */
    private fun applyVariables() {
        // Styling runs only while the fragment is attached; with no context no view is touched.
        context?.let {
            ConfigStore.getUiConfig()?.apply {
                ViewStyleUtils.apply {
                    setTextColor(binding.pmPlTitleLayout.pmTitleTv, tabTitleFontColor)
                    setBackgroundColor(binding.pmPlParentLayout, backgroundColor)
                    setTextColor(binding.pmPlTitleLayout.pmTitleDescTv, paragraphFontColor)
                    // When accentFontColor is null, a fixed color string is used as the fallback.
                    setAccentColorOrDefault(binding.pmPlTitleLayout.pmTitleDescTv, accentFontColor ?: "#ff8b00")
                    setTextColor(binding.pmPlIabLayout.pmPurposeExplanationText, paragraphFontColor)
                    setAccentColor(binding.pmPlConsentAllTv, accentFontColor)
                    setTextColor(binding.pmPlFirstLabel, tabTitleFontColor)
                    setTextColor(binding.pmPlSecondLabel, tabTitleFontColor)
                }
            }
            ConfigStore.getLocalization()?.apply {
                binding.pmPlFirstLabel.text = purposes
                binding.pmPlSecondLabel.text = features
                binding.pmPlTitleLayout.pmTitleTv.text = purposesTitle
                binding.pmPlTitleLayout.pmTitleDescTv.text =
                        HtmlTextFormatter.format("$purposesTabDescription<br>$purposesTabNote")
                // Without LinkMovementMethod, links in the HTML description would show but not
                // respond to taps.
                binding.pmPlTitleLayout.pmTitleDescTv.movementMethod = LinkMovementMethod.getInstance()
                binding.pmPlIabLayout.pmPurposeExplanationText.text = getString(R.string.star_at_start, iabExplanation)
            }
            ConfigStore.getConfiguration()?.apply {
                uiConfig?.globalUiConfig?.apply {
                    ViewStyleUtils.setFontFamily(binding.pmPlTitleLayout.pmTitleTv, androidCustomFont?.androidBoldFontName)
                    ViewStyleUtils.setFontFamily(
                            binding.pmPlTitleLayout.pmTitleDescTv,
                            androidCustomFont?.androidRegularFontName
                    )
                    ViewStyleUtils.setFontFamily(binding.pmPlFirstLabel, androidCustomFont?.androidBoldFontName)
                    ViewStyleUtils.setFontFamily(
                            binding.pmPlConsentAllTv,
                            androidCustomFont?.androidSemiBoldFontName
                    )
                    ViewStyleUtils.setFontFamily(binding.pmPlSecondLabel, androidCustomFont?.androidBoldFontName)
                    ViewStyleUtils.setFontFamily(
                            binding.pmPlIabLayout.pmPurposeExplanationText,
                            androidCustomFont?.androidRegularFontName
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // setupUi must run before setAdapterData, because setAdapterData pushes its refilled lists
        // through the adapters that setupUi creates; running on every resume rebuilds the screen
        // from the current ConfigStore state.
        applyVariables()
        setupUi()
        setAdapterData()
    }

    /**
     * Fills the purpose and feature lists from the vendor list and passes them to the adapters.
     */
    private fun setAdapterData() {
        // If no vendor list is loaded, both lists keep their previous contents.
        ConfigStore.getVendorList()?.apply {
            // Cleared first so repeated onResume calls don't append duplicate entries.
            this@PurposesListScreen.purposeList.clear()
            // A purpose is kept only if its id is among consented ids, accepted leg int ids, or
            // the publisher's purposes or legIntPurposes; e.g. a purpose id found in none of these
            // four is not shown. Each missing publisher list counts as false.
            purposesList?.filter {
                (ConfigStore.getConsentedPurposeIds().contains(it.id) || ConfigStore.getAcceptedLegIntIds().contains(it.id) || ConfigStore.getPublisherConfiguration()?.purposes?.contains(it.id) ?: false || ConfigStore.getPublisherConfiguration()?.legIntPurposes?.contains(it.id) ?: false)
            }?.let {
                ViewStyleUtils.filterByQuery(it, "")
            }?.map {
                // Leg-int-only purposes are recorded in ConfigStore.getLegIntOnlyIds. Such a
                // purpose also gets isLegIntOnly true, and its fifth argument is forced to false
                // even when leg int is allowed.
                val isLegOnly = ConfigStore.isPurposeLegIntOnly(it.id)
                if (isLegOnly) ConfigStore.getLegIntOnlyIds().add(it.id)
                SwitchCategory(
                        it.id,
                        it.getTranslated(ConfigStore.getLanguageCode()).name,
                        Purpose.Icons.getIconById(it.id),
                        ConfigStore.getEnabledPurposeIds().contains(it.id),
                        ConfigStore.isPurposeLegIntAllowed(it.id) && !isLegOnly,
                        type = 96,
                        isLegIntOnly = isLegOnly
                )
            }
                    ?.apply {
                        this@PurposesListScreen.purposeList.addAll(this)
                    }

            // Special purposes are appended after the filtered purposes; their isLegIntOnly flag
            // comes from the publisher's lockedPurposes and is false when there is no publisher
            // configuration.
            specialPurposesList?.map { purpose ->
                SwitchCategory(
                        purpose.id,
                        purpose.getTranslated(ConfigStore.getLanguageCode()).name,
                        SpecialPurpose.Icons.getIconById(purpose.id),
                        ConfigStore.getSpecialEnabledIds().contains(purpose.id),
                        isFeature = false,
                        type = 97,
                        isLegIntOnly = ConfigStore.getPublisherConfiguration()?.lockedPurposes?.contains(purpose.id) ?: false
                )
            }?.apply {
                this@PurposesListScreen.purposeList.addAll(this)
            }
            this@PurposesListScreen.purposeAdapter?.updateItems(this@PurposesListScreen.purposeList)

            this@PurposesListScreen.featuresList.clear()
            // Features start switched off and are typed 99; a null features list contributes
            // nothing.
            this@PurposesListScreen.featuresList.addAll(
                    this.featuresList?.map { feature ->
                        SwitchCategory(
                                feature.id,
                                feature.getTranslated(ConfigStore.getLanguageCode()).name,
                                Feature.Icons.getIconById(feature.id),
                                false,
                                isFeature = false,
                                type = 99
                        )
                    }?.toMutableList() ?: mutableListOf()
            )
            // Special features are appended after features with type 100, isFeature true and their
            // state taken from getSpecialEnabledIds.
            this@PurposesListScreen.featuresList.addAll(
                    this.specialFeaturesList?.map { feature ->
                        SwitchCategory(
                                feature.id,
                                feature.getTranslated(ConfigStore.getLanguageCode()).name,
                                SpecialFeature.Icons.getIconById(feature.id),
                                ConfigStore.getSpecialEnabledIds().contains(feature.id),
                                isFeature = true,
                                type = 100
                        )
                    }?.toMutableList() ?: mutableListOf()
            )
            this@PurposesListScreen.featuresAdapter?.updateItems(this@PurposesListScreen.featuresList)
        }
    }

    /**
     * Shows the revoke or give consent to all label, depending on whether
     * all consents are currently given.
     */
    private fun setLabelText() {
        // isSwitchOn is overwritten with the store's answer on each call, so the next consent-all
        // click goes the opposite way to what the store currently reports.
        isSwitchOn = ConfigStore.isAllConsentGiven()
        ViewStyleUtils.setText(binding.pmPlConsentAllTv,
                if (isSwitchOn) ConfigStore.getLocalization()?.revokeConsentToAll else ConfigStore.getLocalization()?.giveConsentToAll)
    }

    /**
     * Configure the purpose and features recyclerviews with the UI
     * configuration and set the consent to all click handler.
     */
    private fun setupUi() {
        // Adapters are created only while attached; each resume replaces both adapters with new
        // ones.
        context?.apply {
            val bodyTextColor: String? = ConfigStore.getUiConfig()?.paragraphFontColor
            // Missing font names become empty strings before they are passed to the adapters.
            val regularFont: String = ConfigStore.getConfiguration()?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName.orEmpty()
            val boldFont: String = ConfigStore.getConfiguration()?.uiConfig?.globalUiConfig?.androidCustomFont?.androidBoldFontName.orEmpty()
            purposeAdapter = SwitchCategoryAdapter(
                    this@PurposesListScreen,
                    bodyTextColor,
                    true,
                    boldFont,
                    regularFont,
            ).apply {
                binding.pmPlPurposesList.adapter = this
                // hasFixedSize is false because setAdapterData changes the item counts after the
                // adapters are bound.
                binding.pmPlPurposesList.setHasFixedSize(false)
                binding.pmPlPurposesList.isNestedScrollingEnabled = false
                updateItems(purposeList)
            }

            featuresAdapter = SwitchCategoryAdapter(
                    this@PurposesListScreen,
                    bodyTextColor,
                    true,
                    boldFont,
                    regularFont,
            ).apply {
                binding.pmPlFeaturesList.adapter = this
                binding.pmPlFeaturesList.setHasFixedSize(false)
                binding.pmPlFeaturesList.isNestedScrollingEnabled = false
                updateItems(featuresList)
            }

            setLabelText()

            // Applies one value to every item in both lists and brings each type's ConsentStore
            // list into line. Turning on adds missing ids and updates vendors only for newly added
            // ids; turning off removes present ids and leaves vendor ids as they are.
            binding.pmPlConsentAllTv.setOnClickListener {
                isSwitchOn = !isSwitchOn
                purposeList.forEach { switchCategory ->
                    switchCategory.isTurned = isSwitchOn
                    if (switchCategory.isTurned) {
                        if (!ConsentStore.getConsentList(switchCategory.type).contains(switchCategory.id)) {
                            ConsentStore.getConsentList(switchCategory.type).add(switchCategory.id)
                            updateVendorsOnPurposeAccepted(switchCategory.id, switchCategory.type)
                        }
                    } else {
                        if (ConsentStore.getConsentList(switchCategory.type).contains(switchCategory.id)) {
                            ConsentStore.getConsentList(switchCategory.type).remove(switchCategory.id)
                        }
                    }
                }
                featuresList.forEach { switchCategory ->
                    switchCategory.isTurned = isSwitchOn
                    if (switchCategory.isTurned) {
                        if (!ConsentStore.getConsentList(switchCategory.type).contains(switchCategory.id)) {
                            ConsentStore.getConsentList(switchCategory.type).add(switchCategory.id)
                            updateVendorsOnPurposeAccepted(switchCategory.id, switchCategory.type)
                        }
                    } else {
                        if (ConsentStore.getConsentList(switchCategory.type).contains(switchCategory.id)) {
                            ConsentStore.getConsentList(switchCategory.type).remove(switchCategory.id)
                        }
                    }
                }
                // Both adapters are refreshed once after all items change, and the label is then
                // recomputed from the store.
                purposeAdapter?.updateItems(purposeList)
                featuresAdapter?.updateItems(featuresList)
                setLabelText()
            }
        }
    }

    /**
     * According to consent purpose modify consent vendor and vendor leg int purpose ids list
     */
    private fun updateVendorsOnPurposeAccepted(id: Int, switchCategory: Int?) {
        // switchCategory is the item type. Types other than 96, 103 and 100, including 97 and 99,
        // change no vendor ids.
        when (switchCategory) {
            // Every vendor whose purposes contain the id is added to the consent vendor ids; e.g.
            // accepting purpose 2 when vendors 10 and 12 list purpose 2 adds 10 and 12.
            96 -> {
                ConfigStore.getVendorList()?.vendorsList?.filter {
                    it.purposes?.contains(id) ?: false
                }?.forEach {
                    ConfigStore.getConsentVendorIds().add(it.id)
                }
                // The global consent flag is set to true only when ConfigStore reports consent
                // enabled for this id.
                if (ConfigStore.isConsentEnabled(id)) ConfigStore.setConsentEnabled(true)
            }

            // This branch does the same with legIntPurposes, adding to the leg int vendor ids and
            // setting the leg int flag.
            103 -> {
                ConfigStore.getVendorList()?.vendorsList?.filter {
                    it.legIntPurposes?.contains(id) ?: false
                }?.forEach {
                    ConfigStore.getLegIntVendorIds().add(it.id)
                }
                if (ConfigStore.isLegIntEnabled(id)) ConfigStore.setLegIntEnabled(true)
            }

            // Vendors listing this special feature are added to the consent vendor ids; no global
            // flag changes here.
            100 -> {
                ConfigStore.getVendorList()?.vendorsList?.filter {
                    it.specialFeatures?.contains(id) ?: false
                }?.forEach {
                    ConfigStore.getConsentVendorIds().add(it.id)
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is released so this fragment doesn't keep the destroyed view alive; binding
        // must not be read after this.
        _binding = null
    }

    override fun onItemNameClicked(position: Int, listOf: Int, purposeId: Int) {
        // Finds the nav controller hosted in the activity, so this needs an attached activity
        // holding that host fragment.
        val navHost = Navigation.findNavController(requireActivity(), R.id.lrNavigationHostFragment)
        // The details screen receives the row position, the list type and the purpose id.
        val bundle =
                bundleOf(
                        "position" to position,
                        "listOf" to listOf,
                        "purposeId" to purposeId
                )
        navHost.navigate(R.id.action_to_purposeDetailsScreen, bundle)
    }

    override fun onSwitchItemClicked(position: Int, listOf: Int, purposeId: Int) {
        // listOf is the item type and picks the list; e.g. listOf 100 with position 2 toggles
        // featuresList[2], and any other type yields null, so nothing happens.
        val switchCategory = when (listOf) {
            96, 97 -> {
                purposeList[position].apply {
                    isTurned = !isTurned
                    // Only the changed row is redrawn.
                    purposeAdapter?.notifyItemChanged(position)
                }
            }

            99, 100 -> {
                featuresList[position].apply {
                    isTurned = !isTurned
                    featuresAdapter?.notifyItemChanged(position)
                }
            }

            else -> {
                null
            }
        }
        // Uses the same ConsentStore sync as the consent-all handler, but for one item. The label
        // is then recomputed, because a single toggle can complete or break the all-consent state.
        switchCategory?.apply {
            if (this.isTurned) {
                if (!ConsentStore.getConsentList(type).contains(id)) {
                    ConsentStore.getConsentList(type).add(id)
                    updateVendorsOnPurposeAccepted(id, type)
                }
            } else {
                if (ConsentStore.getConsentList(type).contains(id)) {
                    ConsentStore.getConsentList(type).remove(id)
                }
            }
            setLabelText()
        }
    }
}
