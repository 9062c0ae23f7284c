/*
 * Turns the settings screen's clicks into analytics actions. For two of them it also runs work on
 * viewModelScope, whose outcome reaches the screen through buffered channels exposed as flows. The
 * screen calls onScreenShown and onScreenDisappear around its visible time; these register and
 * unregister the two preference listeners, guarded by one flag so each is registered at most once.
 * onCleared unregisters as well, so a view model cleared while still listening leaves no listener
 * behind.
 */
package org.altaren.android.buienalarm.screens.settings

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalvatia.buienalarm.shared.analytics.AnalyticsManager
import com.dalvatia.buienalarm.shared.notifications.SendTestNotificationUseCase

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

import org.altaren.android.buienalarm.analytics.UserPreferenceUserPropertySetter

import unnamed.Logger
import unnamed.ScreenName
import unnamed.composeAnalyticsAction
import unnamed.logScreenView

/**
 * Behind the settings screen (SettingsFragment): builds the feedback email, asks for a test
 * notification, and while the screen is shown follows setting changes for analytics and the app
 * locale.
 */
class SettingsViewModel(
    private val analyticsManager: AnalyticsManager,
    private val buildFeedbackEmail: BuildFeedbackEmailUseCase,
    private val sendTestNotification: SendTestNotificationUseCase,
    private val settingsChangeAnalyticsLogger: SettingsChangeAnalyticsLogger,
    private val appLocaleUpdater: AppLocaleUpdater,
    private val userPropertySetter: UserPreferenceUserPropertySetter,
) : ViewModel() {

    /**
     * Only failures reach the screen; a sent notification produces no event.
     */
    enum class TestNotificationError { PermissionMissing, RequestFailed }

    /**
     * One-shot events: a channel keeps an event until the screen collects it, so an email built
     * while the screen was briefly stopped still opens once it is started again.
     */
    private val emailDataChannel = Channel<FeedbackEmailData>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each event to just one collector, so two collectors would split the
     * events between them.
     */
    val emailDataEvent: Flow<FeedbackEmailData> = emailDataChannel.receiveAsFlow()

    private val testNotificationErrorChannel = Channel<TestNotificationError>(Channel.BUFFERED)
    val testNotificationErrorEvent: Flow<TestNotificationError> =
        testNotificationErrorChannel.receiveAsFlow()

    /**
     * Registered only while the screen is shown, so changes made here are logged and applied
     * once each; the user properties are brought up to date first.
     */
    private var listening = false

    /**
     * Logs a view and refreshes the user properties on every showing, but registers the listeners
     * only when not already listening; two calls with no onScreenDisappear between them register
     * once.
     */
    fun onScreenShown() {
        analyticsManager.logScreenView(ScreenName.Settings)
        userPropertySetter()
        if (!listening) {
            settingsChangeAnalyticsLogger.registerSharedPreferencesChangeListener()
            appLocaleUpdater.registerSharedPreferencesChangeListener()
            listening = true
        }
    }

    fun onScreenDisappear() {
        stopListening()
    }

    override fun onCleared() {
        // Also unregisters here, for a screen that never called onScreenDisappear.
        stopListening()
    }

    /**
     * Does nothing when not listening, so onScreenDisappear followed by onCleared unregisters only
     * once.
     */
    private fun stopListening() {
        if (listening) {
            settingsChangeAnalyticsLogger.unregisterPreferenceChangeListener()
            appLocaleUpdater.unregisterPreferenceChangeListener()
            listening = false
        }
    }

    /**
     * A failure to gather the device details (e.g. no messaging token) is logged and no email is
     * opened.
     */
    fun onEmailPreferenceClicked() {
        logSettingsAction("send_feedback")
        viewModelScope.launch {
            try {
                emailDataChannel.send(buildFeedbackEmail())
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                Logger.error(e, "Could not build the feedback email")
            }
        }
    }

    fun onFaqPreferenceClicked() = logSettingsAction("open_faq")

    fun onPrivacyPolicyPreferenceClicked() = logSettingsAction("open_privacy_policy")

    fun onLanguagePreferenceClicked() = logSettingsAction("open_language")

    /**
     * A sent request shows nothing here: the test notification itself is the answer.
     */
    fun onTestNotificationClicked() {
        logSettingsAction("test_notification")
        viewModelScope.launch {
            // The when is an expression, so it must cover every result of the use case, and a new
            // result kind has to be mapped here.
            val error = when (sendTestNotification()) {
                SendTestNotificationUseCase.Result.Sent -> null
                SendTestNotificationUseCase.Result.PermissionMissing -> TestNotificationError.PermissionMissing
                SendTestNotificationUseCase.Result.RequestFailed -> TestNotificationError.RequestFailed
            }
            error?.let { testNotificationErrorChannel.send(it) }
        }
    }

    private fun logSettingsAction(buttonName: String) {
        // Every action is logged under the same event name and screen; the button name tells them
        // apart.
        analyticsManager.composeAnalyticsAction(
            buttonName,
            "settings_action",
            screenName = ScreenName.Settings.trackingName
        )
    }
}
