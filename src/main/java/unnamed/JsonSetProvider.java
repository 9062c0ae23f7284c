/*
 * Builds a listener set on each get. When the JSON provider yields a non-null object, the set
 * holds one entry pairing the provided listener with the shared executor; when it yields null, the
 * set is empty.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

import org.json.JSONObject;

public final class JsonSetProvider implements Supplier {
    public final Provider2 listenerProvider;
    public final Provider2 jsonProvider;

    // The second provider is accepted but not used.
    public JsonSetProvider(Provider2 listenerProvider, Provider2 ignoredProvider, Provider2 jsonProvider) {
        this.listenerProvider = listenerProvider;
        this.jsonProvider = jsonProvider;
    }

    public static JsonSetProvider create(Provider2 listenerProvider, Provider2 ignoredProvider, Provider2 jsonProvider) {
        return new JsonSetProvider(listenerProvider, ignoredProvider, jsonProvider);
    }

    @Override
    public final Object get() {
        // The listener and executor are fetched even when the JSON turns out null and the set ends
        // up empty.
        JsonResponseListener listener = (JsonResponseListener)this.listenerProvider.get();
        TaskExecutor executor = SharedExecutors.getExecutor();
        Set set = (JSONObject)this.jsonProvider.get() == null ? Collections.EMPTY_SET : Collections.singleton(new ListenerEntry(listener, executor));
        ProvisionChecks.checkNotNull(set);
        return set;
    }
}
