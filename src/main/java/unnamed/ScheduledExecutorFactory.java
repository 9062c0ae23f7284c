/*
 * Supplier that builds a TimedSignalTask from a SignalTask, a ScheduledExecutorService and a
 * timeout read from the SIGNAL_TIMEOUT flag. dependencyA must be a SignalTaskProvider, because it
 * is cast to one. dependencyB must supply a ScheduledExecutorService.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzba;

import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledExecutorFactory implements Supplier {
    public final Provider2 dependencyA;
    public final Provider2 dependencyB;

    public ScheduledExecutorFactory(Provider2 dependencyA, Provider2 dependencyB) {
        this.dependencyA = dependencyA;
        this.dependencyB = dependencyB;
    }

    public static ScheduledExecutorFactory create(Provider2 dependencyA, Provider2 dependencyB) {
        return new ScheduledExecutorFactory(dependencyA, dependencyB);
    }

    @Override
    public final Object get() {
        SignalTask task = ((SignalTaskProvider) this.dependencyA).get();
        ScheduledExecutorService service = (ScheduledExecutorService) this.dependencyB.get();
        AdFlag flag = AdFlags.SIGNAL_TIMEOUT;
        // The flag value is read through zzba.zzc() as an Integer and widened to long. It is read
        // again on every get call, so a changed flag affects only tasks built afterwards.
        long timeout = ((Integer) zzba.zzc().d(flag)).intValue();
        return new TimedSignalTask(task, timeout, service);
    }
}
