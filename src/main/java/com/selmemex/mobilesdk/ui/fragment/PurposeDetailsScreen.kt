/*
 * Shows the detail screen for one purpose, special purpose, feature or special feature, and lets
 * the user switch its consent and legitimate-interest state. On each resume it reads the item id
 * and list code from the fragment arguments and looks up the matching entry in
 * ConfigStore.vendorList. It then builds a flat row list: a header, a switch row, an optional
 * collapsible block of the publisher and vendors claiming consent, an optional block claiming
 * legitimate interest, and a closing IAB row. That list, the texts and the switch flags go to a
 * new PurposeDetailsAdapter. firstListIndex and secondListIndex record where each block starts, so
 * onShowHideList can collapse or expand it. Switch callbacks from the adapter write the item id
 * into ConsentStore or ConfigStore and, on acceptance, also add the ids of the claiming vendors.
 */
package com.selmemex.mobilesdk.ui.fragment

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.selmemex.mobilesdk.ConfigStore
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.databinding.PurposeDetailsBinding
import com.selmemex.mobilesdk.model.Vendor
import com.selmemex.mobilesdk.model.VendorAdapterItem
import com.selmemex.mobilesdk.style.ViewStyleUtils
import com.selmemex.mobilesdk.util.ConsentStore
import com.selmemex.mobilesdk.util.VendorNameComparator
import com.selmemex.mobilesdk.view.adapter.PurposeDetailsAdapter
import com.selmemex.mobilesdk.view.adapter.listener.PurposeDetailsCallbacks
import com.selmemex.mobilesdk.view.adapter.listener.PurposeSwitchListener

// listOf / item type codes: 96 purpose, 97 special purpose, 98 handled like a purpose,
// 99 feature, 100 special feature, 103 legitimate interest purpose.
// Adapter item types: 1 header, 2 switches, 3 show/hide, 4 publisher, 5 third party vendors,
// 6 vendor, 7 IAB view, 8 third party vendors (legitimate interest).
class PurposeDetailsScreen : Fragment(), PurposeSwitchListener, PurposeDetailsCallbacks {
    /**
     * Id of the shown entry. It stays -1 until findData finds a match, and both switch callbacks
     * ignore input while it or itemType is -1.
     */
    private var itemId = -1
    /**
     * Code passed to ConsentStore.idsFor. findData stores 96 for both list codes 96 and 98, so
     * consent for either goes into the same set.
     */
    private var itemType = -1
    /**
     * Position argument, or -1 when none was passed.
     */
    private var itemPosition = -1
    /**
     * List code from the arguments. Unlike itemType it keeps 98 apart from 96, which changes the
     * lock flags and the show/hide wording.
     */
    private var itemListOf = -1
    private var title = ""
    private var itemName = ""
    private var itemDescription = ""
    private var itemDescLegal = ""
    private var newVendorList: MutableList<VendorAdapterItem> = mutableListOf()
    /**
     * Adapter position where firstList starts. It counts the header, the switch row and the first
     * show/hide row when present, so it ends as 2 or 3.
     */
    private var firstListIndex = 0
    /**
     * Ends as the number of rows before the IAB row; onShowHideList subtracts secondList.size to
     * get where secondList starts. Example: header, switches, show/hide, 5 consent rows, show/hide
     * and 3 legitimate-interest rows give 2+1+5+1+3 = 12, so secondList starts at 9.
     */
    private var secondListIndex = 0
    /**
     * Rows that collapse under the first show/hide row, in this order: publisher, third-party
     * header, consent vendors. The same item objects are also added to newVendorList.
     */
    private var firstList: MutableList<VendorAdapterItem> = mutableListOf()
    private var secondList: MutableList<VendorAdapterItem> = mutableListOf()
    /**
     * Both flags are set true before each build and flipped by onShowHideList, so the two calls in
     * onResume leave both false, and that state is what is passed to updateListVisibility.
     */
    private var firstListVisible = true
    private var secondListVisible = true
    private var navController: NavController? = null
    private var _binding: PurposeDetailsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws
     * because of the !!.
     */
    private val binding get() = _binding!!
    private var purposeDetailsAdapter: PurposeDetailsAdapter? = null
    /**
     * Switch flags are reset by clearAllStartingVariables and rebuilt on every findVendors run
     * before they are passed to the adapter's constructor.
     */
    private var consentSwitchVisibility = false
    private var consentInitialState = false
    private var legIntSwitchVisibility = false
    private var legIntInitialState = false
    /**
     * Lock flags are set in findVendors from itemListOf: 96 asks ConfigStore, 97 is always locked,
     * and any other code is unlocked.
     */
    private var isPurposeLocked = false
    private var isLegIntLocked = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The NavController is looked up through the activity's nav host view, not through this
        // fragment's own view.
        navController = Navigation.findNavController(
            requireActivity(), R.id.lrNavigationHostFragment
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // Inflated with attachToParent false, because the fragment's container attaches the
        // returned root itself.
        _binding = PurposeDetailsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The screen is rebuilt on every resume, so ConfigStore changes made elsewhere appear on
        // return. applyVariables must run first, because it resets the two visibility flags that
        // the onShowHideList calls below flip.
        applyVariables()
        // Bundle.getInt returns 0 for a missing key, so the !! fails only when there are no
        // arguments at all. A missing listOf gives 0, which matches no branch in findData and
        // leaves the screen without an adapter.
        setData(
            arguments?.getInt("purposeId")!!,
            arguments?.getInt("listOf"),
            arguments?.getInt("position")
        )
        // When setData ran at once, the adapter exists here and both blocks are set to hidden at
        // their start positions. When setData had to postpone, the adapter is still null and only
        // the flags flip; the delayed build then sets them back to true.
        onShowHideList(1)
        onShowHideList(2)
    }

