/*
 * Every event method has an empty default body, so an implementation needs only name and the
 * events it acts on, such as consentChanged.
 */
package unnamed

/**
 * Receives the consent SDK's events. The [name] identifies the callback: a consent SDK keeps one
 * callback per name. Every event is ignored unless overridden.
 */
interface ConsentCallback {
    val name: String

    fun consentChanged() {}

    fun error(message: String) {}

    fun hideNotice() {}

    fun hidePreferences() {}

    fun noticeClickAgree() {}

    fun noticeClickDisagree() {}

    fun showNotice() {}

    fun showPreferences() {}
}
