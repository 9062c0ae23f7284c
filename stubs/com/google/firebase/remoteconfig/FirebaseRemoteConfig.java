// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfig (Firebase Remote Config, not
// served to this build). Only the members the app calls. It keeps the in-app defaults (from a
// <defaultsMap> XML resource) and the fetch settings. No Remote Config server is reachable from this
// build, so a fetch brings nothing: fetchAndActivate() and activate() complete with false ("no new
// values activated") and every value comes from the defaults, or is the static fallback.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.xmlpull.v1.XmlPullParser;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
    public static final String DEFAULT_VALUE_FOR_STRING = "";
    public static final long DEFAULT_VALUE_FOR_LONG = 0L;
    public static final double DEFAULT_VALUE_FOR_DOUBLE = 0D;
    public static final boolean DEFAULT_VALUE_FOR_BOOLEAN = false;
    public static final byte[] DEFAULT_VALUE_FOR_BYTE_ARRAY = new byte[0];

    public static final int VALUE_SOURCE_STATIC = 0;
    public static final int VALUE_SOURCE_DEFAULT = 1;
    public static final int VALUE_SOURCE_REMOTE = 2;

    // The SDK's boolean spellings, case-insensitive.
    static final Pattern TRUE_REGEX = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    static final Pattern FALSE_REGEX = Pattern.compile("^(0|false|f|no|n|off|)$", Pattern.CASE_INSENSITIVE);

    private static FirebaseRemoteConfig instance;

    private final Map<String, String> defaults = new ConcurrentHashMap<>();
    // Fetched values that were activated. Nothing can be fetched here, so this stays empty.
    private final Map<String, String> activated = new ConcurrentHashMap<>();
    private volatile FirebaseRemoteConfigSettings settings =
            new FirebaseRemoteConfigSettings.Builder().build();

    FirebaseRemoteConfig() {
    }

    /**
     * Unlike the SDK, whose getInstance() takes the default FirebaseApp and throws
     * IllegalStateException when none is initialized, this stub makes its instance without one.
     * Only setDefaultsAsync(int) reaches FirebaseApp.
     */
    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /**
     * The SDK applies these settings, such as the fetch timeout and minimum fetch interval, to
     * later fetches. Here they are only kept in a field that no member reads.
     */
    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    public Task<Void> setDefaultsAsync(Map<String, Object> defaults) {
        Map<String, String> strings = new HashMap<>();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            Object value = entry.getValue();
            strings.put(entry.getKey(), value instanceof byte[]
                    ? new String((byte[]) value, StandardCharsets.UTF_8)
                    : String.valueOf(value));
        }
        replaceDefaults(strings);
        return Tasks.forResult(null);
    }

    /**
     * Reads an XML resource of the form
     * {@code <defaultsMap><entry><key>k</key><value>v</value></entry>...</defaultsMap>}. An entry
     * without a key is skipped; an empty value tag gives the empty string.
     */
    public Task<Void> setDefaultsAsync(int resourceId) {
        try {
            replaceDefaults(parseDefaults(appContext(), resourceId));
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(e);
        }
    }

    /** No Remote Config server is reachable from this build: nothing is fetched or activated. */
    public Task<Boolean> fetchAndActivate() {
        return activate();
    }

    /** Nothing was fetched, so there are no new values to activate. */
    public Task<Boolean> activate() {
        return Tasks.forResult(false);
    }

    public String getString(String key) {
        String value = activated.get(key);
        if (value != null) return value;
        value = defaults.get(key);
        if (value != null) return value;
        return DEFAULT_VALUE_FOR_STRING;
    }

    public boolean getBoolean(String key) {
        Boolean value = asBooleanOrNull(activated.get(key));
        if (value != null) return value;
        value = asBooleanOrNull(defaults.get(key));
        if (value != null) return value;
        return DEFAULT_VALUE_FOR_BOOLEAN;
    }

    public long getLong(String key) {
        Long value = asLongOrNull(activated.get(key));
        if (value != null) return value;
        value = asLongOrNull(defaults.get(key));
        if (value != null) return value;
        return DEFAULT_VALUE_FOR_LONG;
    }

    public double getDouble(String key) {
        Double value = asDoubleOrNull(activated.get(key));
        if (value != null) return value;
        value = asDoubleOrNull(defaults.get(key));
        if (value != null) return value;
        return DEFAULT_VALUE_FOR_DOUBLE;
    }

    public FirebaseRemoteConfigValue getValue(String key) {
        String value = activated.get(key);
        if (value != null) return new Value(value, VALUE_SOURCE_REMOTE);
        value = defaults.get(key);
        if (value != null) return new Value(value, VALUE_SOURCE_DEFAULT);
        return new Value(DEFAULT_VALUE_FOR_STRING, VALUE_SOURCE_STATIC);
    }

    public Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        for (String key : defaults.keySet()) all.put(key, getValue(key));
        for (String key : activated.keySet()) all.put(key, getValue(key));
        return Collections.unmodifiableMap(all);
    }

    private void replaceDefaults(Map<String, String> newDefaults) {
        defaults.clear();
        defaults.putAll(newDefaults);
    }

    private static Context appContext() {
        // The SDK takes its context from the default FirebaseApp.
        return FirebaseApp.getInstance().getApplicationContext();
    }

    static Map<String, String> parseDefaults(Context context, int resourceId) throws Exception {
        XmlResourceParser parser = context.getResources().getXml(resourceId);
        try {
            return parseDefaults(parser);
        } finally {
            parser.close();
        }
    }

    static Map<String, String> parseDefaults(XmlPullParser parser) throws Exception {
        Map<String, String> result = new HashMap<>();
        String tag = null;
        String key = null;
        String value = null;
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            if (event == XmlPullParser.START_TAG) {
                tag = parser.getName();
                if ("entry".equals(tag)) {
                    key = null;
                    value = null;
                } else if ("value".equals(tag) && value == null) {
                    value = "";
                }
            } else if (event == XmlPullParser.TEXT) {
                if ("key".equals(tag)) {
                    key = parser.getText().trim();
                } else if ("value".equals(tag)) {
                    value = parser.getText();
                }
            } else if (event == XmlPullParser.END_TAG) {
                if ("entry".equals(parser.getName()) && key != null && !key.isEmpty()
                        && value != null) {
                    result.put(key, value);
                }
                tag = null;
            }
            event = parser.next();
        }
        return result;
    }

    static Boolean asBooleanOrNull(String value) {
        if (value == null) return null;
        if (TRUE_REGEX.matcher(value).matches()) return true;
        if (FALSE_REGEX.matcher(value).matches()) return false;
        return null;
    }

    static Long asLongOrNull(String value) {
        if (value == null) return null;
        try {
            return Long.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Double asDoubleOrNull(String value) {
        if (value == null) return null;
        try {
            return Double.valueOf(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static final class Value implements FirebaseRemoteConfigValue {
        private final String value;
        private final int source;

        Value(String value, int source) {
            this.value = value;
            this.source = source;
        }

        @Override
        public long asLong() {
            if (source == VALUE_SOURCE_STATIC) return DEFAULT_VALUE_FOR_LONG;
            Long parsed = asLongOrNull(value);
            if (parsed == null) {
                throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a long.");
            }
            return parsed;
        }

        @Override
        public double asDouble() {
            if (source == VALUE_SOURCE_STATIC) return DEFAULT_VALUE_FOR_DOUBLE;
            Double parsed = asDoubleOrNull(value);
            if (parsed == null) {
                throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a double.");
            }
            return parsed;
        }

        @Override
        public String asString() {
            return value;
        }

        @Override
        public boolean asBoolean() {
            if (source == VALUE_SOURCE_STATIC) return DEFAULT_VALUE_FOR_BOOLEAN;
            Boolean parsed = asBooleanOrNull(value);
            if (parsed == null) {
                throw new IllegalArgumentException("[Value: " + value + "] cannot be converted to a boolean.");
            }
            return parsed;
        }

        @Override
        public int getSource() {
            return source;
        }
    }
}