    private fun applyVariables() {
        firstListVisible = true
        secondListVisible = true
        ViewStyleUtils.applyBackgroundColor(
            binding.pmPurposeDetailsParentLayout,
            ConfigStore.uiConfig?.backgroundColor
        )
    }

    /**
     * Values are stored in fields before findData, because findVendors and setInitialSwitchStates
     * read itemListOf and itemId from the fields, not from the parameters.
     */
    fun setData(itemId: Int, listOf: Int?, position: Int?) {
        if (context != null) {
            itemPosition = position ?: -1
            itemListOf = listOf ?: -1
            this.itemId = itemId
            // Computes the switch states early. findVendors resets and recomputes them, so this
            // result remains only when findData finds no matching entry.
            setInitialSwitchStates()
            findData(itemId, listOf)
        } else {
            // Retry until the fragment is attached
            Handler().postDelayed({ setData(itemId, listOf, position) }, 100)
        }
    }

    /**
     * Looks the id up in the list chosen by listOf and copies the name, description and legal
     * description translated for ConfigStore.language. When no entry has that id, or listOf is any
     * other code, nothing is set and no adapter is built.
     */
    private fun findData(id: Int, listOf: Int?) {
        when (listOf) {
            // 98 reads the same purposes list as 96 and also stores itemType 96.
            96, 98 -> {
                ConfigStore.vendorList?.purposesList?.find { it.id == id }?.let {
                    itemId = it.id
                    itemType = 96
                    title = ConfigStore.localization?.purposesDetailsTitle ?: ""
                    itemName = it.getTranslated(ConfigStore.language).formattedName
                    itemDescription = it.getTranslated(ConfigStore.language).description ?: ""
                    itemDescLegal = it.getTranslated(ConfigStore.language).descriptionLegal ?: ""
                    findVendors(id, listOf)
                }
            }
            97 -> {
                ConfigStore.vendorList?.specialPurposesList?.find { it.id == id }?.let {
                    itemId = it.id
                    itemType = 97
                    title = ConfigStore.localization?.specialPurposeDetailsTitle ?: ""
                    itemName = it.getTranslated(ConfigStore.language).formattedName
                    itemDescription = it.getTranslated(ConfigStore.language).description ?: ""
                    itemDescLegal = it.getTranslated(ConfigStore.language).descriptionLegal ?: ""
                    findVendors(id, listOf)
                }
            }
            99 -> {
                ConfigStore.vendorList?.featuresList?.find { it.id == id }?.let {
                    itemType = 99
                    itemId = it.id
                    title = ConfigStore.localization?.featureDetailsTitle ?: ""
                    itemName = it.getTranslated(ConfigStore.language).formattedName
                    itemDescription = it.getTranslated(ConfigStore.language).description ?: ""
                    itemDescLegal = it.getTranslated(ConfigStore.language).descriptionLegal ?: ""
                    findVendors(id, listOf)
                }
            }
            100 -> {
                ConfigStore.vendorList?.specialFeaturesList?.find { it.id == id }?.let {
                    itemType = 100
                    itemId = it.id
                    title = ConfigStore.localization?.specialFeaturesDetailsTitle ?: ""
                    itemName = it.getTranslated(ConfigStore.language).formattedName
                    itemDescription = it.getTranslated(ConfigStore.language).description ?: ""
                    itemDescLegal = it.getTranslated(ConfigStore.language).descriptionLegal ?: ""
                    findVendors(id, listOf)
                }
            }
        }
    }

