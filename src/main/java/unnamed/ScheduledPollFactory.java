/*
 * Provider that builds a new ahg on each zzb call from three inputs: a gig from the source
 * provider, the interval stored in flag Od, and a ScheduledExecutorService from the executor
 * provider.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzba;

import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledPollFactory implements wej {

    public final jfj sourceProvider;
    public final jfj executorProvider;

    public ScheduledPollFactory(jfj provider, jfj provider2) {
        this.sourceProvider = provider;
        this.executorProvider = provider2;
    }

    public static ScheduledPollFactory create(jfj provider, jfj provider2) {
        return new ScheduledPollFactory(provider, provider2);
    }

    @Override // unnamed.wej
    public final Object zzb() {
        // The source provider must be an iig; any other type throws ClassCastException.
        gig source = ((iig) this.sourceProvider).zzb();


        ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) this.executorProvider.zzb();
        k4d flag = a5d.Od;
        // The flag holds an Integer, which is widened to long before being passed to ahg.
        return new ahg(source, (long) ((Integer) zzba.zzc().d(flag)).intValue(), scheduledExecutorService);
    }
}
