/*
 * Hosts the consent flow: a navigation host fills the screen body, while a header with logo and
 * close button and a shared bottom bar of two links and three buttons are relabelled for each
 * destination. onCreate inflates the layout and asks LRPrivacyManager for the vendor list and the
 * configuration, and only when both succeed does refreshScreen load two ConstraintSets, wire
 * listeners and navigation, and apply colours, fonts and texts from ConfigStore. Each destination
 * change passes through onDestinationChanged, which on the notice, preference and
 * privacy-information screens picks the full or half layout and reassigns the first and third
 * buttons among deny-all, manage settings and save-and-exit. Accept, deny and save each capture
 * the screen mode, start a coroutine in a scope not tied to the activity, and finish the activity.
 * Back presses are filtered by destination and by canExitFromPreferences.
 */
package com.selmemex.mobilesdk.ui.activity

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.transition.TransitionManager
import android.view.View
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import com.selmemex.mobilesdk.ActivityStateTracker
import com.selmemex.mobilesdk.ConfigStore
import com.selmemex.mobilesdk.Error
import com.selmemex.mobilesdk.LRPrivacyManager
import com.selmemex.mobilesdk.R
import com.selmemex.mobilesdk.databinding.ParentHomeScreenBinding
import com.selmemex.mobilesdk.lrcallbacks.LRCompletionHandlerCallback
import com.selmemex.mobilesdk.model.ConsentData
import com.selmemex.mobilesdk.model.configuration.ButtonConfig
import com.selmemex.mobilesdk.model.configuration.UiConfig
import com.selmemex.mobilesdk.model.configuration.UiConfigTypes
import com.selmemex.mobilesdk.styling.ViewStyleUtils
import com.selmemex.mobilesdk.tcstring.publishertc.PublisherConsent
import com.selmemex.mobilesdk.util.Logger
import com.selmemex.mobilesdk.widgets.dialogs.BackDialog
import com.selmemex.mobilesdk.widgets.dialogs.ConsentDialog
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch

/**
 * The bottom bar views in binding.clHomeScreenNavigation are shared by every destination, so their
 * text, click handlers and styling are rewritten on each destination change rather than owned by
 * any one screen.
 */
class ParentHomeScreen : AppCompatActivity(), LRCompletionHandlerCallback {
    //region Private Properties
    private lateinit var binding: ParentHomeScreenBinding
    /**
     * Set in setupNavigation and cleared in onDestroy. While it is null, back handling takes the
     * default branch, navigation calls do nothing, and getScreenMode returns 2.
     */
    private var navController: NavController? = null
    private var closeRequested = false
    private var exitConfirmed = false
    /**
     * The three ready flags are set by each button's notify listener and never reset. Text sizes
     * are therefore first synced when the last of the three reports, and again on every later
     * report from any of them.
     */
    private var firstButtonReady = false
    private var secondButtonReady = false
    private var thirdButtonReady = false
    /**
     * Read once in onCreate. The dialogs use it to choose darkMode or normalMode colours, so a
     * theme change is only picked up when onCreate runs again.
     */
    private var darkModeEnabled = false

    /**
     * rejectAllVisible selects the notice's layout and button roles, denyAllVisible does the same
     * on the preference, detail and privacy-information screens, and backToNoticeVisible shows or
     * hides the back link on manage preferences.
     */
    private var rejectAllVisible = true
    private var denyAllVisible = true
    private var backToNoticeVisible = true

    /**
     * Filled from two layout resources in loadConstraintSets. applyRejectAllLayout applies the
     * full set when a deny-all button takes the first slot and the half set otherwise, so both
     * must be loaded before the first apply.
     */
    private val fullStateConstraints = ConstraintSet()
    private val halfStateConstraints = ConstraintSet()

    /**
     * Changed through setCanExitFromPreferencesFlag. When false, back on the manage-preferences
     * screen opens the back dialog instead of the default back handling.
     */
    private var canExitFromPreferences = true
    //endregion

