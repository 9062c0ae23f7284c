/*
 * Coroutine context element type whose KEY is the single Companion instance, shared by all
 * lookups.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

public interface CoroutineKey extends CoroutineContext.Element {
    CoroutineKey.Companion KEY = CoroutineKey.Companion.INSTANCE;

    final class Companion implements CoroutineContext.Key {
        public static final CoroutineKey.Companion INSTANCE = new CoroutineKey.Companion();
    }
}
