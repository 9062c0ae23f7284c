/*
 * Logs screen-view events to Firebase Analytics and attaches a consent note only when the consent
 * manager reports full or partial consent. One shared instance is created on the first getInstance
 * call. Its constructor registers a consent listener that rewrites the stored consent extras on
 * every change, so later trackScreenView calls carry the latest note.
 */
package org.altaren.android.buienalarm.util;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import dalvatia.network.consent.ConsentData;

import org.altaren.android.buienalarm.gdpr.ConsentManagerProvider;

import consent.ConsentLevel;

public class AnalyticsHelper {
    private static AnalyticsHelper instance;
    protected FirebaseAnalytics mFirebaseAnalytics = null;

    private Bundle consentExtras = new Bundle();


    private AnalyticsHelper(FirebaseAnalytics firebaseAnalytics) {
        mFirebaseAnalytics = firebaseAnalytics;
        registerConsentListener();
    }

    private void registerConsentListener(){
        ConsentManagerProvider.INSTANCE.addConsentListener((isNewChoice, consentData) -> {
            onConsentChanged(isNewChoice, consentData);
        });
    }

    private void onConsentChanged(boolean isNewChoice, ConsentData consentData){
        // Unknown consent leaves any earlier note in place; a new FULL choice stores "new | FULL".
        if (consentData.getConsent() == ConsentLevel.UNKNOWN) return;
        String option;
        if(isNewChoice) {
            option = "new";
        }else{
            option = "old";
        }
        consentExtras.putString("cmChosenOption", option + " | " + consentData.getConsent().name());
    }


    /**
     * Only the first call's FirebaseAnalytics is kept; arguments to later calls are ignored.
     */
    public static AnalyticsHelper getInstance(FirebaseAnalytics firebaseAnalytics) {
        if (instance == null) {
            instance = new AnalyticsHelper(firebaseAnalytics);
        }
        return instance;
    }

    public void trackScreenView(String name, Class clazz) {
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, name);
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, clazz.getName());
        // With any other consent level the event is logged with only screen name and class.
        if (ConsentManagerProvider.INSTANCE.getConsentData().getConsent() == ConsentLevel.FULL
                || ConsentManagerProvider.INSTANCE.getConsentData().getConsent() == ConsentLevel.PARTIAL) {
            bundle.putAll(consentExtras);
        }
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

}