    //region Setup & Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        // Dark mode is sampled before the layout is inflated. The screen is only populated later,
        // from the callbacks loadConfiguration registers, so right after onCreate the bar shows
        // only the layout's defaults.
        super.onCreate(savedInstanceState)
        darkModeEnabled = ViewStyleUtils.isDarkMode(applicationContext)
        binding = ParentHomeScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        loadConfiguration()
    }

    /**
     * Drops the controller so later calls on it do nothing, and calls ConfigStore.clearConsent().
     * This also runs after each finish() in the accept, deny and save flows.
     */
    override fun onDestroy() {
        super.onDestroy()
        navController = null
        ConfigStore.clearConsent()
    }

    /**
     * onStart and onStop report visibility to ActivityStateTracker, pairing true and false around
     * each visible period.
     */
    override fun onStart() {
        super.onStart()
        ActivityStateTracker.ActivityStateTrackerInstance.setActivityVisible(true)
    }

    override fun onStop() {
        super.onStop()
        ActivityStateTracker.ActivityStateTrackerInstance.setActivityVisible(false)
    }

    /**
     * Branches on the current destination. The notice always shows the back dialog and never
     * leaves, manage preferences leaves only while canExitFromPreferences is true, and any other
     * destination, or no controller yet, takes the default back handling.
     */
    override fun onBackPressed() {
        when (navController?.currentDestination?.id) {
            R.id.noticeScreen -> showBackDialog()
            R.id.managePreferencesScreen -> {
                if (canExitFromPreferences) {
                    super.onBackPressed()
                } else {
                    showBackDialog()
                }
            }

            else -> super.onBackPressed()
        }
    }

    /**
     * The order matters: the constraint sets must be loaded before setupButtonListeners applies
     * one. setupButtonListeners also attaches the destination listener, whose call for the current
     * destination styles the bar before applyThemeColors runs.
     */
    private fun refreshScreen() {
        loadConstraintSets()
        setupButtonListeners()
        applyThemeColors()
    }

    /**
     * The list always holds three values, so minOrNull cannot return null and the !! holds. For
     * example, sizes of 42, 36 and 40 px give 36 px to all three buttons, so their labels match.
     */
    private fun syncButtonTextSizes() {
        val smallestTextSize = listOf(
            binding.clHomeScreenNavigation.pmFirstTv.textSize,
            binding.clHomeScreenNavigation.pmSecondTv.textSize,
            binding.clHomeScreenNavigation.pmThirdTv.textSize
        ).minOrNull()!!

        binding.clHomeScreenNavigation.pmFirstTv.setSyncedTextSize(smallestTextSize)
        binding.clHomeScreenNavigation.pmSecondTv.setSyncedTextSize(smallestTextSize)
        binding.clHomeScreenNavigation.pmThirdTv.setSyncedTextSize(smallestTextSize)
    }

    /**
     * Each ConstraintSet copies the constraints of a separate layout resource; later they are
     * applied only to the navigation bar root.
     */
    private fun loadConstraintSets() {
        fullStateConstraints.clone(this, R.layout.lr_privacy_manager_bottom_parent_full_state)
        halfStateConstraints.clone(this, R.layout.lr_privacy_manager_bottom_parent_half_state)
    }

    /**
     * Two local flags joined by checkSuccess make refreshScreen run only once both the vendor list
     * and the configuration have arrived without error, in whichever order the callbacks come. If
     * either reports an error or a null result, its flag stays false and the screen is not
     * populated.
     */
    private fun loadConfiguration() {
        var consentDataRequested = false
        var vendorListRequested = false

        fun checkSuccess() {
            if (consentDataRequested && vendorListRequested) {
                refreshScreen()
            }
        }

        // The vendor-list callback calls checkSuccess even on failure. checkSuccess then does
        // nothing, because this flag is still false.
        LRPrivacyManager.getGlobalVendorList { result, error ->
            if (error == null && result != null) {
                vendorListRequested = true
            }
            checkSuccess()
        }

        LRPrivacyManager.getConfiguration { result, error ->
            if (error == null && result != null) {
                consentDataRequested = true
                checkSuccess()
            }
        }
    }

    /**
     * The as cast throws if the fragment with that id is not a NavHostFragment. The listener
     * forwards every destination change to onDestinationChanged, including the current destination
     * at the moment it is added.
     */
    private fun setupNavigation() {
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.lrNavigationHostFragment)
                    as NavHostFragment
        navController = navHostFragment.navController
        navController?.addOnDestinationChangedListener { controller, destination, arguments ->
            onDestinationChanged(
                controller,
                destination,
                arguments
            )
        }
    }
    //endregion

    //region UI Handling
    private fun applyThemeColors() {
        // Everything in this first block depends on ConfigStore.uiConfig; when it is null, only
        // fonts and localized texts are applied. A valid headerColor switches the close icon to
        // its dark drawable and, further down, turns on the light-status-bar flag so the status
        // bar icons draw dark.
        ConfigStore.uiConfig?.let {
            // Header styling
            if (ViewStyleUtils.isValidColor(it.headerColor)) {
                binding.pmHsHeaderLayout.closeButton.setImageResource(R.drawable.lr_privacy_manager_ic_close_24px_dark)
            }

            // The logo is fetched only when globalUiConfig.headerShowLogo is true; a missing
            // configuration counts as false.
            val logoShow =
                ConfigStore.configuration?.uiConfig?.globalUiConfig?.headerShowLogo ?: false
            if (logoShow) {
                binding.pmHsHeaderLayout.headerLogo.visibility = VISIBLE
                // The download runs on Dispatchers.IO, and await resumes on the main thread to set
                // the bitmap. Any failure surfaces at await and is only logged, including a null
                // headerLogoUrl hitting the !!. The logo view then stays visible but without the
                // downloaded image.
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        val bitmap = CoroutineScope(Dispatchers.Main).async(Dispatchers.IO) {
                            downloadBitmap(it.headerLogoUrl!!)
                        }.await()
                        binding.pmHsHeaderLayout.headerLogo.setImageBitmap(bitmap)
                    } catch (e: Exception) {
                        Logger.logCoroutineError(this, "Error occurred while loading logo image. ${e.localizedMessage}")
                    }
                }

            }

            with(binding) {
                // Parent container layout
                ViewStyleUtils.applyViewString(pmHsParentLayout, it.backgroundColor)

                // Navigation
                ViewStyleUtils.applyViewString(
                    clHomeScreenNavigation.root,
                    it.backgroundColor
                )
                ViewStyleUtils.applyViewString(pmHsHeaderLayout.root, it.headerColor)

                ViewStyleUtils.setTextColor(
                    clHomeScreenNavigation.pmHsFirstNavLink,
                    it.navigationLinkFontColor
                )
                ViewStyleUtils.setTextColor(
                    clHomeScreenNavigation.pmHsSecondNavLink,
                    it.navigationLinkFontColor
                )

                // Status bar color
                try {
                    // Both system bars take the header colour. Color.parseColor throws
                    // IllegalArgumentException for a malformed value such as "#12"; the catch
                    // below logs it, and the bars keep their previous colours.
                    if (!it.headerColor.isNullOrBlank()) {
                        window?.statusBarColor = Color.parseColor(it.headerColor)
                        window?.navigationBarColor = Color.parseColor(it.headerColor)
                    }
                    if (ViewStyleUtils.isValidColor(it.headerColor)) {
                        window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    }
                } catch (iae: IllegalArgumentException) {
                    Logger.logError(this@ParentHomeScreen, "Status bar color error: $iae")
                } catch (npe: NullPointerException) {
                    Logger.logError(this@ParentHomeScreen, "Status bar color null: $npe")
                }

                // Buttons
                ViewStyleUtils.setButtonTextColor(
                    clHomeScreenNavigation.pmSecondTv,
                    it.acceptButton?.textColor
                )
                // The accept button's background, stroke and corner radius come from
                // styleAcceptAllButton, and its text colour and tint come from the calls around
                // it.
                styleAcceptAllButton(clHomeScreenNavigation.pmSecondTv)
                ViewStyleUtils.applyViewTint(
                    clHomeScreenNavigation.pmSecondTv,
                    it.acceptButton?.textColor
                )

                // The tints follow fixed slots: the third button takes saveAndExitButton.textColor
                // and the first takes denyButton.textColor, whatever role onDestinationChanged has
                // given those views.
                ViewStyleUtils.applyViewTint(
                    clHomeScreenNavigation.pmThirdTv,
                    it.saveAndExitButton?.textColor
                )

                ViewStyleUtils.applyViewTint(
                    clHomeScreenNavigation.pmFirstTv,
                    it.denyButton?.textColor
                )

                // Add shadow for second button
                it.acceptButton?.showShadow?.let { showShadow ->
                    ViewStyleUtils.setShadowEnabled(
                        clHomeScreenNavigation.pmSecondTv,
                        showShadow
                    )
                }

                // Each button's shadow changes only when its config sets showShadow; a null leaves
                // the view's current shadow as it is.
                it.denyButton?.showShadow?.let { showShadow ->
                    ViewStyleUtils.setShadowEnabled(
                        clHomeScreenNavigation.pmFirstTv,
                        showShadow
                    )
                }

                it.saveAndExitButton?.showShadow?.let { showShadow ->
                    ViewStyleUtils.setShadowEnabled(
                        clHomeScreenNavigation.pmThirdTv,
                        showShadow
                    )
                }
            }
        }
        //Fonts
        ConfigStore.configuration?.uiConfig?.globalUiConfig?.let { globalUiConfig ->
            ViewStyleUtils.applyFontName(
                binding.clHomeScreenNavigation.pmHsFirstNavLink,
                globalUiConfig.androidCustomFont?.androidBoldFontName
            )
            // Navigation links use the bold custom font and the three buttons the semi-bold one. A
            // missing custom font passes null to applyFontName.
            ViewStyleUtils.applyFontName(
                binding.clHomeScreenNavigation.pmHsSecondNavLink,
                globalUiConfig.androidCustomFont?.androidBoldFontName
            )
            ViewStyleUtils.applyFontName(
                binding.clHomeScreenNavigation.pmFirstTv,
                globalUiConfig.androidCustomFont?.androidSemiBoldFontName
            )
            ViewStyleUtils.applyFontName(
                binding.clHomeScreenNavigation.pmSecondTv,
                globalUiConfig.androidCustomFont?.androidSemiBoldFontName
            )
            ViewStyleUtils.applyFontName(
                binding.clHomeScreenNavigation.pmThirdTv,
                globalUiConfig.androidCustomFont?.androidSemiBoldFontName
            )
        }

        // Localization
        ConfigStore.localization?.let { strings ->
            binding.clHomeScreenNavigation.pmSecondTv.text = strings.acceptAll
            // Only the accept button's label is set here, because the other buttons' labels depend
            // on the destination and come from onDestinationChanged. Missing accessibility strings
            // become empty content descriptions.
            binding.clHomeScreenNavigation.pmSecondTv.contentDescription =
                strings.accessibilityAccept ?: ""
            binding.clHomeScreenNavigation.root.contentDescription = strings.accessibilityWindow ?: ""
            binding.pmHsHeaderLayout.closeButton.contentDescription =
                strings.accessibilityClose ?: ""
        }
    }

    /**
     * background.current resolves a state-list background to its current drawable. If that is not
     * a GradientDrawable, the ?. calls skip every shape change, but the shadow and text colour
     * below are still applied.
     */
    private fun styleManageSettingsButton(view: TextView) {
        val background = view.background.current as? GradientDrawable
        try {
            ConfigStore.uiConfig?.manageSettingsBtn?.bgColor?.let {
                // Blank colours are skipped. A malformed colour throws out of the try, so a
                // bgColor of "#zz" also skips the stroke and corner radius that follow.
                if (it.isNotBlank()) background?.setColor(Color.parseColor(it))
            }
            ConfigStore.uiConfig?.manageSettingsBtn?.strokeColor?.let {
                // The stroke is 1 pixel wide, since GradientDrawable.setStroke takes its width in
                // pixels.
                if (it.isNotBlank()) background?.setStroke(1, Color.parseColor(it))
            }
            // The corner radius is applied whenever no colour failed to parse, even if both
            // colours were blank.
            background?.cornerRadius =
                resources.getDimension(R.dimen.lr_privacy_manager_border_radius)
        } catch (iae: IllegalArgumentException) {
            Logger.logError(this, "Save and exit btn color error: $iae")
        } catch (e: Exception) {
            Logger.logWarning(this, "Error occurred during setting manage settings button.")
        }

        // A missing manageSettingsBtn config means no shadow.
        val showShadow = ConfigStore.uiConfig?.manageSettingsBtn?.showShadow ?: false
        ViewStyleUtils.setShadowEnabled(view, showShadow)

        val textColor = ConfigStore.uiConfig?.manageSettingsBtn?.textColor
        ViewStyleUtils.setButtonTextColor(view, textColor)
    }

    /**
     * Same shape and text-colour steps as styleManageSettingsButton, using the saveAndExitButton
     * config; it does not change the shadow.
     */
    private fun styleSaveAndExitButton(view: TextView) {
        val background = view.background.current as? GradientDrawable
        try {
            ConfigStore.uiConfig?.saveAndExitButton?.bgColor?.let {
                if (it.isNotBlank()) background?.setColor(Color.parseColor(it))
            }
            ConfigStore.uiConfig?.saveAndExitButton?.strokeColor?.let {
                if (it.isNotBlank()) background?.setStroke(1, Color.parseColor(it))
            }
            background?.cornerRadius =
                resources.getDimension(R.dimen.lr_privacy_manager_border_radius)
        } catch (iae: IllegalArgumentException) {
            Logger.logError(this, "Save and exit btn color error: $iae")
        } catch (e: Exception) {
            Logger.logWarning(this, "Error occurred during setting save and exit button.")
        }

        val textColor = ConfigStore.uiConfig?.saveAndExitButton?.textColor
        ViewStyleUtils.setButtonTextColor(view, textColor)
    }

    /**
     * Same shape and text-colour steps for the denyButton config. Every shown caller passes
     * pmFirstTv.
     */
    private fun styleDenyButton(view: TextView) {
        val background = view.background.current as? GradientDrawable
        try {
            ConfigStore.uiConfig?.denyButton?.bgColor?.let {
                if (it.isNotBlank()) background?.setColor(Color.parseColor(it))
            }
            ConfigStore.uiConfig?.denyButton?.strokeColor?.let {
                if (it.isNotBlank()) background?.setStroke(1, Color.parseColor(it))
            }
            background?.cornerRadius =
                resources.getDimension(R.dimen.lr_privacy_manager_border_radius)
        } catch (iae: IllegalArgumentException) {
            Logger.logError(this, "Deny btn color error: $iae")
        } catch (e: Exception) {
            Logger.logWarning(this, "Error occurred during setting deny button.")
        }
        val textColor = ConfigStore.uiConfig?.denyButton?.textColor
        ViewStyleUtils.setButtonTextColor(view, textColor)
    }

    /**
     * Only shapes the background. The accept button's text colour is set in applyThemeColors just
     * before this call.
     */
    private fun styleAcceptAllButton(view: TextView) {
        val background = view.background.current as? GradientDrawable
        try {
            ConfigStore.uiConfig?.acceptButton?.bgColor?.let {
                if (it.isNotBlank()) background?.setColor(Color.parseColor(it))
            }
            ConfigStore.uiConfig?.acceptButton?.strokeColor?.let {
                if (it.isNotBlank()) background?.setStroke(1, Color.parseColor(it))
            }
            background?.cornerRadius =
                resources.getDimension(R.dimen.lr_privacy_manager_border_radius)
        } catch (iae: IllegalArgumentException) {
            Logger.logError(this, "Accept all btn color error: $iae")
        } catch (e: Exception) {
            Logger.logWarning(this, "Error occurred during setting accept button.")
        }
    }

    /**
     * The delayed transition animates the constraint change that follows it. Because this runs on
     * each destination change, the bar can switch between full and half layouts as the user moves
     * between screens whose flags differ.
     */
    private fun applyRejectAllLayout(showRejectAllBtn: Boolean) {
        val root = binding.clHomeScreenNavigation.root as? ConstraintLayout
        TransitionManager.beginDelayedTransition(root)

        if (showRejectAllBtn) {
            fullStateConstraints.applyTo(root)
        } else {
            halfStateConstraints.applyTo(root)
        }
    }
    //endregion

    //region Navigation - Button Callbacks
    private fun setupButtonListeners() = with(binding) {
        // Applies the notice's layout before navigation is wired, then sets the listeners that
        // stay fixed: accept-all on the second button and close on the header. Click handlers for
        // the first and third buttons are left to onDestinationChanged.
        applyRejectAllLayout(rejectAllVisible)
        setupNavigation()

        // Accept All
        clHomeScreenNavigation.pmSecondTv.setOnClickListener {
            showAcceptAllDialog()
        }

        // Close Button
        pmHsHeaderLayout.closeButton.setOnClickListener {
            closeRequested = true
            // Closing saves the current choices through the same path as save-and-exit, including
            // its optional confirmation dialog.
            showSaveAndExitDialog()
        }

        binding.clHomeScreenNavigation.pmSecondTv.setNotifyListener {
            secondButtonReady = true
            if (firstButtonReady && secondButtonReady && thirdButtonReady) {
                syncButtonTextSizes()
            }
        }

        binding.clHomeScreenNavigation.pmFirstTv.setNotifyListener {
            firstButtonReady = true
            if (firstButtonReady && secondButtonReady && thirdButtonReady) {
                syncButtonTextSizes()
            }
        }

        binding.clHomeScreenNavigation.pmThirdTv.setNotifyListener {
            thirdButtonReady = true
            if (firstButtonReady && secondButtonReady && thirdButtonReady) {
                syncButtonTextSizes()
            }
        }
    }

    /**
     * A missing configuration counts as dialog disabled, so accept-all then runs at once. With the
     * dialog enabled but no localization loaded, the tap does nothing.
     */
    private fun showAcceptAllDialog() {
        val acceptAllDialogEnabled =
            ConfigStore.configuration?.uiConfig?.globalUiConfig?.acceptAllDialogEnabled ?: false
        if (!acceptAllDialogEnabled) {
            acceptAllAndFinish()
        } else {
            ConfigStore.localization?.let { localizations ->
                val title = localizations.acceptAll ?: ""
                val bodyText = localizations.acceptAllDescription ?: ""
                val confirmBtnText = localizations.accept ?: ""
                val cancelBtnText = localizations.cancel ?: ""
                // Dialog colours come from the raw darkMode or normalMode config chosen by
                // darkModeEnabled, not from ConfigStore.uiConfig. They can be null and are passed
                // to ConsentDialog as they are.
                val buttonTextColor =
                    if (darkModeEnabled) ConfigStore.configuration?.uiConfig?.darkMode?.accentFontColor
                    else ConfigStore.configuration?.uiConfig?.normalMode?.accentFontColor
                val backgroundColor =
                    if (darkModeEnabled) ConfigStore.configuration?.uiConfig?.darkMode?.headerColor
                    else ConfigStore.configuration?.uiConfig?.normalMode?.headerColor
                val androidRegularFont =
                    ConfigStore.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName
                        ?: ""
                ConsentDialog(
                    this,
                    title,
                    bodyText,
                    confirmBtnText,
                    cancelBtnText,
                    buttonTextColor,
                    backgroundColor,
                    androidRegularFont,
                    object : ConsentDialog.ConsentDialogListener {
                        override fun onConfirmed() {
                            // Only onConfirmed is overridden, so only confirmation leads to
                            // accept-all here.
                            acceptAllAndFinish()
                        }
                    }
                ).show()
            }
        }
    }

    /**
     * Mirrors showAcceptAllDialog, with the deny texts, denyAllDialogEnabled and denyAllAndFinish.
     */
    private fun showDenyAllDialog() {
        val denyAllDialogEnabled =
            ConfigStore.configuration?.uiConfig?.globalUiConfig?.denyAllDialogEnabled ?: false
        if (!denyAllDialogEnabled) {
            denyAllAndFinish()
        } else {
            ConfigStore.localization?.let { localizations ->
                val title = localizations.denyAll ?: ""
                val bodyText = localizations.denyAllDescription ?: ""
                val confirmBtnText = localizations.deny ?: ""
                val cancelBtnText = localizations.cancel ?: ""
                val buttonTextColor =
                    if (darkModeEnabled) ConfigStore.configuration?.uiConfig?.darkMode?.accentFontColor
                    else ConfigStore.configuration?.uiConfig?.normalMode?.accentFontColor
                val backgroundColor =
                    if (darkModeEnabled) ConfigStore.configuration?.uiConfig?.darkMode?.headerColor
                    else ConfigStore.configuration?.uiConfig?.normalMode?.headerColor
                val androidRegularFont =
                    ConfigStore.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName
                        ?: ""
                ConsentDialog(
                    this,
                    title,
                    bodyText,
                    confirmBtnText,
                    cancelBtnText,
                    buttonTextColor,
                    backgroundColor,
                    androidRegularFont,
                    object : ConsentDialog.ConsentDialogListener {
                        override fun onConfirmed() {
                            denyAllAndFinish()
                        }
                    }
                ).show()
            }
        }
    }

    /**
     * Navigates by action id. NavController.navigate throws IllegalArgumentException when the
     * action cannot be resolved from the current destination.
     */
    private fun navigateToPrivacyInformation() {
        navController?.navigate(R.id.action_startScreen_to_privacyInformationScreen)
    }

    private fun navigateToManagePreferences() {
        navController?.navigate(R.id.action_hostScreen_to_managePreferencesScreen)
    }

    /**
     * Same action as navigateToManagePreferences, plus a "page" argument of 1. The notice's
     * manage-vendors link uses this; manage settings opens without the argument.
     */
    private fun navigateToManagePreferencesPage() {
        val args = bundleOf("page" to 1)
        navController?.navigate(
            R.id.action_hostScreen_to_managePreferencesScreen,
            args
        )
    }

    /**
     * Logo download operation
     * */
    private fun downloadBitmap(url: String): Bitmap {
        // A blocking network read, so its only caller runs it inside the Dispatchers.IO block in
        // applyThemeColors. use closes the stream even when decoding throws.
        return URL(url).openStream().use { inputStream ->
            BitmapFactory.decodeStream(inputStream)
        }
    }

    private fun buildUiConfig(isDarkMode: Boolean, uiConfigTypes: UiConfigTypes?): UiConfig {
        val modeConfig = (if (isDarkMode) uiConfigTypes?.darkMode else uiConfigTypes?.normalMode)!!
        var logoUrl =
            if (isDarkMode) uiConfigTypes!!.darkMode?.headerLogoUrl else uiConfigTypes!!.normalMode?.headerLogoUrl
        logoUrl = logoUrl.takeUnless { it.isNullOrEmpty() } ?: "https://i.postimg.cc/65WHLrM8/white-Logo.png"
        return UiConfig(
            isDarkMode,
            modeConfig.backgroundColor.takeUnless { it.isNullOrEmpty() }
                ?: if (isDarkMode) "#000000" else "#ffffff",
            modeConfig.headerColor.takeUnless { it.isNullOrEmpty() } ?: "#4a4949",
            modeConfig.tabTitleFontColor.takeUnless { it.isNullOrEmpty() } ?: "#73c06b",
            modeConfig.paragraphFontColor.takeUnless { it.isNullOrEmpty() }
                ?: if (isDarkMode) "#ffffff" else "#737373",
            modeConfig.accentFontColor.takeUnless { it.isNullOrEmpty() } ?: "#ff8b00",
            modeConfig.navigationLinkFontColor.takeUnless { it.isNullOrEmpty() } ?: "#ff8b00",
            modeConfig.acceptButton
                ?: ButtonConfig.DefaultButton.getAcceptButton(isDarkMode),
            modeConfig.saveAndExitButton ?: ButtonConfig.DefaultButton.getSaveAndExitButton(
                isDarkMode
            ),
            modeConfig.denyButton
                ?: ButtonConfig.DefaultButton.getDenyButton(isDarkMode),
            modeConfig.manageSettingsBtn
                ?: ButtonConfig.DefaultButton.getManageSettingsButton(isDarkMode),
            logoUrl,
            "",
            modeConfig.secondaryBackgroundColor.takeUnless { it.isNullOrEmpty() }
                ?: if (isDarkMode) "#212121" else "#f5f5f5"
        )
    }

    /**
     * Returns 1 on the notice and 2 everywhere else, including when there is no controller. The
     * value is passed to the accept, deny and save coroutines.
     */
    private fun getScreenMode(): Int {
        return when (navController?.currentDestination?.id) {
            R.id.noticeScreen -> 1
            else -> 2
        }
    }

    /**
     * Builds a ConsentData snapshot from the values ConfigStore holds at this moment, before
     * finish() leads to onDestroy, which calls ConfigStore.clearConsent().
     */
    private fun saveConsentAndFinish() {
        val publisherConsent = PublisherConsent(
            ConfigStore.tcString,
            ConfigStore.publisherTcString
        )
        val consentData = ConsentData(
            ConfigStore.consentUuid,
            ConfigStore.ccpaString,
            ConfigStore.usPrivacy,
            ConfigStore.gdprApplies,
            ConfigStore.gppString,
            publisherConsent
        )

        val purposeOneTreatment =
            ConfigStore.configuration?.consentDataConfig?.purposeOneTreatment == true
        // Purpose 1 is added to purposesAllowed only when the config's purposeOneTreatment is true
        // and ConfigStore reports purpose 1 enabled; a missing config counts as false.
        if (purposeOneTreatment && ConfigStore.isPurposeEnabled(1)) {
            consentData.purposesAllowed.add(1)
        }
        // The screen mode is read before finish(), because onDestroy later nulls navController,
        // which would turn the value into 2.
        val screen = getScreenMode()
        // The scope is created here and not tied to the activity, so finish() does not cancel the
        // save.
        CoroutineScope(Dispatchers.Main).launch {
            saveConsentCoroutine(consentData, screen, this@ParentHomeScreen)
        }
        finish()
    }

    /**
     * Same pattern as saveConsentAndFinish: capture the screen mode, start acceptAllCoroutine in a
     * detached Main scope, then finish without waiting for it.
     */
    private fun acceptAllAndFinish() {
        val screen = getScreenMode()
        CoroutineScope(Dispatchers.Main).launch {
            acceptAllCoroutine(screen)
        }
        finish()
    }

    /**
     * Same pattern with denyAllCoroutine: the screen mode is captured before finish() so onDestroy
     * cannot change it.
     */
    private fun denyAllAndFinish() {
        val screen = getScreenMode()
        CoroutineScope(Dispatchers.Main).launch {
            denyAllCoroutine(screen)
        }
        finish()
    }

    /**
     * Unlike the accept and deny dialogs, this one is shown even when localization is missing,
     * with empty title, body and button texts. Both paths set exitConfirmed before saving.
     */
    private fun showSaveAndExitDialog() {
        val saveAndExitDialogEnabled =
            ConfigStore.configuration?.uiConfig?.globalUiConfig?.saveAndExitDialogEnabled ?: false
        if (!saveAndExitDialogEnabled) {
            exitConfirmed = true
            saveConsentAndFinish()
        } else {
            val title =
                ConfigStore.localization?.exitButtonBoxTitle ?: ""
            val bodyText =
                ConfigStore.localization?.exitButtonBoxDescription ?: ""
            val confirmBtnText = ConfigStore.localization?.ok ?: ""
            val cancelBtnText =
                ConfigStore.localization?.cancel ?: ""

            val buttonTextColor =
                if (darkModeEnabled) ConfigStore.configuration?.uiConfig?.darkMode?.accentFontColor
                else ConfigStore.configuration?.uiConfig?.normalMode?.accentFontColor

            val backgroundColor =
                if (darkModeEnabled) ConfigStore.configuration?.uiConfig?.darkMode?.headerColor
                else ConfigStore.configuration?.uiConfig?.normalMode?.headerColor

            val androidRegularFont =
                ConfigStore.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName
                    ?: ""

            ConsentDialog(
                this,
                title,
                bodyText,
                confirmBtnText,
                cancelBtnText,
                buttonTextColor,
                backgroundColor,
                androidRegularFont,
                object : ConsentDialog.ConsentDialogListener {
                    override fun onConfirmed() {
                        // On confirmation the activity is reported invisible before the save
                        // starts, ahead of the onStop that reports the same.
                        ActivityStateTracker.ActivityStateTrackerInstance.setActivityVisible(
                            false
                        )
                        exitConfirmed = true
                        saveConsentAndFinish()
                    }
                }
            ).show()
        }
    }

    /**
     * Texts are passed as read, possibly null, and no listener is given. The back press that
     * opened the dialog does not leave the screen.
     */
    private fun showBackDialog() {
        val title = ConfigStore.localization?.backButtonDialogTitle
        val bodyText = ConfigStore.localization?.backButtonDialogBody
        val confirmBtnText = ConfigStore.localization?.backButtonDialogButton

        val buttonTextColor =
            if (darkModeEnabled) ConfigStore.configuration?.uiConfig?.darkMode?.accentFontColor
            else ConfigStore.configuration?.uiConfig?.normalMode?.accentFontColor

        val backgroundColor =
            if (darkModeEnabled) ConfigStore.configuration?.uiConfig?.darkMode?.headerColor
            else ConfigStore.configuration?.uiConfig?.normalMode?.headerColor

        val androidRegularFont =
            ConfigStore.configuration?.uiConfig?.globalUiConfig?.androidCustomFont?.androidRegularFontName
                ?: ""

        BackDialog(
            this,
            title,
            bodyText,
            confirmBtnText,
            buttonTextColor,
            backgroundColor,
            androidRegularFont,
            null
        ).show()
    }

    /**
     * Public so that code outside this class can stop back from leaving manage preferences;
     * onBackPressed reads the value.
     */
    fun setCanExitFromPreferencesFlag(value: Boolean) {
        canExitFromPreferences = value
    }

    fun getCanExitFromPreferencesFlag(): Boolean {
        return canExitFromPreferences
    }

    /**
     * Returns the parsed navigation link colour, or null when it is missing, blank or malformed
     * (for example "#12"), so callers skip tinting instead of catching.
     */
    private fun navigationLinkColorOrNull(): Int? {
        val color = ConfigStore.uiConfig?.navigationLinkFontColor
        if (color.isNullOrBlank()) return null
        return try {
            Color.parseColor(color)
        } catch (iae: IllegalArgumentException) {
            null
        }
    }

    private fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {
        // Nothing is updated until localization is loaded; while it is null, the bar keeps
        // whatever the previous destination set.
        val strings = ConfigStore.localization ?: return
        val destinationId = destination.id
        // A missing configuration makes both close flags false, which hides the close button. The
        // notice uses its own flag and other destinations use the manager flag, except the vendor
        // and purpose detail screens, which always hide the button.
        val canCloseOnNotice = ConfigStore.configuration?.uiConfig?.globalUiConfig?.closeDialogEnabledOnNotice == true
        val canCloseOnManager = ConfigStore.configuration?.uiConfig?.globalUiConfig?.closeDialogEnabledOnManager == true

        when (destinationId) {
            R.id.noticeScreen -> {
                // On the notice, the first link is hidden and the second becomes manage vendors.
                // The buttons follow rejectAllVisible: the full layout puts deny in slot one and
                // manage settings in slot three, while the half layout puts manage settings in
                // slot one.
                applyRejectAllLayout(rejectAllVisible)
                binding.pmHsHeaderLayout.closeButton.visibility =
                    if (canCloseOnNotice) VISIBLE else INVISIBLE

                binding.clHomeScreenNavigation.pmHsFirstNavLink.visibility = INVISIBLE

                val manageVendorsBtn = binding.clHomeScreenNavigation.pmHsSecondNavLink
                ViewStyleUtils.setText(manageVendorsBtn, strings.manageVendors)
                manageVendorsBtn.contentDescription = strings.accessibilityVendors ?: ""
                ViewStyleUtils.setDrawableRes(manageVendorsBtn, R.drawable.ic_34, 0)
                manageVendorsBtn.setOnClickListener { navigateToManagePreferencesPage() }
                // The tint uses navigationLinkFontColor and is applied only when that colour
                // parses.
                val linkColor = navigationLinkColorOrNull()
                if (linkColor != null) {
                    // Tints the link's left compound drawable, set just above by setDrawableRes,
                    // so the icon matches the link text colour.
                    val drawable = DrawableCompat.wrap(manageVendorsBtn.compoundDrawables[0])
                    DrawableCompat.setTint(
                        drawable,
                        linkColor
                    )
                }

                if (rejectAllVisible) {
                    val denyAllBtn = binding.clHomeScreenNavigation.pmFirstTv
                    denyAllBtn.text = strings.denyAll
                    denyAllBtn.contentDescription = strings.accessibilityReject ?: ""
                    denyAllBtn.setOnClickListener {
                        showDenyAllDialog()
                    }
                    styleDenyButton(denyAllBtn)

                    val manageSettingsBtn = binding.clHomeScreenNavigation.pmThirdTv
                    manageSettingsBtn.text = strings.manageSettings
                    manageSettingsBtn.contentDescription = strings.accessibilityCustomize ?: ""
                    manageSettingsBtn.setOnClickListener { navigateToManagePreferences() }
                    styleManageSettingsButton(manageSettingsBtn)
                } else {
                    val manageSettingsBtn = binding.clHomeScreenNavigation.pmFirstTv
                    manageSettingsBtn.text = strings.manageSettings
                    manageSettingsBtn.contentDescription = strings.accessibilityCustomize ?: ""
                    manageSettingsBtn.setOnClickListener { navigateToManagePreferences() }
                    styleManageSettingsButton(manageSettingsBtn)
                }
            }

            R.id.managePreferencesScreen ,
            R.id.vendorsDetailsScreen,
            R.id.purposeDetailsScreen -> {
                // The manage-preferences, vendor-details and purpose-details screens share this
                // branch, keyed on denyAllVisible rather than rejectAllVisible. Here the second
                // link opens privacy information.
                applyRejectAllLayout(denyAllVisible)
                val privacyInformationBtn = binding.clHomeScreenNavigation.pmHsSecondNavLink
                ViewStyleUtils.setText(privacyInformationBtn, strings.privacyInformation)
                privacyInformationBtn.contentDescription =
                    strings.accessibilityInformationModule ?: ""
                ViewStyleUtils.setDrawableRes(privacyInformationBtn, R.drawable.ic_33, 0)
                privacyInformationBtn.setOnClickListener {
                    navigateToPrivacyInformation()
                }
                val linkColor = navigationLinkColorOrNull()
                if (linkColor != null) {
                    val drawable =
                        DrawableCompat.wrap(binding.clHomeScreenNavigation.pmHsSecondNavLink.compoundDrawables[0])
                    DrawableCompat.setTint(
                        drawable,
                        linkColor
                    )
                }

                if (denyAllVisible) {
                    val denyAllBtn = binding.clHomeScreenNavigation.pmFirstTv
                    denyAllBtn.text = strings.denyAll
                    denyAllBtn.contentDescription = strings.accessibilityReject ?: ""
                    denyAllBtn.setOnClickListener {
                        showDenyAllDialog()
                    }
                    styleDenyButton(denyAllBtn)

                    // With denyAllVisible, slot three becomes save-and-exit; otherwise
                    // save-and-exit moves to slot one in the half layout.
                    val saveAndExitBtn = binding.clHomeScreenNavigation.pmThirdTv
                    saveAndExitBtn.text = strings.saveAndExit
                    saveAndExitBtn.contentDescription = strings.accessibilitySave ?: ""
                    saveAndExitBtn.setOnClickListener { showSaveAndExitDialog() }
                    styleSaveAndExitButton(saveAndExitBtn)
                } else {
                    val saveAndExitBtn = binding.clHomeScreenNavigation.pmFirstTv
                    saveAndExitBtn.text = strings.saveAndExit
                    saveAndExitBtn.contentDescription = strings.accessibilitySave ?: ""
                    saveAndExitBtn.setOnClickListener { showSaveAndExitDialog() }
                    styleSaveAndExitButton(saveAndExitBtn)
                }

                // Only manage preferences gets the close button per canCloseOnManager and the
                // back-to-notice link. The link's click goes through onBackPressed, so
                // canExitFromPreferences can turn it into the back dialog.
                if (destination.id == R.id.managePreferencesScreen) {
                    binding.pmHsHeaderLayout.closeButton.visibility =
                        if (canCloseOnManager) VISIBLE else INVISIBLE

                    val backToNoticeBtn = binding.clHomeScreenNavigation.pmHsFirstNavLink
                    backToNoticeBtn.visibility = if (backToNoticeVisible) VISIBLE else INVISIBLE
                    ViewStyleUtils.setText(backToNoticeBtn, strings.backToNotice)
                    backToNoticeBtn.contentDescription = strings.accessibilityBack ?: ""
                    ViewStyleUtils.setDrawableRes(
                        backToNoticeBtn,
                        R.drawable.lr_privacy_manager_ic_arrow_left,
                        0
                    )
                    backToNoticeBtn.setOnClickListener {
                        onBackPressed()
                    }
                    // Reuses linkColor from above to tint the back arrow on the first link.
                    if (linkColor != null) {
                        val drawable =
                            DrawableCompat.wrap(binding.clHomeScreenNavigation.pmHsFirstNavLink.compoundDrawables[0])
                        DrawableCompat.setTint(
                            drawable,
                            linkColor
                        )
                    }
                } else {
                    // The vendor and purpose detail screens hide both the back link and the close
                    // button.
                    binding.clHomeScreenNavigation.pmHsFirstNavLink.visibility = INVISIBLE
                    binding.pmHsHeaderLayout.closeButton.visibility =
                        INVISIBLE
                }
            }

            // Privacy information turns the second link into manage settings and sets the same
            // deny and save-and-exit buttons as the preference screens.
            R.id.privacyInformationScreen -> {
                binding.pmHsHeaderLayout.closeButton.visibility =
                    if (canCloseOnManager) VISIBLE else INVISIBLE

                binding.clHomeScreenNavigation.pmHsFirstNavLink.visibility = INVISIBLE

                val managePreferencesBtn = binding.clHomeScreenNavigation.pmHsSecondNavLink
                ViewStyleUtils.setText(managePreferencesBtn, strings.manageSettings)
                managePreferencesBtn.contentDescription = strings.accessibilityCustomize ?: ""
                ViewStyleUtils.setDrawableRes(managePreferencesBtn, R.drawable.ic_35, 0)
                managePreferencesBtn.setOnClickListener {
                    navigateToManagePreferences()
                }
                val linkColor = navigationLinkColorOrNull()
                if (linkColor != null) {
                    val drawable = DrawableCompat.wrap(managePreferencesBtn.compoundDrawables[0])
                    DrawableCompat.setTint(
                        drawable,
                        linkColor
                    )
                }

                if (denyAllVisible) {
                    val denyAllBtn = binding.clHomeScreenNavigation.pmFirstTv
                    denyAllBtn.text = strings.denyAll
                    denyAllBtn.contentDescription = strings.accessibilityReject ?: ""
                    denyAllBtn.setOnClickListener {
                        showDenyAllDialog()
                    }
                    styleDenyButton(denyAllBtn)

                    val saveAndExitBtn = binding.clHomeScreenNavigation.pmThirdTv
                    saveAndExitBtn.text = strings.saveAndExit
                    saveAndExitBtn.contentDescription = strings.accessibilitySave ?: ""
                    saveAndExitBtn.setOnClickListener {
                        showSaveAndExitDialog()
                    }
                    styleSaveAndExitButton(saveAndExitBtn)
                } else {
                    val saveAndExitBtn = binding.clHomeScreenNavigation.pmFirstTv
                    saveAndExitBtn.text = strings.saveAndExit
                    saveAndExitBtn.contentDescription = strings.accessibilitySave ?: ""
                    saveAndExitBtn.setOnClickListener {
                        showSaveAndExitDialog()
                    }
                    styleSaveAndExitButton(saveAndExitBtn)
                }
            }

            else -> {
                // Any other destination only updates the close button; the links and buttons keep
                // what the previous destination set.
                binding.pmHsHeaderLayout.closeButton.visibility =
                    if (canCloseOnManager) VISIBLE else INVISIBLE
            }
        }
    }
    //endregion

    override fun invoke(success: Boolean, error: Error?) {}

}
