/*
 * Completes a SettableResult when a web view finishes loading. Success sets the result to null,
 * after first recording a timing event if a flag allows it. Failure sets an exception whose
 * message carries the error code, description and failing URL.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;

public final class WebViewLoadListener implements WebViewLoadCallback {
    public final AdTimingRecorder scheduler;
    public final SettableResult callback;

    public WebViewLoadListener(AdTimingRecorder recorder, SettableResult result) {
        this.scheduler = recorder;
        this.callback = result;
    }

    @Override
    public final void onLoadFinished(boolean z, int i, String str, String str2) {
        if (z) {
            AdFlag flag = AdFlags.WEBVIEW_LOAD_TIMING;
            // The timing mark is recorded only when the WEBVIEW_LOAD_TIMING flag read through
            // zzba.zzc() is true; the result is set either way.
            if (((Boolean) zzba.zzc().d(flag)).booleanValue()) {
                this.scheduler.record(AdTimingEvent.RENDERING_WEBVIEW_LOAD_HTML_END.key(), zzt.zzk().a());
            }
            this.callback.set(null);
            // Returning here keeps the success path from also reaching the failure branch.
            return;
        }
        Exception exc = new Exception("Ad Web View failed to load. Error code: " + i + ", Description: " + str + ", Failing URL: " + str2);
        SettableResult result = this.callback;
        result.setException(exc);
    }
}
