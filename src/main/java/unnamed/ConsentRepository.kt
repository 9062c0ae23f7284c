/*
 * Turns a stream of nullable Boolean values into reset signals. Each value is folded with the
 * previous state. A true that follows an earlier false or null yields a map of every known key set
 * to false; any other value yields null. Equal consecutive emissions are dropped.
 */
package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.runningFold

internal class ConsentRepository(
    valueSource: ValueSource,
    private val consentStorage: ConsentStorage
) {

    /**
     * Unset means nothing has arrived yet, so a first true never resets. Known(null) still counts
     * as an earlier non-true value.
     */
    private sealed interface ConsentState {
        data object Unset : ConsentState
        data class Known(val value: Boolean?) : ConsentState
    }

    // Emits all keys mapped to false when the value turns true after a known non-true value, otherwise null
    val consentFlow: Flow<Map<String, Boolean?>?> = (
        valueSource.source
            .runningFold<Boolean?, Pair<ConsentState, Boolean>>(ConsentState.Unset to false) { (prevVal, _), est ->
                ConsentState.Known(est) to (prevVal is ConsentState.Known && prevVal.value != true && est == true)
            }
            .map { (_, shouldReset) -> if (shouldReset) getAllKeys().associateWith { false } else null }
    ).distinctUntilChanged()

    private val ccpaKeys = listOf("target_ads", "addl_data", "sell_info", "share_info", "use_info")
    private val personalisationKeys =
        listOf("personalisation", "create_content_profile", "select_personalized_content")

    /**
     * Storage keys come first, then the two fixed lists. The set keeps that order and holds a
     * repeated key once.
     */
    private fun getAllKeys(): Set<String> = LinkedHashSet<String>().apply {
        addAll(consentStorage.keys())
        addAll(ccpaKeys)
        addAll(personalisationKeys)
    }
}
