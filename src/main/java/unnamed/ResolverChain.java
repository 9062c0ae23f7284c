/*
 * Resolves a key to an entry by trying sources in a fixed order. The primary map is tried for
 * every kind. After that, kind 4 tries the legacy map and then the secondary map, and kind 1 tries
 * a remote resolver. Legacy hits are converted, while secondary and remote hits are wrapped; every
 * other case returns null.
 */
package unnamed;

import java.util.Map;

public final class ResolverChain implements EntryResolver {

    public final Map primary;
    public final Map secondary;
    public final Map legacy;
    public final LazyProvider remoteProvider;
    public final ResolverSettings config;

    public ResolverChain(
            Map primary,
            Map secondary,
            Map legacy,
            LazyProvider remoteProvider,
            ResolverSettings config
    ) {
        this.primary = primary;
        this.secondary = secondary;
        this.legacy = legacy;
        this.remoteProvider = remoteProvider;
        this.config = config;
    }

    @Override
    public final ResolvedEntry resolve(int kind, String key) {

        // 1) primary combined map

        ResolvedEntry primaryHit = (ResolvedEntry) primary.get(key);
        // Because primary is checked first for every kind, a key present there hides any legacy,
        // secondary or remote entry.
        if (primaryHit != null) {
            return primaryHit;
        }

        // 2) kind-specific path

        if (kind == 4) {
            LegacyEntry legacyFont = (LegacyEntry) legacy.get(key);
            if (legacyFont != null) {
               return ResolvedEntries.fromLegacy(legacyFont);
            } else {
                Object o = secondary.get(key);
                if (o != null) {
                    return ResolvedEntries.wrap((ResolvedEntry) o);
                } else {
                    return null;
                }

            }
        }

        if (kind == 1) {
            // The lazy remote provider is fetched only when a remote source is configured, and the
            // remote resolver receives the same kind 1.
            if (config.remoteSource() == null) {
                return null;
            }
            ResolvedEntry remoteHit = ((EntryResolver) remoteProvider.get()).resolve(kind, key);
            if (remoteHit == null) {
                return null;
            }
            return ResolvedEntries.wrap(remoteHit);
        }

        return null;
    }
}
