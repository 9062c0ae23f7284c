/*
 * Connects to the ad HTTP assets cache service through its superclass, which receives the wrapped
 * context, looper and callbacks. k and l return the interface descriptor and the service action.
 * getCacheService casts the superclass's service to HttpAssetsCacheService.
 */
package unnamed;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

public final class HttpAssetsCacheClient extends com.google.android.gms.ads.internal.zzc {
    public HttpAssetsCacheClient(Context context, Looper looper, GmsClientBase.ConnectionCallbacks connectionCallbacks,
            GmsClientBase.ConnectionFailedListener failedListener) {
        super(ContextWrappers.wrap(context), looper, 166, connectionCallbacks, failedListener, null);
    }

    public final HttpAssetsCacheService getCacheService() {
        return (HttpAssetsCacheService) super.getService();
    }

    @Override
    public final IInterface e(IBinder iBinder) {
        // A null binder yields null. A binder whose local interface is already an
        // HttpAssetsCacheService is returned as is, and any other binder is wrapped in a new
        // HttpAssetsCacheService.
        if (iBinder == null) {
            return null;
        }
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.httpcache.IHttpAssetsCacheService");
        if (localInterface instanceof HttpAssetsCacheService) {
            return (HttpAssetsCacheService) localInterface;
        }
        return new HttpAssetsCacheService(iBinder);
    }

    @Override
    public final String k() {
        return "com.google.android.gms.ads.internal.httpcache.IHttpAssetsCacheService";
    }

    @Override
    public final String l() {
        return "com.google.android.gms.ads.service.HTTP";
    }
}
