/*
 * Shows a scrolling list made of a header row, a publisher row, vendor rows and a footer row, and
 * writes switch changes back into ConfigStore's consent sets. On every resume a new adapter is
 * built from the ConfigStore UI settings and the shared list is refilled, so toggles change items
 * in place and then notify the adapter. Turning the publisher or a vendor on also adds its known
 * purposes, and a vendor's special features, to ConfigStore's id sets, while turning consent off
 * never removes those ids. Tapping a row's name opens the detail screen with the vendor id and the
 * row position.
 */
package com.selmemex.mobilesdk.ui.fragment

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.selmemex.mobilesdk.ConfigStore
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.databinding.VendorsListBinding
import com.selmemex.mobilesdk.model.VendorAdapterItem
import com.selmemex.mobilesdk.presentation.adapter.VendorsAdapter
import com.selmemex.mobilesdk.presentation.adapter.listener.VendorListener
import com.selmemex.mobilesdk.presentation.adapter.listener.VendorSwitchListener
import com.selmemex.mobilesdk.util.VendorNameComparator

internal class VendorsListScreen : Fragment(), VendorListener, VendorSwitchListener {

    private var _binding: VendorsListBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val binding get() = _binding!!

    /**
     * The adapter gets this same list instance, so the positions it reports index straight into
     * it.
     */
    private val vendorsList = mutableListOf<VendorAdapterItem>()
    private var vendorsAdapter: VendorsAdapter? = null

    /**
     * applyVariables must run first, because setAdapterData attaches whatever vendorsAdapter
     * holds.
     */
    override fun onResume() {
        super.onResume()

        applyVariables()
        setAdapterData()
    }

    private fun applyVariables() {
        // If the context or the UI config is null, vendorsAdapter keeps its previous value, which
        // is null on the first resume.
        context?.let { context ->
            ConfigStore.uiConfig()?.let { config ->
                config.backgroundColor?.apply {
                    // A blank colour is skipped, but a non-blank string that parseColor cannot
                    // read throws IllegalArgumentException.
                    if (this.isNotBlank()) {
                        binding.rootLayout.setBackgroundColor(Color.parseColor(this))
                    }
                }

                // The font name falls back to an empty string when any link in the configuration
                // chain is null.
                vendorsAdapter = VendorsAdapter(
                    context,
                    vendorsList,
                    this,
                    this,
                    ConfigStore.configuration()?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName
                        ?: "",
                    ConfigStore.uiConfig()!!
                )
            }
        }
    }

    private fun setAdapterData() {
        binding.recyclerView.setItemViewCacheSize(20)
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.adapter = vendorsAdapter

        // Cleared before refilling so that repeated resumes do not stack duplicate rows.
        vendorsList.clear()
        // This name sort is not the final order, because the list is sorted again with
        // VendorNameComparator below.
        val vendors = ConfigStore.vendorList()?.vendorsList?.sortedBy { it.name }?.toMutableList()
        vendorsList.add(
            VendorAdapterItem(
                9999,
                ConfigStore.localization()?.vendorsTabDescription,
                false,
                1,
                false,
                false
            )
        ) // Header Title

        // The publisher row always sits at index 1, which onPublisherSwitchClick depends on; its
        // enabled flag defaults to true when there is no publisher configuration.
        vendorsList.add(
            VendorAdapterItem(
                -5,
                "",
                ConfigStore.publisherConsent(),
                2,
                ConfigStore.publisherConfiguration()?.enabled ?: true,
                ConfigStore.publisherLegitimateInterest(),
                ConfigStore.publisherFlag()
            )
        ) // Publisher


        vendors?.sortedWith(VendorNameComparator)?.forEach { vendor ->
            vendor.name?.let {
                // Vendors with a null name get no row, so there can be fewer vendor rows than
                // vendors.
                vendorsList.add(
                    VendorAdapterItem(
                        vendor.id,
                        it,
                        ConfigStore.consentedVendorIds().contains(vendor.id),
                        3,
                        vendor.isCustom,
                        ConfigStore.hasVendorLegitimateInterest(vendor),
                        ConfigStore.isVendorSpecialPurpose(vendor.id)
                    )
                )
            }
        }

        vendorsList.add(
            VendorAdapterItem(
                9999,
                "",
                false,
                4,
                false,
                false
            )
        ) // Footer Title


        // A full refresh, because every row may have changed.
        vendorsAdapter?.setItems(vendorsList)
        vendorsAdapter?.notifyDataSetChanged()
    }

    private fun setLabelText() {
        vendorsAdapter?.notifyDataSetChanged()
    }

