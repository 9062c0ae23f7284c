/*
 * Forwards the top-left corner of each reported visible rectangle to the web view's client with
 * false as the third argument; the rectangle's width and height are not passed on.
 */
package unnamed;

import android.graphics.Rect;

public final class VisibleRectListener implements VisibleRectObserver {
    public final AdWebView webView;

    public VisibleRectListener(AdWebView webView) {
        this.webView = webView;
    }

    @Override
    public final void onVisibleRect(VisibleRectData visibleRectResultData) {
        Rect rect = visibleRectResultData.visibleRect;
        this.webView.getWebViewClient().updateVisibleRect(rect.left, rect.top, false);
    }
}
