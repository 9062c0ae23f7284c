/*
 * Parses a forecast answer into typed values and calls the subclass's handler only when every
 * field reads.
 */
package org.altaren.android.buienalarm.listener

import com.android.volley.Response
import org.json.JSONException
import org.json.JSONObject
import unnamed.Logger
import java.util.ArrayList
import java.util.Date

/**
 * Volley listener for the precipitation forecast of one place (api/3.4/forecast.php): reads the
 * start (epoch seconds), the step between values ("delta", seconds), the temperature ("temp") and
 * the rain values ("precip", on the 8-bit scale the graph draws) and hands them to
 * onPrecipitationForecastResponse. An answer without these fields is logged and dropped.
 */
abstract class PrecipitationForecastListener : Response.Listener<JSONObject> {

    final override fun onResponse(response: JSONObject) {
        try {
            val precip = response.getJSONArray("precip")
            val values = ArrayList<Float>(precip.length())
            // Each value is read as a double and narrowed to Float; a non-numeric entry throws
            // JSONException, which drops the whole answer.
            for (i in 0 until precip.length()) values.add(precip.getDouble(i).toFloat())
            // start is in seconds and Date takes milliseconds, so start 600 gives 600000 ms. A
            // missing start, delta or temp also ends in the catch, so the handler gets all four
            // values or is not called.
            onPrecipitationForecastResponse(
                Date(response.getLong("start") * 1000), values, response.getInt("delta"), response.getInt("temp")
            )
        } catch (e: JSONException) {
            Logger.error(e, "Unreadable precipitation forecast")
        }
    }

    abstract fun onPrecipitationForecastResponse(startDate: Date, values: ArrayList<Float>, intervalSeconds: Int, temperature: Int)
}
