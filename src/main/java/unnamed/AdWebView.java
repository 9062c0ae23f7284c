/*
 * Declares the full contract of an ad-hosting web view by merging many role interfaces into one
 * type, so one object can be passed wherever any of those roles is expected. On top of the
 * inherited roles it adds paired setters and getters for overlays, trackers, close control and
 * configuration, handler registration by name, and several loading methods. Members marked
 * @Override restate methods already declared by a super-interface. It holds no state or code of
 * its own; all behaviour comes from the implementing class.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.internal.overlay.zzm;
import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.zzn;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

public interface AdWebView extends zza, WebContentHost, AdViewHost, AdEventTarget, ActivityHolder, ScriptBridge, AppEventTarget, LifecycleTarget, SizeHolder, zzn, ConfigurationHolder, VersionHolder, MediaTarget, ViewHolderSource {

    void notifyShown();

    zzm getOverlay();

    /**
     * removeHandler takes the same name and handler pair, so callers must keep both to undo a
     * registration.
     */
    void addHandler(String name, MessageHandler handler);

    boolean isDestroyed();

    void resetState();

    boolean hasLoaded();

    PageLoadGate getPageLoadGate();

    void addFilteredHandler(String name, HandlerFilter filter);

    WebViewClient getInnerWebViewClient();

    CloseController getCloseController();

    void setTrackingSession(TrackingSession session);

    void setClosable(boolean closable);

    /**
     * The ListenableFuture is raw, so its result type is unchecked and callers must cast what it
     * yields.
     */
    ListenableFuture loadAsync();

    /**
     * Configuration and extras are set together in one call but read back separately through
     * getConfiguration and getConfigurationExtras.
     */
    void setConfiguration(AdConfiguration configuration, ConfigurationExtras extras);

    void setPageLoadGate(PageLoadGate gate);

    /**
     * setSecondaryOverlay and getSecondaryOverlay keep a second slot of the same zzm type
     * alongside this one.
     */
    void setOverlay(zzm overlay);

    void setContext(Context context);

    void setTouchEnabled(boolean enabled);

    void setCloseController(CloseController controller);

    void setFullscreen(boolean fullscreen);

    void setViewabilityTracker(ViewabilityTracker tracker);

    @Override
    ConfigurationExtras getConfigurationExtras();

    void setRequestedOrientation(int orientation);

    /**
     * canGoBack, goBack, getHeight, getWidth, measure, getParent, loadUrl and similar members
     * match public View and WebView signatures, so a WebView subclass implementing this interface
     * already has them.
     */
    boolean canGoBack();

    void setMuted(boolean muted);

    void destroy();

    boolean tryDismiss(boolean force, int reason);

    @Override
    void setStateListener(StateListener listener);

    @Override
    Context getContext();

    int getHeight();

    ViewGroup.LayoutParams getLayoutParams();

    void getLocationOnScreen(int[] location);

    int getMeasuredHeight();

    int getMeasuredWidth();

    ViewParent getParent();

    int getWidth();

    void goBack();

    @Override
    void putChildAd(String key, ChildAd childAd);

    void setInterstitial(boolean interstitial);

    boolean isAttachedToWindow();

    Context getActivityContext();

    void setAdDimensions(AdDimensions dimensions);

    @Override
    AdConfiguration getConfiguration();

    void loadData(String data, String mimeType, String encoding);

    void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl);

    void loadUrl(String url);

    void notifyLoaded();

    void setVisibilityState(int state);

    void measure(int widthMeasureSpec, int heightMeasureSpec);

    TrackingSession getTrackingSession();

    void notifyClosed();

    void onPause();

    void onResume();

    boolean isInterstitial();

    void setImpressionTracker(ImpressionTracker tracker);

    String getRequestId();

    void setNativeMode(boolean nativeMode);

    @Override
    EventRecorder getEventRecorder();

    void setOverlayState(boolean visible, int state);

    @Override
    void setBackgroundColor(int color);

    void setOnClickListener(View.OnClickListener listener);

    void setOnTouchListener(View.OnTouchListener listener);

    void setWebChromeClient(WebChromeClient client);

    void setWebViewClient(WebViewClient client);

    boolean isFullscreen();

    void setSecondaryOverlay(zzm overlay);

    boolean isMuted();

    void onOverlayClosed();

    void onOverlayOpened();

    void loadContent(String first, String second, String third);

    ImpressionTracker getImpressionTracker();

    void removeHandler(String name, MessageHandler handler);

    void notifyReady();

    WebView getWebView();

    @Override
    View getView();

    /**
     * The List is raw, so its element type is unchecked and readers must cast each element.
     */
    List getTrackedUrls();

    void clearState();

    zzm getSecondaryOverlay();

    @Override
    AdDimensions getAdDimensions();

    WebClientBridge getClientBridge();

    boolean isClosable();

    ResponseDetails getResponseDetails();

    @Override
    StateListener getStateListener();

    @Override
    Activity getActivity();

    @Override
    com.google.android.gms.ads.internal.zza getInternalHandler();

    @Override
    MetricsHolder getMetrics();

    @Override
    VersionInfoParcel getVersionInfo();
}
