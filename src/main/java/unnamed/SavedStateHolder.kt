/*
 * Holds keyed values for a saved-state registry. On save, it pulls current values from live flows
 * and then from providers into the map, and bundles the whole map.
 */
package unnamed

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.savedstate.SavedStateRegistry

class SavedStateHolder(map: Map<String, Any?> = mapOf()) {

    private val values = map.toMutableMap()
    private val providers = mutableMapOf<String, SavedStateRegistry.SavedStateProvider>()
    private val stateFlows = mutableMapOf<String, dz5<Any?>>()
    private val liveFlows = mutableMapOf<String, dz5<Any?>>()

    val savedStateProvider = SavedStateRegistry.SavedStateProvider { saveState() }

    private fun saveState(): Bundle {
        liveFlows.toMap().forEach { putValue(it.key, it.value.value) }
        // Providers are applied after live flows, so a provider's value replaces a flow's value
        // under the same key.
        providers.toMap().forEach { putValue(it.key, it.value.saveState()) }

        return bundleOf(*values.map { key -> key.key to key.value }.toTypedArray()).also { BundleChecks.check(it) }
    }

    fun putValue(key: String, value: Any?) {
        // Keys with no registered flow are only stored in the map.
        values[key] = value
        stateFlows[key]?.value = value
        liveFlows[key]?.value = value
    }

}
