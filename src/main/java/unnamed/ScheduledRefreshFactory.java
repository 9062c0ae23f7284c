/*
 * Provider that builds a new ahg on each zzb call from three inputs: a z8g from the source
 * provider, the interval in flag ce, and a ScheduledExecutorService from the executor provider.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzba;

import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledRefreshFactory implements wej {
    public final jfj sourceProvider;
    public final jfj executorProvider;

    public ScheduledRefreshFactory(jfj provider, jfj provider2) {
        this.sourceProvider = provider;
        this.executorProvider = provider2;
    }

    public static ScheduledRefreshFactory create(jfj provider, jfj provider2) {
        return new ScheduledRefreshFactory(provider, provider2);
    }

    @Override // unnamed.wej
    public final Object zzb() {
        // The source provider must be a b9g; any other type throws ClassCastException.
        z8g source = ((b9g) this.sourceProvider).zzb();


        ScheduledExecutorService scheduledExecutorService = (ScheduledExecutorService) this.executorProvider.zzb();
        k4d flag = a5d.ce;
        // The Integer flag value is widened to long for the ahg constructor.
        return new ahg(source, (long) ((Integer) zzba.zzc().d(flag)).intValue(), scheduledExecutorService);
    }
}
