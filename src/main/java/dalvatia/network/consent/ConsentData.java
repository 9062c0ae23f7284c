/*
 * Exposes the consent level held by a consent data holder.
 */
package dalvatia.network.consent;

import consent.ConsentLevel;

public interface ConsentData {

    ConsentLevel getConsent();

}
