/*
 * Holds default settings in one lazily created shared map, whose constructor seeds only
 * USE_MY_LOCATION with true.
 */
package org.altaren.android.buienalarm.util;

import java.util.HashMap;

/**
 * Default settings
 */
public class Defaults extends HashMap<String, Object> {
    public static Defaults getDefaults() {
        if (instance == null) {
            instance = new Defaults();
        }
        return instance;
    }

    /**
     * Calling the constructor directly gives a separate map, not the shared instance.
     */
    public Defaults() {
        put(Constants.PreferenceKeys.USE_MY_LOCATION, true);
    }

    public static Defaults instance;
}
