package dalvatia.network.consent;

import consent.ConsentState;

/**
 * Supplies the consent state that accompanies a consent update.
 */
public interface ConsentData {

    ConsentState getConsent();

}
