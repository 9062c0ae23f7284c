/*
 * Stands between a WebView and the client it had before: every callback is handed to the wrapped
 * client with the same arguments, and its return value is given back as is. Only the two
 * URL-loading checks differ: each first asks webviewclient.a whether the URL used the omid-native
 * scheme, and if so reports the load as handled without asking the wrapped client.
 */
package com.iab.omid.library.pubmatic.webviewclient;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Forwards all events to a wrapped {@link WebViewClient}, except "omid-native" URLs, which are handled here.
 */
public class b extends WebViewClient {

    /**
     * Every override calls this without a null check, so the wrapper expects a client to be given.
     */
    private final WebViewClient a_6;

    /**
     * The delegate is kept for the life of the wrapper; the field is final, so it cannot be
     * swapped later.
     */
    public b(WebViewClient delegate) {
        this.a_6 = delegate;
    }

    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        // The plain callbacks from here on only forward their arguments, so the page behaves as if
        // the wrapped client were set directly.
        a_6.doUpdateVisitedHistory(view, url, isReload);
    }

    @Override
    public void onFormResubmission(WebView view, Message dontResend, Message resend) {
        a_6.onFormResubmission(view, dontResend, resend);
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        a_6.onLoadResource(view, url);
    }

    @Override
    public void onPageCommitVisible(WebView view, String url) {
        a_6.onPageCommitVisible(view, url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        a_6.onPageFinished(view, url);
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        a_6.onPageStarted(view, url, favicon);
    }

    @Override
    public void onReceivedClientCertRequest(WebView view, ClientCertRequest request) {
        a_6.onReceivedClientCertRequest(view, request);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        a_6.onReceivedError(view, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        a_6.onReceivedError(view, request, error);
    }

    @Override
    public void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        a_6.onReceivedHttpAuthRequest(view, handler, host, realm);
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                    WebResourceResponse errorResponse) {
        a_6.onReceivedHttpError(view, request, errorResponse);
    }

    @Override
    public void onReceivedLoginRequest(WebView view, String realm, String account, String args) {
        a_6.onReceivedLoginRequest(view, realm, account, args);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        a_6.onReceivedSslError(view, handler, error);
    }

    @Override
    public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
        // The delegate's answer is returned as is, so whether a lost renderer counts as handled
        // stays its decision.
        return a_6.onRenderProcessGone(view, detail);
    }

    @Override
    public void onSafeBrowsingHit(WebView view, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {
        a_6.onSafeBrowsingHit(view, request, threatType, callback);
    }

    @Override
    public void onScaleChanged(WebView view, float oldScale, float newScale) {
        a_6.onScaleChanged(view, oldScale, newScale);
    }

    @Override
    public void onUnhandledKeyEvent(WebView view, KeyEvent event) {
        a_6.onUnhandledKeyEvent(view, event);
    }

    /**
     * The deprecated string overload is forwarded on its own, since the WebView may call either
     * form and the delegate may override only one of them.
     */
    @SuppressWarnings("deprecation")
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return a_6.shouldInterceptRequest(view, url);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Whatever response the delegate builds, or null to let the WebView load the resource
        // itself, goes back unchanged.
        return a_6.shouldInterceptRequest(view, request);
    }

    @Override
    public boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
        return a_6.shouldOverrideKeyEvent(view, event);
    }

    @SuppressWarnings("deprecation")
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // A URL with the omid-native scheme is passed on by a.a(url) and then claimed with true,
        // so the page never navigates to it and the delegate never sees it.
        if (a.a(url)) {
            return true;
        }
        // Any other URL, or one that fails to parse inside a.a, falls through to the delegate,
        // whose answer decides whether the load goes ahead.
        return a_6.shouldOverrideUrlLoading(view, url);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The newer overload gets the same check on the request's URL, so the scheme is caught
        // whichever form the WebView calls.
        if (a.a(request.getUrl().toString())) {
            return true;
        }
        // Forwarding the request object rather than its string keeps details such as headers and
        // the redirect flag available to the delegate.
        return a_6.shouldOverrideUrlLoading(view, request);
    }
}
