/*
 * Builds a listener set on each get. When the config flag is on, the set holds one entry pairing
 * the listener from adProvider with the shared executor; otherwise it is the empty set.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzba;

import java.util.Collections;
import java.util.Set;

public final class FlagSetProvider implements Supplier {
    public final Provider2 adProvider;

    // The first provider is accepted but not used.
    public FlagSetProvider(Provider2 ignoredProvider, Provider2 adProvider) {
        this.adProvider = adProvider;
    }

    public static FlagSetProvider create(Provider2 ignoredProvider, Provider2 adProvider) {
        return new FlagSetProvider(ignoredProvider, adProvider);
    }

    @Override
    public final Object get() {
        TaskExecutor executor = SharedExecutors.getExecutor();
        // adProvider is cast straight to FlagListenerFactory instead of being read through
        // Provider2.get, so it must be that type or a ClassCastException follows.
        FlagListener listener = ((FlagListenerFactory)this.adProvider).get();
        ConfigFlag flag = ConfigFlags.flagListenerEnabled;
        boolean enabled = (Boolean)zzba.zzc().get(flag);
        Set set = enabled ? Collections.singleton(new ListenerEntry(listener, executor)) : Collections.EMPTY_SET;
        ProvisionChecks.checkNotNull(set);
        return set;
    }
}
