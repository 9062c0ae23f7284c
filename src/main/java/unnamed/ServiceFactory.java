/*
 * Owns one LoaderHolder built from the context, version info, string and scheduler, plus two
 * factories that every ServiceFactory shares. Services from create and bridges from createBridge
 * all use that one loader, and close releases it for all of them.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;
import com.google.android.gms.ads.internal.util.zzbc;

public final class ServiceFactory {
    public static final zzbc firstFactory = new PrimaryFactory();
    public static final zzbc secondFactory = new SecondaryFactory();
    public final LoaderHolder loader;

    public ServiceFactory(Context context, VersionInfoParcel parcel, String str, Scheduler scheduler) {
        this.loader = new LoaderHolder(context, parcel, str, firstFactory, secondFactory, scheduler);
    }

    public final LoadedService create(String str, LoaderChangedListener loaderChangedListener, LoadLifecycle loadLifecycle) {
        return new LoadedServiceImpl(this.loader, str, loaderChangedListener, loadLifecycle);
    }

    public final ServiceBridge createBridge() {
        return new ServiceBridge(this.loader);
    }

    public final void close() {
        this.loader.release();
    }
}