    /**
     * Rows whose turned value is null are ignored entirely.
     */
    override fun onSwitchClicked(position: Int) {
        val item = vendorsList[position]

        item.turned?.let { turned ->
            item.turned = !turned
            vendorsAdapter?.notifyItemChanged(position)

            // Only publisher (type 2) and vendor (type 3) rows carry a consent state
            if (item.type == 2 || item.type == 3) {
                // Purposes are added only when the id is newly added; for example, an id already
                // in the set leaves purposeIds untouched. A null id is stored as 9999.
                if (item.turned == true) {
                    if (!ConfigStore.consentedVendorIds().contains(item.id)) {
                        ConfigStore.consentedVendorIds().add(item.id ?: 9999)
                        updatePurposesOnVendorAccepted(item.id ?: 9999, item.turned == true)
                    }
                } else {
                    // Only the id is removed; purpose and special-feature ids added earlier stay
                    // in their sets.
                    if (ConfigStore.consentedVendorIds().contains(item.id)) {
                        ConfigStore.consentedVendorIds().remove(item.id)
                    }
                }
            }

            setLabelText()
        }
    }

    /**
     * Every row's turned value is set, header and footer included, but only publisher and vendor
     * rows change the store.
     */
    override fun onConsentClick(isTurned: Boolean) {
        vendorsList.forEach { vendor ->
            vendor.turned = isTurned

            if (vendor.type == 2 || vendor.type == 3) {
                // When the publisher configuration is missing or not enabled, the -5 row falls
                // through to the vendor branch and its id goes into the consent set.
                if (vendor.id == -5 && (ConfigStore.publisherConfiguration()?.enabled == true)) {
                    ConfigStore.setPublisherFlag(vendor.turned ?: false)
                    if (isTurned) {
                        updatePurposesOnVendorAccepted(vendor.id ?: 9999, isTurned)
                    }
                } else {
                    if (isTurned) {
                        if (!ConfigStore.consentedVendorIds().contains(vendor.id)) {
                            ConfigStore.consentedVendorIds().add(vendor.id ?: 9999)
                            updatePurposesOnVendorAccepted(vendor.id ?: 9999, isTurned)
                        }
                    } else {
                        if (ConfigStore.consentedVendorIds().contains(vendor.id)) {
                            ConfigStore.consentedVendorIds().remove(vendor.id)
                        }
                    }
                }
            }
        }
        vendorsAdapter?.setItems(vendorsList)
        vendorsAdapter?.notifyDataSetChanged()
    }

    override fun onPublisherSwitchClick() {
        // Assumes that index 1 is the publisher row and that its turned value is non-null;
        // otherwise the !! throws.
        vendorsList[1].turned = !vendorsList[1].turned!!
        ConfigStore.setPublisherFlag(vendorsList[1].turned == true)
        vendorsAdapter?.setItems(vendorsList)
        vendorsAdapter?.notifyItemChanged(1)
    }

    override fun onPublisherClick(position: Int) {

        val navigationHostFragment = Navigation.findNavController(requireActivity(), R.id.lrNavigationHostFragment)
        // The vendor id is fixed at -5 here, while the position comes from the adapter.
        val bundle = bundleOf("vendorId" to -5, "position" to position)

        navigationHostFragment.navigate(R.id.action_to_vendorsDetailsScreen, bundle)
    }

    override fun onItemNameClicked(vendorId: Int, position: Int) {
        val navigationHostFragment = Navigation.findNavController(requireActivity(), R.id.lrNavigationHostFragment)
        val bundle = bundleOf("vendorId" to vendorId, "position" to position)

        navigationHostFragment.navigate(R.id.action_to_vendorsDetailsScreen, bundle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = VendorsListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so that the destroyed view is not held.
        _binding = null
    }

    /**
     * Does nothing when isSwitched is false. Only ids that exist in the vendor list's purposesList
     * are added; for example, publisher purposes [1, 7] against a purposesList holding ids 1 to 5
     * add only 1.
     */
    private fun updatePurposesOnVendorAccepted(vendorId: Int, isSwitched: Boolean) {
        if (isSwitched) {

            // -5 identifies the publisher row
            if (vendorId == -5) {
                ConfigStore.publisherConfiguration()?.purposes?.forEach {

                    val purpose = ConfigStore.vendorList()?.purposesList?.find { item ->
                        item.id == it
                    }

                    if (purpose != null) {
                        ConfigStore.purposeIds().add(purpose.id)
                    }
                }
            } else {

                // If no vendor matches the id, nothing is added.
                val vendor = ConfigStore.vendorList()?.vendorsList?.find {
                    it.id == vendorId
                }

                vendor?.purposes?.forEach {
                    val purpose = ConfigStore.vendorList()?.purposesList?.find { item ->
                        item.id == it
                    }

                    if (purpose != null) {
                        ConfigStore.purposeIds().add(purpose.id)
                    }
                }

                // Special features follow the same rule: ids missing from specialFeaturesList are
                // skipped.
                vendor?.specialFeatures?.forEach {
                    val feature = ConfigStore.vendorList()?.specialFeaturesList?.find { item ->
                        item.id == it
                    }

                    if (feature != null) {
                        ConfigStore.specialFeatureIds().add(feature.id)
                    }
                }
            }
        }
    }
}
