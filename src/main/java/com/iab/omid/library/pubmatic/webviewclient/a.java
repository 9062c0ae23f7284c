package com.iab.omid.library.pubmatic.webviewclient;

import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.iab.omid.library.pubmatic.attestation.c;
import com.iab.omid.library.pubmatic.internal.g;
import com.iab.omid.library.pubmatic.internal.j;

/**
 * Wraps a WebView's client so that URLs with the "omid-native" scheme are handled.
 */
public class a {

    /**
     * Wraps the view's current {@link WebViewClient} when the configuration allows it;
     * the prior client still receives all other callbacks.
     * @param webView the web view to wrap its client
     */
    public static void a(WebView webView) {
        // Wrapping happens only when the configuration allows it. Otherwise the view keeps its own
        // client untouched.
        c omidConfig = c.a(g.b().a());
        if (omidConfig.b()) {
            WebViewClient baseClient = webView.getWebViewClient();
            webView.setWebViewClient(new b(baseClient));
        }
    }

    // Returns true when the URL used the "omid-native" scheme and was passed on.
    public static boolean a(String url) {
        // A quick prefix check runs before parsing. The parsed scheme is then confirmed, so a URL
        // that starts with the text but has a different scheme falls through.
        if (url != null && url.startsWith("omid-native")) {
            // Any failure while parsing or passing on the URI is swallowed, and the URL is
            // reported as not handled.
            try {
                Uri uri = Uri.parse(url);

                if (("omid-native").equals(uri.getScheme())) {
                    j.b(uri);
                    return true;
                }
            } catch (Exception ex) {

            }
        }
        return false;
    }

}
