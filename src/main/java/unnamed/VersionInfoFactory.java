/*
 * Builds a VersionInfoScheduler on each get() call from the version info of the first constructor
 * provider and the shared executor from ExecutorHolder.
 */
package unnamed;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

public final class VersionInfoFactory implements Supplier {
    public final Provider2 contextProvider;

    /**
     * Keeps the first provider, unlike ContextSchedulerFactory, which keeps the second.
     */
    public VersionInfoFactory(Provider2 provider2, Provider2 provider3) {
        this.contextProvider = provider2;
    }

    public static VersionInfoFactory create(Provider2 provider2, Provider2 provider3) {
        return new VersionInfoFactory(provider2, provider3);
    }

    @Override
    public final VersionInfoScheduler get() {
        // The stored provider must be a VersionInfoModule, or this cast throws ClassCastException.
        VersionInfoParcel versionInfoParcel = ((VersionInfoModule) this.contextProvider).getVersionInfo();
        ListeningExecutor executor = ExecutorHolder.getExecutor();
        // A new scheduler is built on every call.
        return new VersionInfoScheduler(versionInfoParcel, executor);
    }
}