    /**
     * Rebuilds the rows from scratch: it collects the vendors claiming the item, works out whether
     * the publisher claims it (only when the publisher configuration is enabled), appends the rows
     * and installs a new adapter. The add calls must keep this order, because each one advances
     * firstListIndex and secondListIndex as if its rows came next.
     */
    private fun findVendors(id: Int, listOf: Int?) {
        // Clears rows and counters left from the previous resume; without this, rows would pile up
        // on each return to the screen.
        clearAllStartingVariables()
        var vendorsClaimingLegInt = emptyList<Vendor>()
        var vendorsClaimingConsent = emptyList<Vendor>()
        val publisherIsEnabled = ConfigStore.publisherConfiguration?.enabled ?: false
        var publisherIsClaimingLegInt = false
        var publisherIsClaimingConsent = false

        when (listOf) {
            // Only purposes have legitimate-interest claims. For the other codes,
            // vendorsClaimingLegInt stays empty and publisherIsClaimingLegInt stays false, so no
            // second block is built.
            96, 98 -> {
                ConfigStore.vendorList?.vendorsList?.apply {
                    vendorsClaimingConsent = this.filter { vendor ->
                        vendor.purposes?.contains(id) == true
                    }
                    vendorsClaimingLegInt = this.filter { vendor ->
                        vendor.legIntPurposes?.contains(id) == true
                    }
                }
                publisherIsClaimingConsent =
                    ConfigStore.publisherConfiguration?.purposes?.contains(id) == true && publisherIsEnabled
                publisherIsClaimingLegInt =
                    ConfigStore.publisherConfiguration?.legIntPurposes?.contains(id) == true && publisherIsEnabled
            }
            97 -> {
                ConfigStore.vendorList?.vendorsList?.apply {
                    vendorsClaimingConsent = this.filter { vendor ->
                        vendor.specialPurposes?.contains(id) == true
                    }
                }
                publisherIsClaimingConsent =
                    ConfigStore.publisherConfiguration?.specialPurposes?.contains(id) == true && publisherIsEnabled
            }
            99 -> {
                ConfigStore.vendorList?.vendorsList?.apply {
                    vendorsClaimingConsent = this.filter { vendor ->
                        vendor.features?.contains(id) == true
                    }
                }
                publisherIsClaimingConsent =
                    ConfigStore.publisherConfiguration?.features?.contains(id) == true && publisherIsEnabled
            }
            // Special features check vendors only. publisherIsClaimingConsent stays false, so no
            // publisher row is added.
            100 -> {
                ConfigStore.vendorList?.vendorsList?.apply {
                    vendorsClaimingConsent = this.filter { vendor ->
                        vendor.specialFeatures?.contains(id) == true
                    }
                }

            }
        }
        // Reads itemListOf, not listOf, so an entry opened with code 98 is never locked.
        isPurposeLocked = if (itemListOf == 96) {
            ConfigStore.isPurposeLocked(itemId)
        } else itemListOf == 97
        isLegIntLocked = when (itemListOf) {
            96 -> ConfigStore.isLegIntLocked(itemId)
            97 -> {
                true
            }
            else -> {
                false
            }
        }

        addHeaderAndDescription()
        addConsentAndLegIntSwitches()
        addShowHideViewForFirstList(
            publisherIsClaimingConsent,
            publisherIsEnabled,
            vendorsClaimingConsent.isEmpty()
        )
        addPublisherForFirstList(
            publisherIsClaimingConsent,
            publisherIsEnabled,
            vendorsClaimingConsent.isEmpty()
        )
        addVendorsClaimingConsent(vendorsClaimingConsent)
        addShowHideViewForSecondList(
            publisherIsClaimingLegInt,
            publisherIsEnabled,
            vendorsClaimingLegInt.isEmpty()
        )
        addPublisherForSecondList(
            publisherIsClaimingLegInt,
            publisherIsEnabled,
            vendorsClaimingLegInt.isEmpty()
        )
        addVendorsClaimingLegInt(vendorsClaimingLegInt)
        addIabView()

        // Runs after clearAllStartingVariables has reset the switch states, so the values passed
        // to the adapter below come from this call.
        setInitialSwitchStates()

        // A new adapter is created on every build, and this fragment is passed for both listener
        // parameters.
        purposeDetailsAdapter = PurposeDetailsAdapter(
            itemId,
            itemListOf,
            title,
            itemName,
            itemDescription,
            itemDescLegal,
            requireContext(),
            ConfigStore.localization,
            ConfigStore.uiConfig,
            newVendorList,
            this,
            this,
            ConfigStore.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName,
            ConfigStore.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidSemiBoldFontName,
            consentSwitchVisibility,
            legIntSwitchVisibility,
            consentInitialState,
            legIntInitialState,
            isPurposeLocked,
            isLegIntLocked
        )

        binding.recyclerView.adapter = purposeDetailsAdapter

        purposeDetailsAdapter?.setVendors(newVendorList)

    }

