/*
 * Turns a push token into the RegisterDevice payload for the alert server, reading the variant,
 * device model, OS release, language and subscription state at call time.
 */
package org.altaren.android.buienalarm.notifications

import android.os.Build
import com.dalvatia.buienalarm.shared.SharedConfiguration
import com.dalvatia.buienalarm.shared.iap.IAPStatus
import com.dalvatia.buienalarm.shared.notifications.RegisterDevice
import com.dalvatia.buienalarm.shared.settings.UserSettingsDataSource
import java.util.Locale

class RegisterDeviceGenerator(
        private val configuration: SharedConfiguration,
        private val status: IAPStatus,
        private val userSettings: UserSettingsDataSource
) {
    fun generate(token: String) = RegisterDevice(
            deviceToken = token,
            bundleId = configuration.appVariant().name.lowercase(Locale.ROOT),
            appVersion = "4.31.0",
            deviceModel = Build.MODEL ?: "",
            iosVersion = Build.VERSION.RELEASE ?: "",
            platform = "Android",
            language = userSettings.getLanguage(),
            subscribed = status.subscriptionState().value,
    )
}
