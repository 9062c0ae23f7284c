// Stand-in for io.didomi.sdk.Didomi, the entry point of the Didomi consent SDK (not served to this
// build). Only the members the app calls. It shows a plain consent form (an AlertDialog with agree
// and disagree), stores the user's choice on the device, reports it through the registered event
// listeners and, as a TCF consent tool does, writes IABTCF_PurposeConsents to the app's default
// shared preferences. Until the user has chosen, no purpose or vendor reads as enabled.
package io.didomi.sdk

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.ErrorEvent
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.events.HideNoticeEvent
import io.didomi.sdk.events.HidePreferencesEvent
import io.didomi.sdk.events.NoticeClickAgreeEvent
import io.didomi.sdk.events.NoticeClickDisagreeEvent
import io.didomi.sdk.events.ShowNoticeEvent
import io.didomi.sdk.events.ShowPreferencesEvent
import io.didomi.sdk.functionalinterfaces.DidomiCallable
import io.didomi.sdk.models.CurrentUserStatus
import io.didomi.sdk.models.UserStatus

class Didomi private constructor() {

    private var application: Application? = null
    private var parameters: DidomiInitializeParameters? = null
    private var ready = false
    private var logLevel = android.util.Log.INFO

    private val readyCallbacks = mutableListOf<DidomiCallable>()
    private val errorCallbacks = mutableListOf<DidomiCallable>()
    private val listeners = mutableListOf<EventListener>()

    /** The form now on screen, with the activity it belongs to. */
    private var shownDialog: AlertDialog? = null
    private var shownFor: Activity? = null

    fun setLogLevel(level: Int) {
        logLevel = level
    }

    /**
     * Reads the stored choice and becomes ready. A second call is ignored, as in the SDK; only a
     * new application (a new process) starts it again.
     */
    fun initialize(application: Application, parameters: DidomiInitializeParameters) {
        if (this.application === application) return
        shownDialog = null
        shownFor = null
        this.application = application
        this.parameters = parameters
        // Ready at once on the calling thread, so pending onReady callbacks run inside this call;
        // the SDK becomes ready asynchronously, after loading its configuration.
        ready = true
        val callbacks = readyCallbacks.toList()
        readyCallbacks.clear()
        callbacks.forEach { it.call() }
    }

    /** Runs [callback] now when the SDK is ready, otherwise once it becomes ready. */
    fun onReady(callback: DidomiCallable) {
        if (ready) callback.call() else readyCallbacks.add(callback)
    }

    /** Runs [callback] if the SDK fails to initialize; this stand-in does not fail to initialize. */
    fun onError(callback: DidomiCallable) {
        errorCallbacks.add(callback)
    }

    fun isReady(): Boolean = ready

    /** True while consent is asked for (the SDK is not disabled) and the user has not chosen yet. */
    fun shouldUserStatusBeCollected(): Boolean =
        ready && parameters?.disableSdk != true && !prefs().getBoolean(KEY_DECIDED, false)

    /** Shows the consent notice on [activity] when the user's choice still has to be collected. */
    fun setupUI(activity: FragmentActivity?) {
        if (activity == null || !shouldUserStatusBeCollected()) return
        showForm(activity, preferences = false)
    }

    fun forceShowNotice(activity: FragmentActivity?) {
        if (activity == null || !ready) return
        showForm(activity, preferences = false)
    }

    fun showPreferences(activity: FragmentActivity?) {
        if (activity == null || !ready) return
        // The preferences form is the same all-or-nothing agree/disagree dialog as the notice,
        // where the SDK's preferences screen lets the user set purposes and vendors one by one.
        showForm(activity, preferences = true)
    }

    fun addEventListener(listener: EventListener) {
        if (listener !in listeners) listeners.add(listener)
    }

    fun removeEventListener(listener: EventListener) {
        listeners.remove(listener)
    }

    fun getUserStatus(): UserStatus {
        val enabledPurposes = storedSet(KEY_PURPOSES)
        val enabledVendors = storedSet(KEY_VENDORS)
        val decided = application != null && prefs().getBoolean(KEY_DECIDED, false)
        val disabledPurposes = if (decided) knownPurposes() - enabledPurposes else emptySet()
        val disabledVendors = if (decided) knownVendors() - enabledVendors else emptySet()
        val purposeIds = UserStatus.Ids(enabledPurposes, disabledPurposes)
        val vendorIds = UserStatus.Ids(enabledVendors, disabledVendors)
        return UserStatus(
            purposes = UserStatus.Purposes(global = purposeIds, consent = purposeIds),
            vendors = UserStatus.Vendors(global = vendorIds, consent = vendorIds),
        )
    }

    fun getCurrentUserStatus(): CurrentUserStatus {
        val enabledPurposes = storedSet(KEY_PURPOSES)
        val enabledVendors = storedSet(KEY_VENDORS)
        return CurrentUserStatus(
            purposes = (knownPurposes() + enabledPurposes).associateWith {
                CurrentUserStatus.PurposeStatus(it, it in enabledPurposes)
            },
            vendors = (knownVendors() + enabledVendors).associateWith {
                CurrentUserStatus.VendorStatus(it, it in enabledVendors)
            },
        )
    }