    private fun clearAllStartingVariables() {
        newVendorList.clear()
        firstList.clear()
        secondList.clear()
        firstListIndex = 0
        secondListIndex = 0
        consentSwitchVisibility = false
        consentInitialState = false
        legIntSwitchVisibility = false
        legIntInitialState = false
    }

    /**
     * For purposes (96, 98), consent starts on if the id is in lockedConsentIds or the publisher
     * both locks and claims it. Legitimate interest starts on unless consent data exists and the
     * id is missing from legIntPurposeIds; then it is on only if the publisher locks the id and
     * claims it for legitimate interest. Example: consent data present, id 3 not in
     * legIntPurposeIds, publisher lockedPurposes [3] and legIntPurposes [3] gives true. Special
     * features take both states from featureIds; 97 and 99 keep their current values.
     */
    private fun setInitialSwitchStates() {
        when (itemListOf) {
            96, 98 -> {
                val publisherConsent =
                    (ConfigStore.lockedConsentIds.contains(itemId) || (ConfigStore.publisherConfiguration?.lockedPurposes?.contains(
                        itemId
                    ) == true && ConfigStore.publisherConfiguration?.purposes?.contains(
                        itemId
                    ) == true))
                consentInitialState = publisherConsent
                legIntInitialState = true
                if (ConfigStore.consentData != null && !ConfigStore.legIntPurposeIds.contains(
                        itemId
                    )
                ) {
                    legIntInitialState =
                        ConfigStore.publisherConfiguration?.lockedPurposes?.contains(
                            itemId
                        ) == true && ConfigStore.publisherConfiguration?.legIntPurposes?.contains(
                            itemId
                        ) == true
                }
            }
            100 -> {
                legIntInitialState = ConfigStore.featureIds.contains(itemId)
                consentInitialState = ConfigStore.featureIds.contains(itemId)
            }
        }

    }

