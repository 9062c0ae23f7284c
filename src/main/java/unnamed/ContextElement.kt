/*
 * Marks a coroutine context with a keyed element that carries no data.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

internal class ContextElement : CoroutineContext.Element {
    companion object Key : CoroutineContext.Key<ContextElement>

    override val key: CoroutineContext.Key<*>
        get() = Key
}
