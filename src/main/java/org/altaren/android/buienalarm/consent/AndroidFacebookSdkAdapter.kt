package org.altaren.android.buienalarm.consent

import com.facebook.FacebookSdk
import unnamed.AppContext
import unnamed.FacebookSdkAdapter

/**
 * Bridges consent handling to the Facebook SDK.
 */
class AndroidFacebookSdkAdapter : FacebookSdkAdapter {
    override fun ensureInitialized() {
        initializeSdk()
        FacebookSdk.setAutoInitEnabled(true)
        FacebookSdk.fullyInitialize()
    }

    /**
     * Both SDK switches follow the same flag.
     */
    override fun setTrackingEnabled(enabled: Boolean) {
        initializeSdk()
        FacebookSdk.setAutoLogAppEventsEnabled(enabled)
        FacebookSdk.setAdvertiserIDCollectionEnabled(enabled)
    }

    /**
     * The SDK's basic set-up, which its FacebookInitProvider does at start; its switches need it.
     * The full initialization (auto-init) is left to [ensureInitialized].
     */
    @Suppress("DEPRECATION")
    private fun initializeSdk() {
        if (!FacebookSdk.isInitialized()) FacebookSdk.sdkInitialize(AppContext.getContext())
    }
}