    private fun addHeaderAndDescription() {
        // Header text is chosen from localization by list code, with the intro description as the
        // fallback for unknown codes.
        val text = when (itemListOf) {
            96, 98 -> ConfigStore.localization?.purposesDetailsDescription ?: ""
            97 -> ConfigStore.localization?.specialPurposeDetailsDescription ?: ""
            99 -> ConfigStore.localization?.featureDetailsDescription ?: ""
            100 -> ConfigStore.localization?.specialFeaturesDetailsDescription ?: ""
            else -> ConfigStore.localization?.introDescription ?: ""
        }
        // The header and the switch row are the two fixed rows before both blocks, so each
        // advances both indices.
        newVendorList.add(VendorAdapterItem(type = 1, text = text))
        ++firstListIndex
        ++secondListIndex
    }

    private fun addConsentAndLegIntSwitches() {
        newVendorList.add(VendorAdapterItem(type = 2))
        ++firstListIndex
        ++secondListIndex
    }

    private fun addShowHideViewForFirstList(
        publisherClaimingConsent: Boolean, publisherEnabled: Boolean, isListEmpty: Boolean
    ) {
        // Adds the first block's show/hide row (id 1) when the publisher or any vendor claims
        // consent. It counts in both indices because firstList starts after it.
        if ((publisherClaimingConsent && publisherEnabled) || !isListEmpty) {
            val text: String
            val vendorDetails: String
            // Only 96 and 97 use the consent wording; 98, 99 and 100 use the feature wording.
            if (itemListOf == 96 || itemListOf == 97) {
                vendorDetails = ConfigStore.localization?.accessibilityVendorsConsent ?: ""
                text = ConfigStore.localization?.purposeDetailsRequiringConsentFor ?: ""
            } else {
                text = ConfigStore.localization?.featureDetailsProcessingDataFor ?: ""
                vendorDetails = ConfigStore.localization?.accessibilityFeatureVendors ?: ""
            }
            newVendorList.add(
                VendorAdapterItem(
                    id = 1,
                    type = 3,
                    text = text,
                    vendorListContentDescription = vendorDetails
                )
            )
            ++firstListIndex
            ++secondListIndex
            firstListVisible = true
            // The consent switch is shown only when this block exists and the item is not a
            // feature (99).
            consentSwitchVisibility = itemListOf != 99
        }
    }

    private fun addShowHideViewForSecondList(
        publisherClaimingLegInt: Boolean, publisherEnabled: Boolean, isSecondListEmpty: Boolean
    ) {
        // Adds the show/hide row with id 2. It is placed after all firstList rows, so only
        // secondListIndex advances.
        if (
            (publisherClaimingLegInt && publisherEnabled) || !isSecondListEmpty
        ) {
            val text = ConfigStore.localization?.purposeDetailsClaimingLegitimateInterestFor ?: ""
            val vendorDetails = ConfigStore.localization?.accessibilityVendorsLI ?: ""
            newVendorList.add(
                VendorAdapterItem(
                    id = 2,
                    type = 3,
                    text = text,
                    vendorListContentDescription = vendorDetails
                )
            )
            ++secondListIndex
            secondListVisible = true
            legIntSwitchVisibility = (itemListOf != 99)
        }
    }

    /**
     * Rows go into firstList, not newVendorList, so they can be shown or hidden as one block. Only
     * secondListIndex advances, because firstListIndex marks the block's start.
     */
    private fun addPublisherForFirstList(
        publisherClaimingConsent: Boolean, publisherEnabled: Boolean, isListEmpty: Boolean
    ) {
        if (publisherEnabled && publisherClaimingConsent) {
            firstList.add(
                VendorAdapterItem(
                    type = 4,
                    text = ConfigStore.configuration?.consentDataConfig?.publisher?.name
                        ?: "",
                    accepted = ConfigStore.isConsentEnabled(),
                    isVendorChecked = ConfigStore.isConsentEnabled(itemId),
                    isAllowed = ConfigStore.isConsentEnabled()
                )
            )
            ++secondListIndex
        }
        // The third-party header (type 5) is added only when some vendor claims consent, and it
        // sits before the vendor rows.
        if (!isListEmpty) {
            firstList.add(
                VendorAdapterItem(
                    type = 5,
                    text = ConfigStore.localization?.thirdPartyVendors ?: ""
                )
            )
            ++secondListIndex
        }
    }

