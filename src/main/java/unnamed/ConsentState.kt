/*
 * Tracks the app's consent state over the consent SDK. The SDK's listener callbacks feed a
 * nullable state flow for the form and an event flow for purchase requests. Startup runs at most
 * once per instance: at construction when an application context exists, otherwise on the first
 * applyConsent or updateConsent. UI actions are queued with onReady, so they run only once the SDK
 * is ready, and getInstance keeps one instance per application object.
 */
package unnamed

import android.app.Activity
import android.app.Application
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.filterNotNull

/**
 * The app's consent state, one per process (see [getInstance]), over the consent SDK. It starts
 * the SDK, tells whether the consent form has to be shown ([visibilityFlow]), shows it on an
 * activity ([applyConsent]), shows the preferences to change the choice ([updateConsent]) and
 * reports what the choice asks for ([purchaseFlow]): refusing consent asks for the paywall, which
 * offers the ad-free subscription instead.
 */
class ConsentState private constructor(
    private val sdk: ConsentSdk,
    private val config: ConsentConfig,
) {
    /** Null until the SDK is ready and the form's state is known. */
    private val formState = MutableStateFlow<ConsentFormState?>(null)

    /** Emits the form's state once it is known, and each change after that. */
    val visibilityFlow: Flow<ConsentFormState> = formState.filterNotNull()

    /**
     * The extra buffer lets tryEmit from the SDK callback succeed without suspending. With no
     * collector the event is dropped, and once eight events are pending a further one is dropped
     * and tryEmit returns false.
     */
    private val purchaseEvents = MutableSharedFlow<PurchaseState>(extraBufferCapacity = 8)

    /** Events, not state: a collector sees only what happens while it collects. */
    val purchaseFlow: Flow<PurchaseState> = purchaseEvents.asSharedFlow()

    /**
     * The subscription product bought through the consent flow; null (the free app) until one is.
     * Purchases are made and known by the billing module, so this stays null here.
     */
    var product: String? = null
        private set

    /**
     * Guards start, so the listener is added and the SDK initialized only once per instance.
     */
    private var started = false

    private val callback = object : ConsentCallback {
        override val name: String = "ConsentState"

        override fun showNotice() {
            formState.value = ConsentFormState.Visible
        }

        override fun hideNotice() {
            // Closed marks a notice that was shown and then dismissed, while Hidden (set on ready)
            // means none was needed.
            formState.value = ConsentFormState.Closed
        }

        override fun noticeClickDisagree() {
            // Refusing consent while not subscribed asks for the paywall.
            if (product == null) purchaseEvents.tryEmit(PurchaseState.PaywallRequired)
        }

        override fun error(message: String) {
            ConsentLogger.i { "ConsentState error $message" }
        }
    }

    init {
        // The fields that start uses are declared above this block because initializers run in
        // declaration order. With no context yet, start waits for an activity's application.
        start(AppContext.getContextOrNull())
    }

    /** Shows the consent form on [activity] if the user's choice is still to be collected. */
    fun applyConsent(activity: Activity) {
        start(activity.application)
        sdk.onReady { sdk.setupUi(activity) }
    }

    /** Shows the consent preferences on [activity], to change the choice. */
    fun updateConsent(activity: Activity) {
        start(activity.application)
        sdk.onReady { sdk.showPreferences(activity) }
    }

    /**
     * The tracking consent: whether the Facebook vendor is allowed, and whether all the purposes
     * its tracking needs are allowed. Both false until the SDK is ready and the user has chosen.
     */
    fun getTrackingConsent(): Pair<Boolean, Boolean> =
        Pair(
            ConsentConfig.FACEBOOK_VENDOR in sdk.getEnabledVendors(),
            sdk.getEnabledPurposes().containsAll(ConsentConfig.FACEBOOK_PURPOSES),
        )

    /** Starts the SDK once an application is at hand; later calls do nothing. */
    private fun start(application: Application?) {
        if (started || application == null) return
        if (!SdkSetup.isInitialized()) {
            SdkSetup.setContext(application)
            SdkSetup.setApplication(application)
        }
        started = true
        sdk.setLogLevel(config.debug)
        // The listener and the error handler are registered before initialize, so they are in
        // place for whatever the SDK reports during it.
        sdk.addListener(callback)
        sdk.onError { message -> ConsentLogger.i { "ConsentState could not start: $message" } }
        sdk.initialize(config)
        sdk.onReady {
            formState.value =
                if (sdk.shouldCollectUserStatus()) ConsentFormState.Visible else ConsentFormState.Hidden
        }
    }

    /** The application this state was made for. */
    private val application: Application? = AppContext.getContextOrNull()

    companion object {
        @Volatile
        private var shared: ConsentState? = null

        /** One per process: a new application (a new process) gets a new state. */
        @JvmStatic
        @Synchronized
        fun getInstance(): ConsentState {
            val current = shared
            val application = AppContext.getContextOrNull()
            // The instance is reused when no application is known yet or when it was built for
            // this same application object, compared by identity. Otherwise a new instance
            // replaces it.
            if (current != null && (application == null || current.application === application)) return current
            return ConsentState(ConsentSdkProvider.get(), ConsentConfig()).also { shared = it }
        }
    }
}
