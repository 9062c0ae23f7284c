// Stand-in for com.google.android.gms.ads.interstitial.InterstitialAd (Google Mobile Ads SDK, not
// served to this build). No ad network is reachable from this build, so nothing is fetched: a load
// with an ad unit ID reports a local test ad (a load without one fails as an invalid request), and
// show() puts up a plain full-screen placeholder that says it is a test ad and can be closed,
// reporting the show, impression, click and dismissal to the FullScreenContentCallback.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;

/**
 * The SDK's InterstitialAd has more members than these, such as getResponseInfo, setImmersiveMode
 * and setOnPaidEventListener, which this stub leaves out.
 */
public abstract class InterstitialAd {

    public abstract String getAdUnitId();

    public abstract FullScreenContentCallback getFullScreenContentCallback();

    public abstract void setFullScreenContentCallback(FullScreenContentCallback callback);

    public abstract void show(Activity activity);

    /** Reports the result to the callback on the main thread, as the SDK does. */
    public static void load(Context context, String adUnitId, AdRequest adRequest,
                            InterstitialAdLoadCallback loadCallback) {
        if (context == null) throw new IllegalArgumentException("Context cannot be null.");
        if (adUnitId == null) throw new IllegalArgumentException("AdUnitId cannot be null.");
        if (adRequest == null) throw new IllegalArgumentException("AdRequest cannot be null.");
        if (loadCallback == null) throw new IllegalArgumentException("LoadCallback cannot be null.");

        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(adUnitId.trim())) {
                loadCallback.onAdFailedToLoad(new LoadAdError(AdRequest.ERROR_CODE_INVALID_REQUEST,
                        "Invalid ad unit ID: the ad unit ID is empty.", AdRequest.ERROR_DOMAIN));
            } else {
                loadCallback.onAdLoaded(new TestInterstitialAd(adUnitId));
            }
        });
    }

    /** The local test ad: a full-screen placeholder dialog. */
    static final class TestInterstitialAd extends InterstitialAd {
        static final int ERROR_CODE_INTERNAL_ERROR = 0;
        static final int ERROR_CODE_AD_REUSED = 1;
        static final int ERROR_CODE_APP_NOT_FOREGROUND = 3;

        private final String adUnitId;
        private FullScreenContentCallback callback;
        private boolean shown;

        TestInterstitialAd(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        @Override
        public String getAdUnitId() {
            return adUnitId;
        }

        @Override
        public FullScreenContentCallback getFullScreenContentCallback() {
            return callback;
        }

        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
            this.callback = callback;
        }

        @Override
        public void show(Activity activity) {
            if (shown) {
                failToShow(ERROR_CODE_AD_REUSED, "The ad has already been shown.");
                return;
            }
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                failToShow(ERROR_CODE_APP_NOT_FOREGROUND, "The ad can not be shown when app is not in foreground.");
                return;
            }
            shown = true;

            Dialog dialog;
            try {
                dialog = createDialog(activity);
                dialog.show();
            } catch (RuntimeException e) {
                failToShow(ERROR_CODE_INTERNAL_ERROR, "The ad could not be shown: " + e.getMessage());
                return;
            }
            FullScreenContentCallback current = callback;
            if (current != null) current.onAdShowedFullScreenContent();
            current = callback;
            if (current != null) current.onAdImpression();
        }

        private void failToShow(int code, String message) {
            FullScreenContentCallback current = callback;
            if (current != null) {
                current.onAdFailedToShowFullScreenContent(new AdError(code, message, AdRequest.ERROR_DOMAIN));
            }
        }

        private Dialog createDialog(Activity activity) {
            // The placeholder is a Dialog laid over the calling activity's window, whereas the SDK
            // shows an interstitial in a separate AdActivity.
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);

            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setGravity(Gravity.CENTER);
            content.setBackgroundColor(Color.DKGRAY);
            int padding = (int) (24 * activity.getResources().getDisplayMetrics().density);
            content.setPadding(padding, padding, padding, padding);

            TextView title = new TextView(activity);
            title.setText("Test ad");
            title.setTextColor(Color.WHITE);
            title.setTextSize(28);
            title.setGravity(Gravity.CENTER);
            content.addView(title);

            TextView body = new TextView(activity);
            body.setText("Placeholder interstitial. No ad network is reachable from this build.\nAd unit: " + adUnitId);
            body.setTextColor(Color.LTGRAY);
            body.setGravity(Gravity.CENTER);
            body.setPadding(0, padding, 0, padding);
            content.addView(body);

            Button close = new Button(activity);
            close.setText("Close");
            close.setOnClickListener(v -> dialog.dismiss());
            content.addView(close, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            // A tap on the ad itself counts as a click; there is no landing page to open.
            content.setOnClickListener(v -> {
                FullScreenContentCallback current = callback;
                if (current != null) current.onAdClicked();
            });

            dialog.setContentView(content);
            dialog.setCancelable(true);
            dialog.setOnDismissListener(d -> {
                FullScreenContentCallback current = callback;
                if (current != null) current.onAdDismissedFullScreenContent();
            });
            return dialog;
        }
    }
}
