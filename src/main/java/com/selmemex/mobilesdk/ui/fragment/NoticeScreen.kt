/*
 * Builds the notice screen: a header with a title and an HTML description, and a RecyclerView of
 * categories built from stacks, purposes, special features and extra topics, with item clicks
 * opening a purpose details screen. onCreateView inflates the view binding, then onViewCreated
 * styles and fills the header before building the list, and onDestroyView drops the binding and
 * adapter. All text, colors, fonts and list data are read from ConfigStore, so the screen shows
 * whatever that store holds when the view is created.
 */
package com.selmemex.mobilesdk.ui.fragment

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.Navigation
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.ConfigStore
import com.selmemex.mobilesdk.databinding.FragmentNoticeBinding
import com.selmemex.mobilesdk.model.Category
import com.selmemex.mobilesdk.model.Description
import com.selmemex.mobilesdk.model.Purpose
import com.selmemex.mobilesdk.model.Stack
import com.selmemex.mobilesdk.data.CategoryFactory
import com.selmemex.mobilesdk.presentation.adapter.CategoryAdapter
import com.selmemex.mobilesdk.util.HtmlTextFormatter
import com.selmemex.mobilesdk.util.IconResourceMap
import com.selmemex.mobilesdk.extensions.backgroundColor
import com.selmemex.mobilesdk.extensions.customFonts
import com.selmemex.mobilesdk.extensions.fontColor
import com.selmemex.mobilesdk.extensions.linkColor

internal class NoticeScreen : Fragment(), CategoryAdapter.CategoryAdapterListener {

    private var _binding: FragmentNoticeBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so it is only usable while the
     * view exists.
     */
    private val binding get() = _binding!!
    private var adapter: CategoryAdapter? = null

    private fun addStackDetailsToList(stack: Stack?, list: MutableList<Category>) {
        // A null stack gives an empty id list, so nothing is added for a stack that could not be
        // found.
        val stackIds = stack?.let { ConfigStore.stackDetails(it) } ?: arrayListOf()
        if (stackIds.isNotEmpty())
            // The stack becomes a non-expandable category with icon 0, one description (the
            // translated description with an empty tip) and its detail ids as included vendors.
            list.add(
                Category(
                    stack?.getTranslated(ConfigStore.language())?.name ?: "",
                    0,
                    purposes = mutableListOf(
                        Description(
                            stack?.getTranslated(ConfigStore.language())?.description, ""
                        )
                    ),
                    isLegIntPurpose = false,
                    isExpandable = false,
                    isStack = true,
                    includedVendors = stackIds
                )
            )
    }

    private fun applyVariables() {
        binding.privacyManagerParentLayout.backgroundColor(ConfigStore.uiConfig()?.backgroundColor)
        binding.pmHomeTitleLayout.pmTitleTv.fontColor(ConfigStore.uiConfig()?.tabTitleFontColor)
        binding.pmHomeTitleLayout.pmTitleDescTv.fontColor(ConfigStore.uiConfig()?.paragraphFontColor)
        // Falls back to a fixed accent color when the UI config or its accent color is missing.
        binding.pmHomeTitleLayout.pmTitleDescTv.linkColor(ConfigStore.uiConfig()?.accentFontColor ?: "#ff8b00")
        binding.pmHomeTitleLayout.pmTitleTv.text = ConfigStore.localization()?.introTitle ?: ""
        //description text
        val descriptionText = StringBuilder()
        descriptionText.append("${ConfigStore.localization()?.introDescription ?: ""}")
        // Picks an extra sentence by the configured resurfacing mode; for example "toggle" appends
        // a space plus the elaboration menu text, and any other value or null appends nothing.
        val resurfacingElaborationText = when(ConfigStore.configuration()?.noticeConfig?.resurfacingElaboration) {
            "custom" -> " " + ConfigStore.localization()?.customResurfacingElaboration
            "toggle" -> " " + ConfigStore.localization()?.resurfacingElaborationMenu
            "noToggle" -> " " + ConfigStore.localization()?.resurfacingElaborationNoToggle
            else -> ""
        }
        descriptionText.append("$resurfacingElaborationText")
        val disclosureIntro = ConfigStore.localization()?.disclosureIntro?:""
        if(shouldShowDisclosureIntro(disclosureIntro)){
            // The disclosure intro follows a break-point string from resources, so it starts on a
            // new line once the text is parsed as HTML.
            descriptionText.append(getString(R.string.html_break_point)).append(disclosureIntro)
        }
        // The whole built string is parsed as HTML at once, and the movement method below makes
        // its links clickable.
        binding.pmHomeTitleLayout.pmTitleDescTv.text = HtmlTextFormatter.formatHtml("$descriptionText")
        binding.pmHomeTitleLayout.pmTitleDescTv.movementMethod = LinkMovementMethod.getInstance()

        ConfigStore.configuration()?.uiConfig?.globalUiConfig?.let {
            // Fonts are set only when a global UI config exists; a missing font name is passed on
            // as an empty string.
            binding.pmHomeTitleLayout.pmTitleTv.customFonts(it.androidCustomFont?.androidBoldFontName ?:"")
            binding.pmHomeTitleLayout.pmTitleDescTv.customFonts(it.androidCustomFont?.androidRegularFontName?:"")
        }
    }

    /**
     * This method validates the scenarios basing on
     *  which, disclosure text should be displayed or not.
     */
    private fun shouldShowDisclosureIntro(disclosureIntro:String?):Boolean {
        if (disclosureIntro.isNullOrBlank()) return false
        // Even non-blank text is hidden when disclosure is hidden or the list would hold no
        // purpose or special-feature details.
        if (ConfigStore.configuration()?.disclosure?.hide == true || !doesHaveDetailsOnNoticeScreen()) {
            return false
        }
        return true
    }

