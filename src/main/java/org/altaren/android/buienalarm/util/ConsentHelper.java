/*
 * Sets up the privacy manager SDK singleton and answers consent questions for ad targeting.
 * Initialization reads a fallback configuration from an app asset, configures the manager,
 * registers this object as its callback and sets the device language. Once initialization succeeds
 * it can present the consent UI. SDK events then mark whether the UI was shown, and loading or a
 * finished user action posts TcfFrameworkLoadedEvent on the default EventBus. The query methods
 * read the allowed purpose numbers from the manager's consent data each time they are called and
 * turn them into ad flags and a targeting map.
 */
package org.altaren.android.buienalarm.util;

import android.content.Context;

import com.selmemex.mobilesdk.LRPrivacyManager;
import com.selmemex.mobilesdk.LRPrivacyManagerConfig;
import com.selmemex.mobilesdk.events.LREvent;
import com.selmemex.mobilesdk.events.LRPrivacyManagerCallback;
import com.selmemex.mobilesdk.model.ConsentData;
import com.selmemex.mobilesdk.model.configuration.Configuration;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.altaren.android.buienalarm.event.TcfFrameworkLoadedEvent;

import timber.log.Timber;

/**
 * Handle user consent and targeting parameters
 */
public class ConsentHelper implements LRPrivacyManagerCallback {

  /**
   * The shared instance, created on the first call to getSharedInstance.
   */
  static ConsentHelper _this;

  final static String TCF_KEY_PAADS = "TCFPAads";
  final static String TCF_KEY_NPAADS = "TCFNPAads";
  final static String TCF_KEY_CONSENT = "TCFconsent";
  final static String TCF_KEY_APP_VERSION = "app_version";

  /**
   * Set to true when the SDK reports CMP_UI_SHOWN; nothing shown here resets it.
   */
  public boolean hasUserSeenTCFSettingsScreen = false;

  public static ConsentHelper getSharedInstance() {
    if (_this == null) {
      _this = new ConsentHelper();
    }
    return _this;
  }

  /**
   * Call this method to initialize the Selmemex SDK
   */
  public void initializePrivacyConsent(Context context) {
    initializePrivacyConsent(context, false);
  }

  /**
   * Call this method to initialize the Selmemex SDK and optionally show the consent screen
   */
  public void initializePrivacyConsent(Context context, boolean showConsentScreen) {
    try {
      byte[] fallbackConfiguration = getFallbackConfiguration(context);
      Configuration configuration = new Configuration(fallbackConfiguration);
      LRPrivacyManagerConfig config =
          new LRPrivacyManagerConfig("YOUR_SELMEMEX_APP_ID", configuration, null);
      // Configuration and callback registration come before initialize, so the manager is set up
      // and this object receives events when initialization runs.
      LRPrivacyManager.INSTANCE.configure(config);
      LRPrivacyManager.INSTANCE.setLRPrivacyManagerCallback(this);
      String language = Locale.getDefault().getLanguage();
      LRPrivacyManager.INSTANCE.setLanguage(language);
      // On success the UI is presented only if it was requested; on failure the error is only
      // logged.
      LRPrivacyManager.INSTANCE.initialize(context, (result, error) -> {
        if (result) {
          if (showConsentScreen) {
            showSettingsScreen();
          }
        } else {
          Timber.d(error.toString());
        }
      });
    } catch (IOException e) {
      Timber.e(e);
    }
  }

  public void showSettingsScreen() {
    // Both the result and the error of the UI are ignored.
    LRPrivacyManager.INSTANCE.presentUserInterface((result, error) -> {

    });
  }

  private byte[] getFallbackConfiguration(Context context) throws IOException {
    try {
      InputStream is = context.getResources().getAssets().open("gdpr-mobile-selmemex.json");
          // The buffer is sized from available() and filled by a single read call.
          int size = is.available();
      byte[] buffer = new byte[size];
      is.read(buffer);
      is.close();
      return buffer;
    } catch (IOException e) {
      // An unreadable asset yields null instead of an exception.
      return null;
    }
  }

