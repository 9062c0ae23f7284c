package com.dalvatia.buienalarm.shared.consent;

import kotlinx.coroutines.flow.SharedFlow;

import unnamed.ConsentFlow;
import unnamed.ConsentState;

/**
 * Coordinates the user's consent state.
 */
public interface ConsentCoordinator {
    /**
     * Consent changes are collected from this flow. The state getters return a ConsentFlow as
     * well.
     */
    SharedFlow getConsentFlow();

    ConsentFlow getConsentState();

    ConsentFlow getConsentStateFlow();

    void updateConsent(ConsentState newState);

    void applyConsent(ConsentState state);
}
