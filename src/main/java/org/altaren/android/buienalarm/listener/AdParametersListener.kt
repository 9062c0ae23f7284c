/*
 * Flattens a JSON object answer into a map and passes it on through the one method subclasses
 * implement.
 */
package org.altaren.android.buienalarm.listener

import com.android.volley.Response
import org.json.JSONObject
import java.util.HashMap

/**
 * Volley listener for the ad targeting parameters (v2/ads/targetting): every key of the answer's
 * JSON object becomes one parameter, which the banner is loaded with.
 */
abstract class AdParametersListener : Response.Listener<JSONObject> {

    final override fun onResponse(response: JSONObject) {
        val parameters = HashMap<String, Any>()
        // Values keep their JSON types (string, number, nested object, JSONObject.NULL). An empty
        // answer still calls back, with an empty map.
        for (key in response.keys()) parameters[key] = response.get(key)
        onAdParametersResponse(parameters)
    }

    abstract fun onAdParametersResponse(parametersHashMap: HashMap<String, Any>)
}
