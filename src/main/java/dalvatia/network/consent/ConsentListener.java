/*
 * Callback receiving updated consent data and whether an app-open ad may show.
 */
package dalvatia.network.consent;

public interface ConsentListener {

    void onConsentUpdated(boolean canShowAppOpenAd, ConsentData consentData);

}
