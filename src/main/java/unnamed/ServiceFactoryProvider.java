/*
 * Supplier that assembles a new AdService on each get from eight providers. create forwards its
 * arguments in order to the constructor. get reads each dependency once per call and passes them
 * to AdService in a fixed order.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

public final class ServiceFactoryProvider implements Supplier {

    /**
     * Arguments are passed by position, so the constructor's parameter names tell where each one
     * lands: the first becomes stringProvider, the second lrgProvider, the sixth
     * versionInfoProvider and the last kjfProvider.
     */
    public static ServiceFactoryProvider create(Provider2 applicationId, Provider2 options,
                                                Provider2 context, Provider2 queue,
                                                Provider2 provider, Provider2 removeResult,
                                                Provider2 restVersionNumber, Provider2 firebaseVersion) {
        return new ServiceFactoryProvider(applicationId, options, context, queue,
                provider, removeResult, restVersionNumber, firebaseVersion);
    }

    public final Provider2 lrgProvider;
    public final Provider2 stringProvider;
    public final Provider2 psgProvider;
    public final Provider2 versionInfoProvider;

    public final Provider2 kjfProvider;
    public final Provider2 contextProvider;
    public final Provider2 crgProvider;

    public final Provider2 krcProvider;

    public ServiceFactoryProvider(
            Provider2 stringProvider,
            Provider2 lrgProvider,
            Provider2 contextProvider,
            Provider2 crgProvider,
            Provider2 psgProvider,
            Provider2 versionInfoProvider,
            Provider2 krcProvider,
            Provider2 kjfProvider) {
        // Fields are assigned in a different order from the parameters, but each still takes its
        // same-named parameter.
        this.lrgProvider = lrgProvider;
        this.stringProvider = stringProvider;
        this.psgProvider = psgProvider;
        this.versionInfoProvider = versionInfoProvider;

        this.kjfProvider = kjfProvider;
        this.contextProvider = contextProvider;
        this.crgProvider = crgProvider;

        this.krcProvider = krcProvider;
    }

    @Override
    public final Object get() {
        String projectId = (String) stringProvider.get();
        AdServiceState apiKey = (AdServiceState) lrgProvider.get();
        Context context = (Context) contextProvider.get();
        AdServiceOptions options = (AdServiceOptions) crgProvider.get();
        AdServiceExecutor executor = (AdServiceExecutor) psgProvider.get();
        // versionInfoProvider is not called through get but cast to VersionInfoModule for
        // versionInfo(), so it must be that type or a ClassCastException follows.
        VersionInfoParcel version = ((VersionInfoModule) versionInfoProvider).versionInfo();
        AdServiceTimer timer = (AdServiceTimer) krcProvider.get();
        AdServiceScheduler scheduler = (AdServiceScheduler) kjfProvider.get();

        return new AdService(projectId, apiKey, context, options, executor, version, timer, scheduler);
    }
}
