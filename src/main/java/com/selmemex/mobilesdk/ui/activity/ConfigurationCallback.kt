/*
 * Applies a loaded configuration to the shared ConfigStore and the home screen. It shares two
 * BooleanRef flags with VendorListCallback, so whichever of the two loads finishes second triggers
 * the screen refresh.
 */
package com.selmemex.mobilesdk.ui.activity

import com.selmemex.mobilesdk.ConfigStore
import com.selmemex.mobilesdk.Error
import com.selmemex.mobilesdk.LRPrivacyManager
import com.selmemex.mobilesdk.category.CategoryFactory
import com.selmemex.mobilesdk.lrcallbacks.LRConfigurationCallback
import com.selmemex.mobilesdk.model.configuration.Configuration
import com.selmemex.mobilesdk.util.logError
import kotlin.jvm.internal.Ref

class ConfigurationCallback(
    private val configLoaded: Ref.BooleanRef,
    private val screen: ParentHomeScreen,
    private val vendorListLoaded: Ref.BooleanRef
) : LRConfigurationCallback {
    override fun invoke(configuration: Configuration?, error: Error?) {
        if (configuration != null) {
            configLoaded.element = true
            // All four store writes come before refreshConfig below, so it runs with the new
            // publisher settings, configuration, UI config and categories in place.
            ConfigStore.setPublisherTcConfiguration(LRPrivacyManager.getPublisherTcConfiguration())
            ConfigStore.setConfiguration(configuration)
            ConfigStore.setUiConfig(screen.buildUiConfigFor(screen.darkModeEnabled, configuration.uiConfig))
            ConfigStore.setCategories(CategoryFactory.create(ConfigStore.getTcData(), configuration))
            ConfigStore.refreshConfig()
            // Each visibility flag defaults to true when uiConfig, globalUiConfig or the flag
            // itself is null.
            screen.setRejectAllVisible(configuration.uiConfig?.globalUiConfig?.rejectAllFirstLayerVisibility ?: true)
            screen.setDenyAllVisible(configuration.uiConfig?.globalUiConfig?.rejectAllSecondLayerVisibility ?: true)
            screen.setBackToNoticeVisible(configuration.uiConfig?.globalUiConfig?.backToNoticeVisibility ?: true)
            // Only an explicit false blocks exit from preferences; null or true leaves the current
            // setting untouched.
            if (configuration.displayNotice == false) {
                screen.setCanExitFromPreferences(false)
            }
            if (vendorListLoaded.element) {
                screen.refreshScreen()
            }
        } else {
            // The flag stays false here, so a later vendor list load will not refresh the screen.
            logError(this, "Get configuration error: ${error}")
        }
    }
}
