/*
 * Stores the parameters for a WebView-based session and passes them in a fixed order to
 * SessionCreator.createSession each time create is called. The language is always javascript,
 * customData holds optionalParameters, and jsSource is accepted but not stored.
 */
package unnamed;

import android.webkit.WebView;

public final class WebViewSessionContext implements SessionProvider {
    public final String contentId;
    public final String contentUrl;
    public final String customData;
    public final String language;
    public final String partnerName;
    public final String partnerVersion;
    public final VerificationContext verificationContext;
    public final VerificationResourceList verificationResources;
    public final WebView webView;

    public WebViewSessionContext(String partnerName, String partnerVersion, String jsSource, String optionalParameters, VerificationResourceList verificationResources, WebView webView, String contentUrl, String contentId, VerificationContext verificationContext) {
        this.partnerName = partnerName;
        this.partnerVersion = partnerVersion;
        this.language = "javascript";
        this.customData = optionalParameters;
        this.verificationResources = verificationResources;
        this.webView = webView;
        this.contentUrl = contentUrl;
        this.contentId = contentId;
        this.verificationContext = verificationContext;
    }

    @Override
    public final Object create() {
        // Nothing is cached here, so every call delegates to SessionCreator again with the same
        // stored values.
        return SessionCreator.createSession(this.partnerName, this.partnerVersion, this.language, this.customData, this.verificationResources, this.webView, this.contentUrl, this.contentId, this.verificationContext);
    }
}
