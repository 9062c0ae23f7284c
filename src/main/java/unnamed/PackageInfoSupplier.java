/*
 * Supplies the PackageInfo for the package named in the ApplicationInfo from appInfoProvider. It
 * looks that package up through the package manager of the context from contextProvider. Both
 * providers are read on every get call, and nothing is cached.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class PackageInfoSupplier implements ValueSupplier {
    public final Provider2 contextProvider;
    public final Provider2 appInfoProvider;

    public PackageInfoSupplier(final Provider2 contextProvider,
                               final Provider2 appInfoProvider) {
        this.contextProvider = contextProvider;
        this.appInfoProvider = appInfoProvider;
    }

    public static PackageInfoSupplier create(final Provider2 contextProvider,
                                             final Provider2 appInfoProvider) {
        return new PackageInfoSupplier(contextProvider, appInfoProvider);
    }

    @Override
    public Object get() {
        // contextProvider must actually be a ContextSupplier, or this cast throws.
        Context context = ((ContextSupplier) contextProvider).getContext();
        ApplicationInfo applicationInfo = (ApplicationInfo) appInfoProvider.get();
        try {
            // Flags 0 request no optional PackageInfo fields. An unknown package yields null
            // rather than an exception.
            return PackageManagers.forContext(context).getPackageInfo(applicationInfo.packageName, 0);
        } catch (PackageManager.NameNotFoundException ignored) {
            return null;
        }
    }
}
