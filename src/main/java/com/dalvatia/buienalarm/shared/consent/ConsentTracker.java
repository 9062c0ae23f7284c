package com.dalvatia.buienalarm.shared.consent;

/**
 * Provides the current tracking consent data.
 */
public interface ConsentTracker {
    /**
     * Implementations decide where the returned consent data comes from.
     */
    TrackingConsentData getConsentData();
}
