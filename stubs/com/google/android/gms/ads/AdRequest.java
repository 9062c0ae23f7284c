// Stand-in for com.google.android.gms.ads.AdRequest (Google Mobile Ads SDK, not served to this
// build): the targeting sent with an ad request, only the members the app calls.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {
    public static final String LOGTAG = "Ads";
    public static final String ERROR_DOMAIN = "com.google.android.gms.ads";

    public static final int ERROR_CODE_INTERNAL_ERROR = 0;
    public static final int ERROR_CODE_INVALID_REQUEST = 1;
    public static final int ERROR_CODE_NETWORK_ERROR = 2;
    public static final int ERROR_CODE_NO_FILL = 3;

    private final Bundle customTargeting;
    private final String publisherProvidedId;

    protected AdRequest(Bundle customTargeting, String publisherProvidedId) {
        this.customTargeting = customTargeting;
        this.publisherProvidedId = publisherProvidedId;
    }

    /** The custom targeting key-values; a copy, so changing it does not change the request. */
    public Bundle getCustomTargeting() {
        return new Bundle(customTargeting);
    }

    public String getPublisherProvidedId() {
        return publisherProvidedId;
    }
}