    /**
     * Same structure as the first block, but for legitimate interest: it uses type 8 for its
     * third-party header and the legitimate-interest checks in ConfigStore for accepted and
     * allowed.
     */
    private fun addPublisherForSecondList(
        publisherClaimingLegInt: Boolean, publisherEnabled: Boolean, isListEmpty: Boolean
    ) {
        if (publisherEnabled && publisherClaimingLegInt) {
            val item = VendorAdapterItem(
                type = 4,
                text = ConfigStore.configuration?.consentDataConfig?.publisher?.name
                    ?: "",
                accepted = ConfigStore.isLegIntConsentGiven(),
                isVendorChecked = ConfigStore.isConsentEnabled(itemId),
                isAllowed = ConfigStore.isLegIntEnabled()
            )
            secondList.add(item)
            ++secondListIndex
        }

        if (!isListEmpty) {
            secondList.add(
                VendorAdapterItem(
                    type = 8,
                    text = ConfigStore.localization?.thirdPartyVendors ?: ""
                )
            )
            ++secondListIndex
        }
    }

    private fun addIabView() {
        // Appended last and counted in neither index, so it never moves the block positions.
        newVendorList.add(VendorAdapterItem(type = 7))
    }

    /**
     * Sorts vendors with VendorNameComparator and appends them after the publisher and header
     * rows. All of firstList, including those rows, is then copied into newVendorList even when no
     * vendor claims consent.
     */
    private fun addVendorsClaimingConsent(vendorsClaimingConsent: List<Vendor>) {
        if (vendorsClaimingConsent.isNotEmpty()) {
            val newItem = vendorsClaimingConsent.sortedWith(VendorNameComparator)
            for (i in newItem.indices) {
                val item = VendorAdapterItem(
                    id = newItem[i].id,
                    type = 6,
                    text = newItem[i].name ?: "",
                    accepted = ConfigStore.consentVendorIds.contains(newItem[i].id),
                    isVendorCustom = newItem[i].isCustom,
                    isAllowed = ConfigStore.isVendorAllowed(newItem[i]),
                    isVendorChecked = ConfigStore.isVendorEnabledFor(itemId, newItem[i].id)
                )
                firstList.add(item)
                ++secondListIndex
            }
        }
        newVendorList.addAll(firstList)
    }

    /**
     * There is no emptiness check here; an empty list adds nothing. secondList is copied after the
     * second show/hide row, which is already in newVendorList.
     */
    private fun addVendorsClaimingLegInt(vendorsClaimingLegInt: List<Vendor>) {
        val newItem = vendorsClaimingLegInt.sortedWith(VendorNameComparator)
        for (i in newItem.indices) {
            val item = VendorAdapterItem(
                id = newItem[i].id,
                type = 6,
                text = newItem[i].name ?: "",
                accepted = ConfigStore.legIntVendorIds.contains(newItem[i].id),
                isVendorCustom = newItem[i].isCustom,
                isAllowed = ConfigStore.isVendorLegIntAllowed(newItem[i]),
                isVendorChecked = ConfigStore.isVendorEnabledFor(itemId, newItem[i].id)
            )
            secondList.add(item)
            ++secondListIndex
        }
        newVendorList.addAll(secondList)

    }

    override fun onBackClick() {
        activity?.onBackPressed()
    }

    /**
     * Toggles the flag, then gives the adapter the block's rows, the new state and the start
     * position: firstListIndex for block 1, and secondListIndex minus secondList.size for block 2.
     * Before an adapter exists, only the flag changes.
     */
    override fun onShowHideList(listIndex: Int) {
        when (listIndex) {
            1 -> {
                firstListVisible = !firstListVisible
                purposeDetailsAdapter?.updateListVisibility(
                    firstList,
                    firstListVisible,
                    firstListIndex
                )
            }
            2 -> {
                secondListVisible = !secondListVisible
                purposeDetailsAdapter?.updateListVisibility(
                    secondList,
                    secondListVisible,
                    secondListIndex - secondList.size
                )
            }
        }
    }

