/*
 * Builds the privacy information screen: it inflates a view binding, styles and fills the title
 * block from ConfigStore, then turns the configured topics into Category rows shown by a
 * CategoryAdapter in a RecyclerView. onViewCreated runs applyVariables and then setupUi, and both
 * read the binding, so neither may run before onCreateView or after onDestroyView. A tap on a row
 * comes back through onItemClicked, which opens the purpose details screen with that row's
 * position, list and purpose id.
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
import com.selmemex.mobilesdk.ConfigStore
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.databinding.PrivacyInformationBinding
import com.selmemex.mobilesdk.list.adapter.CategoryAdapter
import com.selmemex.mobilesdk.model.Category
import com.selmemex.mobilesdk.model.Description
import com.selmemex.mobilesdk.styling.setAccentTextColor
import com.selmemex.mobilesdk.styling.setBackgroundColor
import com.selmemex.mobilesdk.styling.setFontFamily
import com.selmemex.mobilesdk.styling.setTextColor
import com.selmemex.mobilesdk.topics.CategoryFactory
import com.selmemex.mobilesdk.util.HtmlTextFormatter
import com.selmemex.mobilesdk.util.IconResourceMap

/**
 * Fragment that displays the Privacy Information screen of the Privacy Manager.
 */
class PrivacyInformationScreen : Fragment(), CategoryAdapter.CategoryAdapterListener {

    private var _binding: PrivacyInformationBinding? = null
    /**
     * Non-null view of _binding; it throws if read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private var adapter: CategoryAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PrivacyInformationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here lets the destroyed view be released while the fragment
        // instance itself lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        applyVariables()
        setupUi()
    }

    override fun onItemClicked(position: Int, listOf: Int, purposeId: Int) {
        // The controller is found through the activity's navigation host; requireActivity throws
        // if the fragment is not attached.
        val navController = Navigation.findNavController(requireActivity(), R.id.lrNavigationHostFragment)
        // The keys are plain strings, so renaming one here changes what the next screen finds in
        // its arguments.
        val args = bundleOf(
            "position" to position,
            "listOf" to listOf,
            "purposeId" to purposeId
        )
        navController.navigate(R.id.action_to_purposeDetailsScreen, args)
    }

    private fun applyVariables() {
        // Each of the three blocks runs only when its ConfigStore value is non-null; otherwise the
        // views keep their layout defaults.
        ConfigStore.uiConfig()?.let { uiConfig ->
            binding.pmPInfoParentLayout.setBackgroundColor(uiConfig.backgroundColor)
            binding.pmPInfoTitleLayout.pmTitleTv.setTextColor(uiConfig.tabTitleFontColor)
            binding.pmPInfoTitleLayout.pmTitleDescTv.setTextColor(uiConfig.paragraphFontColor)
            // With no accentFontColor configured, the fallback "#ff8b00" is used.
            binding.pmPInfoTitleLayout.pmTitleDescTv.setAccentTextColor(
                uiConfig.accentFontColor ?: "#ff8b00"
            )
        }

        ConfigStore.localization()?.let { localization ->
            binding.pmPInfoTitleLayout.pmTitleTv.text = localization.privacyInformationSubtitle
            binding.pmPInfoTitleLayout.pmTitleDescTv.text =
                HtmlTextFormatter.format(localization.privacyInformationDescription)
            // Without LinkMovementMethod, links in the formatted description would show but not
            // respond to taps.
            binding.pmPInfoTitleLayout.pmTitleDescTv.movementMethod =
                LinkMovementMethod.getInstance()
        }
        // A missing custom font name is passed on as an empty string rather than null.
        ConfigStore.configuration()?.uiConfig?.globalUiConfig?.let { globalUiConfig ->
            binding.pmPInfoTitleLayout.pmTitleTv.setFontFamily(
                globalUiConfig.androidCustomFont?.androidBoldFontName.orEmpty()
            )
            binding.pmPInfoTitleLayout.pmTitleDescTv.setFontFamily(
                globalUiConfig.androidCustomFont?.androidRegularFontName.orEmpty()
            )
        }

    }

    private fun setupUi() {

        val categories = mutableListOf<Category>()

        // If the factory yields null, the method returns at once, so the list gets no adapter.
        val localizedCategoryList = CategoryFactory.create(
            ConfigStore.topics(),
            ConfigStore.configuration()
        ) ?: return

        // With no context, no categories are built and no adapter is attached.
        context?.also { context ->
            localizedCategoryList.mapTo(categories) { topic ->
                val description = mutableListOf<Description>().apply {
                    add(
                        Description(
                            text = topic.text,
                            tip = topic.tip,
                        )
                    )
                }
                // A topic icon key missing from IconResourceMap falls back to ic_11; purposes are
                // attached only when displayPurposes is exactly true, and a null expanded flag
                // means collapsed.
                Category(
                    title = topic.title.orEmpty(),
                    icon = IconResourceMap.icons()[topic.icon] ?: R.drawable.ic_11,
                    description = description,
                    purposeList = if (topic.displayPurposes == true) ConfigStore.purposes() else mutableListOf(),
                    isExpanded = topic.expanded ?: false
                )
            }

            // The audit row's text may be null, and its tip is set to an empty string.
            val auditIdDescription = mutableListOf<Description>().apply {
                add(
                    Description(
                        ConfigStore.localization()?.auditIdExplanation,
                        "",
                    )
                )
            }
            // The audit row is appended after all topic rows, and only when auditIdTitle is
            // non-null; showAuditId marks it as that special row.
            ConfigStore.localization()?.auditIdTitle?.let { auditIdTitle ->
                categories.add(
                    Category(
                        title = auditIdTitle,
                        icon = R.drawable.lr_privacy_manager_ic_privacy_policy,
                        description = auditIdDescription,
                        showAuditId = true
                    )
                )
            }

            // paragraphFontColor is used for both the header and the description text.
            adapter = CategoryAdapter(
                context = context,
                categories = categories,
                headerTextColor = ConfigStore.uiConfig()?.paragraphFontColor,
                descriptionTextColor = ConfigStore.uiConfig()?.paragraphFontColor,
                listener = this,
                androidRegularFontName = ConfigStore.configuration()?.uiConfig?.globalUiConfig
                    ?.androidCustomFont?.androidRegularFontName.orEmpty(),
                boldFont = ConfigStore.configuration()?.uiConfig?.globalUiConfig
                    ?.androidCustomFont?.androidBoldFontName.orEmpty()
            )

            binding.pmRecyclerView.adapter = adapter
            // refresh is called only after the adapter has been attached to the RecyclerView.
            adapter?.refresh()
        }
    }

}
