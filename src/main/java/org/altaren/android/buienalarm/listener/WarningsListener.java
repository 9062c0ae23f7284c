/*
 * Adds to the JSON listener a severity scale whose ordering comes from the enum's declaration
 * order.
 */
package org.altaren.android.buienalarm.listener;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * Receiver of the weather warnings answer (api/3.4/warning.php) as JSON; holds the warning levels that model/Warning.java stores as 0 to 3.
 */
public interface WarningsListener extends Response.Listener<JSONObject> {

    /**
     * Levels in rising severity, so the declaration order is the severity order.
     */
    enum WarningLevel {
        NONE, YELLOW, ORANGE, RED;

        /**
         * True only when this level is strictly more severe than the other.
         */
        public boolean isAbove(WarningLevel other) {
            // A null other counts as below every level, so even NONE.isAbove(null) is true.
            // RED.isAbove(ORANGE) is true and ORANGE.isAbove(ORANGE) is false.
            return other == null || compareTo(other) > 0;
        }
    }
}
