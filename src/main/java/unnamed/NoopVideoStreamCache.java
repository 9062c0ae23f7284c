/*
 * Video stream cache that stores nothing. store registers the cache with its host when it can,
 * then reports a "noop" failure and returns false. releaseResources has nothing to free.
 */
package unnamed;

import com.google.android.gms.ads.internal.util.client.zzo;
import com.google.android.gms.ads.internal.util.zze;

public final class NoopVideoStreamCache extends VideoStreamCache {
    public NoopVideoStreamCache(CacheHost host) {
        super(host);
    }

    @Override
    public final boolean store(String url) {
        String key = com.google.android.gms.ads.internal.util.client.zzf.zzg(url);
        CacheHost host = (CacheHost) this.hostRef.get();
        // Registration is skipped when the host reference yields null or no key was derived from
        // the url.
        if (host != null && key != null) {
            host.registerCache(key, this);
        }
        int statusFlag = zze.zza;
        zzo.zzi("VideoStreamNoopCache is doing nothing.");
        onCacheFailure(url, key, "noop", "Noop cache is a noop.");
        return false;
    }

    @Override // unnamed.VideoStreamCache
    public final void releaseResources() {
    }
}