    /**
     * Method will validate if NoticeScreen shows any details related to
     * purposes or special features.
     *
     * A single purpose with id 1 alone does not count as details.
     */
    private fun doesHaveDetailsOnNoticeScreen(): Boolean =
        if (ConfigStore.vendorList()?.specialFeaturesList?.size ?: 0 > 0) {
            // Missing lists count as size 0, so with no vendor list every branch fails and the
            // result is false.
            true
        } else if (ConfigStore.vendorList()?.purposesList?.size ?: 0 > 1) {
            // Two or more purposes count as details whatever their ids.
            true
        } else if (ConfigStore.vendorList()?.purposesList?.size ?: 0 == 1 && ConfigStore.vendorList()
                ?.purposesList?.first()?.id != 1
        )
            /**
             * With one purpose and no special features, a purpose id of 2 gives true while id 1
             * gives false.
             */
            true
        else false

    private fun setupUi() {
        val categories = arrayListOf<Category>()
        // The list is only built while the fragment has a context.
        context?.let { context ->
            if (ConfigStore.configuration()?.disclosure?.hide != true) {
                // Without an explicit order, every stack comes first, followed by whatever
                // ConfigStore.remainingCategories returns.
                if (ConfigStore.configuration()?.disclosure?.stacksAndPurposesOrder.isNullOrEmpty()) {
                    ConfigStore.vendorList()?.stacksList?.forEach { stack ->
                        addStackDetailsToList(stack, categories)
                    }
                    categories.addAll(ConfigStore.remainingCategories())
                } else {
                    val locale = ConfigStore.language()
                    // With an explicit order, each entry is looked up by id in the list matching
                    // its type; entries whose id is not found or whose type is unknown are
                    // skipped.
                    ConfigStore.configuration()?.disclosure?.stacksAndPurposesOrder?.forEach { item ->
                        when (item.type) {
                            "stack" -> {
                                addStackDetailsToList(
                                    ConfigStore.vendorList()?.stacksList?.firstOrNull { it.id == item.id },
                                    categories
                                )
                            }
                            "purpose" -> {
                                ConfigStore.vendorList()?.purposesList?.firstOrNull { it.id == item.id }
                                    ?.let {
                                        ConfigStore.addPurposeCategory(it, categories, locale)
                                    }
                            }
                            "specialFeature" -> {
                                ConfigStore.vendorList()?.specialFeaturesList?.firstOrNull { it.id == item.id }
                                    ?.let {
                                        ConfigStore.addSpecialFeatureCategory(it, categories, locale)
                                    }
                            }
                        }
                    }
                }
            }
            // Topics are appended after the disclosure categories and are still added when
            // disclosure is hidden.
            CategoryFactory.topicsFor(ConfigStore.language(), ConfigStore.configuration())
                ?.forEach { category ->
                    when(category.showOnNotice) {
                        // Only topics whose showOnNotice is exactly true are kept; false or null
                        // skips the topic.
                        true -> {}
                        else -> return@forEach
                    }
                val descriptions: MutableList<Description?> = mutableListOf(
                    Description(category.text, category.tip)
                )
                    // A topic without an icon key, or with a key missing from the map, gets the
                    // ic_11 drawable.
                    val categoryIcon = category.icon?.let { IconResourceMap.iconMap()[it] } ?: R.drawable.ic_11
                    val purposeList: MutableList<Purpose> = when(category.displayPurposes) {
                        // Topics that ask to display purposes get every purpose from ConfigStore;
                        // false or null gives an empty list.
                        true -> ConfigStore.allPurposes()
                        else -> mutableListOf()
                    }
                categories.add(
                    Category(
                        category.title ?: "",
                        categoryIcon,
                        descriptions,
                        purposeList,
                        isExpandable = category.expanded ?: false,
                    )
                )
            }
            // The paragraph font color is passed for both color arguments, and this fragment is
            // passed as the listener so item clicks reach onItemClicked.
            adapter = CategoryAdapter(
                context,
                categories,
                ConfigStore.uiConfig()?.paragraphFontColor,
                ConfigStore.uiConfig()?.paragraphFontColor,
                this,
                ConfigStore.configuration()?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName
                    ?: "",
                ConfigStore.configuration()?.uiConfig?.globalUiConfig?.androidCustomFont?.androidBoldFontName
                    ?: ""
            )
            binding.rvCategories.adapter = adapter
            // Called after the adapter is attached to the RecyclerView.
            adapter?.refresh()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework attaches the returned root
        // itself.
        _binding = FragmentNoticeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both references are cleared so nothing keeps the destroyed views alive; the adapter is
        // rebuilt in setupUi when a new view is created.
        adapter = null
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only after onCreateView has set the binding, which both steps need.
        applyVariables()
        setupUi()
    }

    /**
     * On click of a purpose on NoticeScreen, we navigate to PurposeDetailsScreen with relavent data for the screen
     */
    override fun onItemClicked(position: Int, listOf: Int, purposeId: Int) {
        // Finds the nav controller through the activity's navigation host view, so the fragment
        // must be attached to an activity or requireActivity throws.
        val navController = Navigation.findNavController(
            requireActivity(),
            R.id.lrNavigationHostFragment
        )
        // The click's position, list type and purpose id go to the details screen under these
        // keys.
        val bundle = bundleOf(
            "position" to position,
            "listOf" to listOf,
            "purposeId" to purposeId
        )
        navController.navigate(R.id.action_to_purposeDetailsScreen, bundle)
    }
}
