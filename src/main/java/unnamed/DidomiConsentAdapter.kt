/*
 * Adapts the Didomi consent SDK to the ConsentSdk interface. initialize turns a ConsentConfig into
 * Didomi parameters, the UI methods pass an AppCompatActivity to the SDK, and the status methods
 * read the SDK's user status. Each ConsentCallback is wrapped in a DidomiListenerAdapter that logs
 * and forwards Didomi events. The listeners map keeps one wrapper per callback name, so the SDK
 * registration can later be found and removed. Reads of purposes and vendors return empty sets
 * until the SDK is ready, and setUserStatus waits for readiness before writing.
 */
package unnamed

import android.app.Activity
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import io.didomi.sdk.Didomi
import io.didomi.sdk.DidomiInitializeParameters
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.ErrorEvent
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.events.HideNoticeEvent
import io.didomi.sdk.events.HidePreferencesEvent
import io.didomi.sdk.events.NoticeClickAgreeEvent
import io.didomi.sdk.events.NoticeClickDisagreeEvent
import io.didomi.sdk.events.ShowNoticeEvent
import io.didomi.sdk.events.ShowPreferencesEvent
import io.didomi.sdk.models.CurrentUserStatus

internal class DidomiConsentAdapter : ConsentSdk {
    /**
     * Calls Didomi.getInstance() on every access instead of caching the instance in a field.
     */
    val sdk: Didomi get() = Didomi.getInstance()

    /**
     * Maps a callback name to the wrapper registered with the SDK, because removeEventListener
     * needs that same wrapper object.
     */
    private val listeners = mutableMapOf<String, DidomiListenerAdapter>()

    override fun setLogLevel(isDebug: Boolean) {
        sdk.setLogLevel(if (isDebug) Log.DEBUG else Log.INFO)
    }

    override fun initialize(config: ConsentConfig) {
        val params = ConsentParamsFactory.from(config)

        sdk.initialize(
            AppContext.getContext(),
            DidomiInitializeParameters(
                params.toApiKey(),
                params.toNoticeId(),
                params.toDisableSdkIf(),
                params.toTokenChunk(),
                params.toOrganizationName(),
                params.toLanguageCode(),
                config.isUnderAge(),
                null,
                false,
                params.toConsentKeyword(),
                params.toDisagreeKeyword(),
                params.toLocalConsentMap(),
            ),
        )
    }

    override fun onReady(callback: () -> Unit) {
        sdk.onReady(ReadyCallback(callback))
    }

    override fun isReady(): Boolean {
        return sdk.isReady()
    }

    override fun onError(callback: (message: String) -> Unit) {
        // The SDK's own error detail is not passed on, so the callback always receives this fixed
        // text.
        sdk.onError {
            callback("Something went wrong with consent")
        }
    }

    override fun setupUi(activity: Activity) {
        // error() throws IllegalStateException for any other Activity type before the SDK is
        // called.
        if (activity !is AppCompatActivity) error("AppCompatActivity should be used")

        sdk.setupUI(activity)
    }

    override fun shouldCollectUserStatus(): Boolean {
        return sdk.shouldUserStatusBeCollected()
    }

    override fun setUserStatus(purposes: Map<String, Boolean>) {
        // Runs only once the SDK is ready, because it reads and writes the user status.
        onReady {
            val consentedPurposes = sdk.getUserStatus().purposes.consent.enabled

            // Only purposes already in the current status are written, and input keys missing
            // there are ignored. For example, with current purposes {a, b}, consented {b} and
            // input {a: false}, the result is a=false, b=true. Vendors are copied unchanged.
            sdk.setCurrentUserStatus(
                CurrentUserStatus(
                    purposes =
                        sdk.getCurrentUserStatus().purposes.mapValues { (key, _) ->
                            CurrentUserStatus.PurposeStatus(
                                key,
                                purposes[key] ?: consentedPurposes.contains(key),
                            )
                        },
                    vendors = sdk.getCurrentUserStatus().vendors,
                ),
            )
        }
    }

    override fun forceShowNotice(activity: Activity) {
        if (activity !is AppCompatActivity) error("AppCompatActivity should be used")

        sdk.forceShowNotice(activity)
    }

    override fun showPreferences(activity: Activity) {
        if (activity !is AppCompatActivity) error("AppCompatActivity should be used")

        sdk.showPreferences(activity)
    }

    override fun addListener(callback: ConsentCallback) {
        val listener = DidomiListenerAdapter(callback)

        // A callback re-added under the same name first has its old wrapper unregistered, so each
        // name has at most one active SDK listener.
        listeners[callback.name]?.let {
            sdk.removeEventListener(it)
        }
        listeners[callback.name] = listener

        sdk.addEventListener(listener)
    }

    override fun removeListener(callback: ConsentCallback) {
        listeners[callback.name]?.let {
            sdk.removeEventListener(it)
        }

        // Removing a name that was never added leaves the map unchanged.
        listeners.remove(callback.name)
    }

    override fun getEnabledPurposes(): Set<String> {
        // Before the SDK is ready this returns an empty set, not cached or partial data.
        if (!isReady()) return emptySet()

        return sdk
            .getUserStatus()
            .purposes.consent.enabled
            .toSet()
    }

    override fun getEnabledVendors(): Set<String> {
        // Reads the global vendor consent list, and returns an empty set while the SDK is not
        // ready.
        if (!isReady()) return emptySet()

        return sdk
            .getUserStatus()
            .vendors.global.enabled
            .toSet()
    }

    /**
     * Each override logs the event with the callback's name and then calls the matching
     * ConsentCallback method. Only error passes event data on.
     */
    class DidomiListenerAdapter(
        private val listener: ConsentCallback,
    ) : EventListener() {
        override fun consentChanged(event: ConsentChangedEvent) {
            ConsentLogger.i { "Didomi ${listener.name} consentChanged" }

            listener.consentChanged()
        }

        override fun error(event: ErrorEvent) {
            ConsentLogger.i { "Didomi ${listener.name} error ${event.errorMessage}" }

            // A null errorMessage falls back to the same generic text that onError uses.
            listener.error(event.errorMessage ?: "Something went wrong with consent")
        }

        override fun hideNotice(event: HideNoticeEvent) {
            ConsentLogger.i { "Didomi ${listener.name} hideNotice" }

            listener.hideNotice()
        }

        override fun hidePreferences(event: HidePreferencesEvent) {
            ConsentLogger.i { "Didomi ${listener.name} hidePreferences" }

            listener.hidePreferences()
        }

        override fun noticeClickAgree(event: NoticeClickAgreeEvent) {
            ConsentLogger.i { "Didomi ${listener.name} noticeClickAgree" }

            listener.noticeClickAgree()
        }

        override fun noticeClickDisagree(event: NoticeClickDisagreeEvent) {
            ConsentLogger.i { "Didomi ${listener.name} noticeClickDisagree" }

            listener.noticeClickDisagree()
        }

        override fun showNotice(event: ShowNoticeEvent) {
            ConsentLogger.i { "Didomi ${listener.name} showNotice" }

            listener.showNotice()
        }

        override fun showPreferences(event: ShowPreferencesEvent) {
            ConsentLogger.i { "Didomi ${listener.name} showPreferences" }

            listener.showPreferences()
        }
    }
}
