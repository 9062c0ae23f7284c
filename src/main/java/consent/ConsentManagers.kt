/*
 * Adapts the consent SDK to the library's ConsentManager. start registers a callback and
 * initializes the SDK once. The callback records a shown notice, passes consent changes on to
 * listeners, and runs the held onComplete when the notice or the preferences close. Levels are
 * read from the TCF purpose consents in the default shared preferences.
 */
package consent

import android.app.Activity
import android.content.Context
import dalvatia.network.consent.ConsentData
import dalvatia.network.consent.ConsentListener
import dalvatia.network.consent.ConsentManager
import unnamed.AppContext
import unnamed.ConsentCallback
import unnamed.ConsentConfig
import unnamed.ConsentSdk
import unnamed.ConsentSdkProvider
import unnamed.SdkSetup
import unnamed.SharedPreferencesStore
import unnamed.TcfPurposeConsents

/** A consent manager over the process's consent SDK, with the app's consent configuration. */
fun createConsentManager(): ConsentManager =
    SdkConsentManager(ConsentSdkProvider.get(), ConsentConfig())

/**
 * Starts the consent SDK, shows its notice when the user's choice is still to be collected and
 * its preferences on request, and tells listeners each time consent changes. The consent level
 * comes from the IAB TCF purpose consents the SDK stores.
 */
internal class SdkConsentManager(
    private val sdk: ConsentSdk,
    private val config: ConsentConfig,
) : ConsentManager {

    // Keeps the order in which listeners were added, and ignores a listener added twice.
    private val listeners = LinkedHashSet<ConsentListener>()

    /** True once the notice was shown in this process: no app-open ad right after it. */
    private var noticeShown = false

    // Set on the first start; later initialize calls skip SDK setup, so only the first call's
    // onError receives SDK errors.
    private var started = false
    // Callers' onComplete, held until the SDK hides the notice or the preferences; each one runs
    // once and is then cleared.
    private var pendingNotice: (() -> Unit)? = null
    private var pendingPreferences: (() -> Unit)? = null

    private val callback = object : ConsentCallback {
        override val name: String = "SdkConsentManager"

        override fun showNotice() {
            noticeShown = true
        }

        override fun consentChanged() {
            notifyListeners()
        }

        override fun hideNotice() {
            // Runs the waiting initialize call's onComplete once the notice closes.
            pendingNotice?.invoke()
            pendingNotice = null
        }

        override fun hidePreferences() {
            pendingPreferences?.invoke()
            pendingPreferences = null
        }
    }

    /**
     * Completes once the SDK is ready and, when the notice has to be shown, once the user has
     * answered it. Listeners hear the stored choice as soon as the SDK is ready.
     */
    override fun initialize(activity: Activity, onError: (Exception) -> Unit, onComplete: () -> Unit) {
        // start comes first, so the callback is registered before the SDK can report readiness or
        // changes.
        start(activity, onError)
        sdk.onReady {
            notifyListeners()
            if (sdk.shouldCollectUserStatus()) {
                // Held rather than run, so initialize completes only when the notice closes.
                pendingNotice = onComplete
                sdk.setupUi(activity)
            } else {
                onComplete()
            }
        }
    }

    override fun addConsentListener(listener: ConsentListener) {
        listeners.add(listener)
    }

    override fun removeConsentListener(listener: ConsentListener) {
        listeners.remove(listener)
    }

    /** Fails with an IllegalStateException when the manager was not initialized yet. */
    override fun showPrivacyOptionsForm(activity: Activity, onError: (Exception) -> Unit, onComplete: () -> Unit) {
        if (!started || !sdk.isReady()) {
            onError(IllegalStateException("Consent is not initialized"))
            return
        }
        // Set before showing, so a hidePreferences that follows finds it; a second call before
        // then replaces the first caller's onComplete.
        pendingPreferences = onComplete
        try {
            sdk.showPreferences(activity)
        } catch (e: IllegalStateException) {
            // Cleared on failure, so a later hide does not run the failed call's onComplete.
            pendingPreferences = null
            onError(e)
        }
    }

    override fun getConsentData(): ConsentData {
        val level = consentLevel()
        // The level is read once here, and the returned data keeps that snapshot.
        return ConsentData { level }
    }

    private fun start(activity: Activity, onError: (Exception) -> Unit) {
        if (started) return
        started = true
        // The SDK's context and application are set once per process, even across manager
        // instances.
        if (!SdkSetup.isInitialized()) {
            SdkSetup.setContext(activity.application)
            SdkSetup.setApplication(activity.application)
        }
        sdk.setLogLevel(config.debug)
        sdk.addListener(callback)
        sdk.onError { message -> onError(IllegalStateException(message)) }
        sdk.initialize(config)
    }

    private fun notifyListeners() {
        val data = getConsentData()
        // Iterates over a copy, so a listener may remove itself during the call; the first
        // argument is true unless a notice was shown in this process.
        listeners.toList().forEach { it.onConsentUpdated(!noticeShown, data) }
    }

    /** UNKNOWN until the SDK is ready and the user's choice is known. */
    private fun consentLevel(): ConsentLevel {
        if (!started || !sdk.isReady() || sdk.shouldCollectUserStatus()) return ConsentLevel.UNKNOWN
        val application = AppContext.getContextOrNull() ?: return ConsentLevel.UNKNOWN
        // packageName + "_preferences" is the default shared preferences file, which is where the
        // TCF standard has the consent stored.
        val preferences = application.getSharedPreferences(
            application.packageName + "_preferences",
            Context.MODE_PRIVATE,
        )
        return TcfPurposeConsents(SharedPreferencesStore(preferences), sdk).consentLevel
    }
}
