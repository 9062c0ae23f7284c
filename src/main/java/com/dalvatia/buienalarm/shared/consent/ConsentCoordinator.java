package com.dalvatia.buienalarm.shared.consent;

import android.app.Activity;

import kotlinx.coroutines.flow.SharedFlow;
import kotlinx.coroutines.flow.StateFlow;

import unnamed.ProductState;

/**
 * Coordinates the user's consent state.
 */
public interface ConsentCoordinator {
    /**
     * Consent changes are collected from this flow. The state getters return a StateFlow as
     * well.
     */
    SharedFlow<ConsentOutcome> getConsentFlow();

    StateFlow<ProductState> getConsentState();

    StateFlow<Boolean> getConsentStateFlow();

    void updateConsent(Activity activity);

    void applyConsent(Activity activity);
}
