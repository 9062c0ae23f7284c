/*
 * Wraps a coroutine Deferred so that it can be handed around as an hb2.
 */
package unnamed;

import kotlinx.coroutines.Deferred;

public final class DeferredHolder implements hb2 {
    public final Deferred deferred;

    public DeferredHolder(Deferred deferred) {
        this.deferred = deferred;
    }
}
