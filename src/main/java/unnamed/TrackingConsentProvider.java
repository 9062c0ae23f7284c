/*
 * Adapts a ConsentProvider to the ConsentTracker interface. Each getConsentData call reads the
 * current pair of flags from the provider and copies its first and second values, in that order,
 * into a new TrackingConsentData.
 */
package unnamed;

import com.dalvatia.buienalarm.shared.consent.ConsentTracker;
import com.dalvatia.buienalarm.shared.consent.TrackingConsentData;

import kotlin.Pair;

public final class TrackingConsentProvider implements ConsentTracker {
    public final ConsentProvider dataSource;

    public TrackingConsentProvider(ConsentProvider dataSource) {
        // getClass makes a null provider fail at construction with a NullPointerException.
        dataSource.getClass();
        this.dataSource = dataSource;
    }

    @Override
    public TrackingConsentData getConsentData() {
        Pair<Boolean, Boolean> consentState = this.dataSource.getConsentState();
        return new TrackingConsentData(consentState.getFirst(), consentState.getSecond());
    }
}
