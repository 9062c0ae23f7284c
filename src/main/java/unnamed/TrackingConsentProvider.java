package unnamed;

import com.dalvatia.buienalarm.shared.consent.ConsentTracker;
import com.dalvatia.buienalarm.shared.consent.TrackingConsentData;

public final class TrackingConsentProvider implements ConsentTracker {
    public final ConsentSource dataSource;

    public TrackingConsentProvider(ConsentSource dataSource) {
        dataSource.getClass();
        this.dataSource = dataSource;
    }

    @Override
    public TrackingConsentData getConsentData() {
        ConsentState consentState = this.dataSource.getConsentState();
        return new TrackingConsentData(consentState.getFirst(), consentState.getSecond());
    }
}