    /** Stores [status] as the user's choice and reports the change. */
    fun setCurrentUserStatus(status: CurrentUserStatus): Boolean {
        if (!ready) return false
        store(
            purposes = status.purposes.values.filter { it.enabled }.map { it.id }.toSet(),
            vendors = status.vendors.values.filter { it.enabled }.map { it.id }.toSet(),
        )
        dispatch { it.consentChanged(ConsentChangedEvent()) }
        return true
    }

    private fun showForm(activity: Activity, preferences: Boolean) {
        if (activity.isFinishing || activity.isDestroyed) {
            dispatch { it.error(ErrorEvent("The consent form needs an active activity")) }
            return
        }
        // One form at a time; the same activity asking again keeps the form it already shows.
        val current = shownDialog
        if (current != null && current.isShowing) {
            if (shownFor === activity) return
            current.setOnDismissListener(null)
            current.dismiss()
        }
        val params = parameters
        val dialog = AlertDialog.Builder(activity)
            .setTitle(params?.organizationName ?: "Privacy")
            .setMessage(
                if (preferences) {
                    "Choose whether we and our partners may store and use data on this device " +
                        "for the purposes we need your consent for. You can change this choice " +
                        "at any time in the settings."
                } else {
                    "We and our partners ask your consent to store and use data on this device " +
                        "for ads, measurement and personalisation. You can change this choice " +
                        "at any time in the settings."
                },
            )
            .setCancelable(false)
            .setPositiveButton(params?.agreeLabel ?: "Agree") { _, _ -> onChoice(agreed = true, preferences) }
            .setNegativeButton(params?.disagreeLabel ?: "Disagree") { _, _ -> onChoice(agreed = false, preferences) }
            .create()
        shownDialog = dialog
        shownFor = activity
        dialog.show()
        if (preferences) {
            dispatch { it.showPreferences(ShowPreferencesEvent()) }
        } else {
            dispatch { it.showNotice(ShowNoticeEvent()) }
        }
    }

    private fun onChoice(agreed: Boolean, preferences: Boolean) {
        shownDialog = null
        shownFor = null
        if (agreed) {
            store(purposes = knownPurposes(), vendors = knownVendors())
        } else {
            store(purposes = emptySet(), vendors = emptySet())
        }
        if (!preferences) {
            if (agreed) {
                dispatch { it.noticeClickAgree(NoticeClickAgreeEvent()) }
            } else {
                dispatch { it.noticeClickDisagree(NoticeClickDisagreeEvent()) }
            }
        }
        dispatch { it.consentChanged(ConsentChangedEvent()) }
        if (preferences) {
            dispatch { it.hidePreferences(HidePreferencesEvent()) }
        } else {
            dispatch { it.hideNotice(HideNoticeEvent()) }
        }
    }

    private fun store(purposes: Set<String>, vendors: Set<String>) {
        prefs().edit()
            .putBoolean(KEY_DECIDED, true)
            .putStringSet(KEY_PURPOSES, purposes)
            .putStringSet(KEY_VENDORS, vendors)
            .apply()
        // TCF consent tools keep the purpose consents, one digit per TCF purpose, in the app's
        // default shared preferences.
        val tcfPurposeConsents = TCF_PURPOSES.joinToString("") { if (it in purposes) "1" else "0" }
        // Only these two keys are written, with gdprApplies always 1; a TCF consent tool also
        // stores the TC string and vendor consents (IABTCF_TCString, IABTCF_VendorConsents) and
        // sets gdprApplies by whether GDPR applies. Agreeing when the known purposes are only
        // cookies and market_research writes 10000000100.
        defaultPrefs().edit()
            .putInt("IABTCF_gdprApplies", 1)
            .putString("IABTCF_PurposeConsents", tcfPurposeConsents)
            .apply()
    }

    private fun dispatch(event: (EventListener) -> Unit) {
        val run = { listeners.toList().forEach(event) }
        if (Looper.myLooper() == Looper.getMainLooper()) run() else Handler(Looper.getMainLooper()).post(run)
    }

    private fun knownPurposes(): Set<String> =
        parameters?.vendorPurposes?.values?.flatten()?.toSet() ?: emptySet()

    private fun knownVendors(): Set<String> = parameters?.vendorPurposes?.keys ?: emptySet()

    private fun storedSet(key: String): Set<String> =
        if (application == null) emptySet() else prefs().getStringSet(key, null)?.toSet() ?: emptySet()

    private fun prefs(): SharedPreferences = context().getSharedPreferences(PREFS, Context.MODE_PRIVATE)

    private fun defaultPrefs(): SharedPreferences =
        context().getSharedPreferences(context().packageName + "_preferences", Context.MODE_PRIVATE)

    private fun context(): Context =
        application ?: throw IllegalStateException("Didomi is not initialized")

    companion object {
        private const val PREFS = "io.didomi.sdk.standin"
        private const val KEY_DECIDED = "decided"
        private const val KEY_PURPOSES = "enabled_purposes"
        private const val KEY_VENDORS = "enabled_vendors"

        /** Didomi's ids of the TCF purposes 1 to 11, in TCF order. */
        private val TCF_PURPOSES = listOf(
            "cookies",
            "select_basic_ads",
            "create_ads_profile",
            "select_personalized_ads",
            "create_content_profile",
            "select_personalized_content",
            "measure_ad_performance",
            "measure_content_performance",
            "market_research",
            "improve_products",
            "use_limited_data_to_select_content",
        )

        private val shared by lazy { Didomi() }

        @JvmStatic
        fun getInstance(): Didomi = shared
    }
}
