package org.altaren.android.buienalarm.consent

import com.facebook.FacebookSdk
import unnamed.FacebookSdkAdapter

/**
 * Bridges consent handling to the Facebook SDK.
 */
class AndroidFacebookSdkAdapter : FacebookSdkAdapter {
    override fun ensureInitialized() {
        FacebookSdk.setAutoInitEnabled(true)
        FacebookSdk.fullyInitialize()
    }

    /**
     * Both SDK switches follow the same flag.
     */
    override fun setTrackingEnabled(enabled: Boolean) {
        FacebookSdk.setAutoLogAppEventsEnabled(enabled)
        FacebookSdk.setAdvertiserIDCollectionEnabled(enabled)
    }
}
