// Stand-in for the event listener and event classes of the Didomi consent SDK (package
// io.didomi.sdk.events, not served to this build): only the events the app listens to.
package io.didomi.sdk.events

open class EventListener {
    open fun consentChanged(event: ConsentChangedEvent) {}
    open fun error(event: ErrorEvent) {}
    open fun hideNotice(event: HideNoticeEvent) {}
    open fun hidePreferences(event: HidePreferencesEvent) {}
    open fun noticeClickAgree(event: NoticeClickAgreeEvent) {}
    open fun noticeClickDisagree(event: NoticeClickDisagreeEvent) {}
    open fun showNotice(event: ShowNoticeEvent) {}
    open fun showPreferences(event: ShowPreferencesEvent) {}
}

class ConsentChangedEvent
class ErrorEvent(val errorMessage: String?)
class HideNoticeEvent
class HidePreferencesEvent
class NoticeClickAgreeEvent
class NoticeClickDisagreeEvent
class ShowNoticeEvent
class ShowPreferencesEvent