    /**
     * Consent switch callback. It writes into the set ConsentStore keeps for itemType, so 98
     * entries share the purpose set. Vendors are added only when the id is newly added; turning
     * the switch off removes only the item id and leaves vendor ids in place.
     */
    override fun onConsentStateChanged(hasConsent: Boolean) {
        if (itemId != -1 && itemType != -1) {
            if (hasConsent) {
                if (!ConsentStore.idsFor(itemType).contains(itemId)) {
                    ConsentStore.idsFor(itemType).add(itemId)
                    updateVendorsOnPurposeAccepted(
                        purposeId = itemId,
                        type = itemType,
                    )
                }
            } else {
                if (ConsentStore.idsFor(itemType).contains(itemId)) {
                    ConsentStore.idsFor(itemType).remove(itemId)
                }
            }
            consentInitialState = hasConsent
            purposeDetailsAdapter?.updateConsent(hasConsent)
            // Only turning the switch on marks the block's rows as turned; turning it off leaves
            // their flags unchanged.
            firstList.forEach {
                if (hasConsent) it.turned = hasConsent
            }
            // Posted to the RecyclerView, so the full refresh runs from its message queue after
            // this callback returns.
            binding.recyclerView.post {
                purposeDetailsAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Legitimate-interest switch callback, using ConfigStore.legIntPurposeIds and type 103. Unlike
     * the consent switch, it calls updateVendorsOnPurposeAccepted on every turn-on, even when the
     * id was already present.
     */
    override fun onLegIntStateChanged(hasConsent: Boolean) {
        if (itemId != -1 && itemType != -1) {
            if (hasConsent) {
                if (!ConfigStore.legIntPurposeIds.contains(itemId)) {
                    ConfigStore.legIntPurposeIds.add(itemId)
                }
                updateVendorsOnPurposeAccepted(
                    purposeId = itemId,
                    type = 103,
                )
            } else {
                if (ConfigStore.legIntPurposeIds.contains(itemId)) {
                    ConfigStore.legIntPurposeIds.remove(itemId)
                }
            }
            legIntInitialState = hasConsent
            purposeDetailsAdapter?.updateLegIntConsent(hasConsent)
            secondList.forEach {
                if (hasConsent) it.turned = hasConsent
            }
            binding.recyclerView.post {
                purposeDetailsAdapter?.notifyDataSetChanged()
            }
        }
    }

    /**
     * Adds the id of each vendor claiming the accepted item to the matching ConfigStore vendor
     * set: purposes for 96, special features for 100, legitimate-interest purposes for 103. Other
     * codes, such as 97 and 99, change nothing.
     */
    private fun updateVendorsOnPurposeAccepted(
        purposeId: Int, type: Int?
    ) {
        when (type) {
            96 -> {
                ConfigStore.vendorList?.vendorsList?.filter {
                    it.purposes?.contains(purposeId) == true
                }
                    ?.forEach {
                        ConfigStore.consentVendorIds.add(it.id)
                    }
                // setPurposeAccepted is only called with true here, so this path can set the flag
                // but never clear it.
                if (ConfigStore.isPurposeAccepted(purposeId)) {
                    ConfigStore.setPurposeAccepted(true)
                }
            }
            100 -> {
                ConfigStore.vendorList?.vendorsList?.filter {
                    it.specialFeatures?.contains(purposeId) == true
                }
                    ?.forEach {
                        ConfigStore.consentVendorIds.add(it.id)
                    }
            }
            103 -> {
                ConfigStore.vendorList?.vendorsList?.filter {
                    it.legIntPurposes?.contains(purposeId) == true
                }
                    ?.forEach {
                        ConfigStore.legIntVendorIds.add(it.id)
                    }
                if (ConfigStore.isLegIntAccepted(purposeId)) {
                    ConfigStore.setLegIntAccepted(true)
                }
            }
        }
    }

    /**
     * Both references are dropped so the view hierarchy can be released; binding must not be read
     * after this point.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        navController = null
        _binding = null
    }

}
