package org.altaren.android.buienalarm.consent

import com.facebook.x
import unnamed.FacebookSdkAdapter

/**
 * Bridges consent handling to the Facebook SDK.
 */
class AndroidFacebookSdkAdapter : FacebookSdkAdapter {
    override fun ensureInitialized() {
        x.K(true)
        x.j()
    }

    /**
     * Both SDK switches follow the same flag.
     */
    override fun setTrackingEnabled(enabled: Boolean) {
        x.L(enabled)
        x.J(enabled)
    }
}