  public boolean hasConsentRequestBeenAnswered() {
    // Consent counts as answered once the manager holds a TC string.
    return (LRPrivacyManager.INSTANCE.getIABTCString() != null);
  }

  public boolean hasPersonalizedAds() {
    // Purposes 1, 3 and 4 must all be allowed. For example, allowed {1, 3} gives false and {1, 3,
    // 4} gives true.
    return isConsentKeyPresent(1) && (isConsentKeyPresent(3))
        && (isConsentKeyPresent(4));
  }

  public boolean hasNonPersonalizedAds() {
    // Purpose 1 must be allowed without the full personalized set. For example, {1, 3} gives true,
    // {1, 3, 4} gives false and {} gives false.
    return isConsentKeyPresent(1) && (!hasPersonalizedAds());
  }

  private boolean isConsentKeyPresent(int consentType) {
    ConsentData consentData = LRPrivacyManager.INSTANCE.getConsentData();
    // Missing consent data counts as the purpose not being allowed.
    if (consentData != null) {
      return consentData.getPurposesAllowed().contains(consentType);
    }
    return false;
  }

  /**
   * getConsentProvided never returns CONSENT_UNKNOWN, so it is reached only through the default
   * branch below.
   */
  enum ConsentType {
    CONSENT_UNKNOWN, CONSENT_NONE, CONSENT_PARTIAL, CONSENT_FULL
  }

  private ConsentType getConsentProvided() {
    final int[] consents = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10};
    int consentsProvided = 0;
    // Counts the allowed purposes among 1 to 10. For example, 7 allowed gives CONSENT_PARTIAL and
    // all 10 give CONSENT_FULL.
    for (int c = 0; c < 10; c++) {
      if (isConsentKeyPresent(consents[c])) {
        consentsProvided++;
      }
    }
    if (consentsProvided == 0) {
      return ConsentType.CONSENT_NONE;
    } else if (consentsProvided == 10) {
      return ConsentType.CONSENT_FULL;
    } else {
      return ConsentType.CONSENT_PARTIAL;
    }
  }

  /**
   * Return list of ad targeting parameters
   */
  public HashMap<String, Object> getTargetingParameters() {
    HashMap<String, Object> targetingParameters = new HashMap<>();
    switch (getConsentProvided()) {
      case CONSENT_NONE:
        targetingParameters.put(TCF_KEY_CONSENT, "no consent");
        break;
      case CONSENT_PARTIAL:
        targetingParameters.put(TCF_KEY_CONSENT, "partial");
        break;
      case CONSENT_FULL:
        targetingParameters.put(TCF_KEY_CONSENT, "full");
        break;
      default:
        targetingParameters.put(TCF_KEY_CONSENT, "unknown");
        break;
    }
    // Both flags are written as the strings "Yes" or "No".
    targetingParameters.put(TCF_KEY_PAADS, hasPersonalizedAds() ? "Yes" : "No");
    targetingParameters.put(TCF_KEY_NPAADS, hasNonPersonalizedAds() ? "Yes" : "No");
    // Produces "4.7.11 (366)".
    targetingParameters.put(TCF_KEY_APP_VERSION, String.format("%s (%d)",
        "4.7.11", 366));
    return targetingParameters;
  }

  @Override
  public void didReceiveError(com.selmemex.mobilesdk.Error error) {
  }

  @Override
  public void eventFired(LREvent event) {
    // Any other event is ignored.
    switch (event) {
      case CMP_UI_SHOWN:
        hasUserSeenTCFSettingsScreen = true;
        break;
      case LOADED:
      case USER_ACTION_COMPLETE:
        EventBus.getDefault().post(new TcfFrameworkLoadedEvent());
        break;
    }
  }
}
