/*
 * Each validation method hands every violation to reportViolation, which raises a debug alert in
 * debug mode and otherwise logs a warning. Over-long names are only reported, while over-long
 * string values are truncated in the returned map or string. Event parameters and default
 * parameters share sanitizeParams, and a message function supplies the wording that names the
 * offending parameter.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function1;

// Checks event names, parameters and user properties against GA4 limits and reports violations.
public final class Ga4ParamValidator implements AnalyticsValidator {
    public final boolean debug;

    public Ga4ParamValidator(boolean debug) {
        this.debug = debug;
    }

    @Override
    public Map validateDefaultParams(Map params) {
        // getClass() is called only to throw NullPointerException on a null argument; the same
        // pattern guards the other entry points.
        params.getClass();
        return sanitizeParams(params, given0 -> defaultParamMessage((String) given0));
    }

    @Override
    public Map validateEvent(String str, Map map, Set set) {
        str.getClass();
        map.getClass();
        set.getClass();
        if (str.length() > 40) {
            reportViolation(
                    "event name '" + str
                            + "" + str.length() + " chars (max 40); GA4 drops the event");
        }
        // Counts the union of the event's parameter names and the given set. Going over 25 is
        // reported, but the map is not trimmed here.
        int size = SetOps.union(map.keySet(), (Iterable) set).size();
        if (size > 25) {
            reportViolation(
                    "event '" + str + "' has "
                            + size + " parameters including defaults (max 25); GA4 drops the excess");
        }
        return sanitizeParams(map, given0 -> eventParamMessage(str, (String) given0));
    }

    @Override
    public String validateUserProperty(String str, String str2) {
        str.getClass();
        if (str.length() > 24) {
            reportViolation(
                    "user property name '" + str
                            + "" + str.length() + " chars (max 24); GA4 drops the property");
        }
        // A null value passes through unchanged. A value longer than 36 chars is reported and
        // replaced by TextOps.take(str2, 36).
        if (str2 != null && str2.length() > 36) {
            reportViolation(
                    "user property '" + str
                            + "' value is " + str2.length() + " chars (max 36); truncated");
            return TextOps.take(str2, 36);
        }
        return str2;
    }

    public static String defaultParamMessage(String str) {
        str.getClass();
        return "default parameter '" + str + "'";
    }

    public static String eventParamMessage(String str, String str2) {
        str2.getClass();
        return "event '" + str + "' parameter '" + str2 + "'";
    }

    public final void reportViolation(String str) {
        String str2 = "GA4 limit: " + str
                + ". See https://support.google.com/analytics/answer/9267744";
        // In debug mode the violation goes only to DebugAlerts and is never logged.
        if (this.debug) {
            DebugAlerts.raise(str2);
            return;
        }
        Logger logger = Logger.INSTANCE;
        String tag = logger.getTag();
        // The warning is written only when the logger's minimum level is Warn or lower in
        // LogLevel2 order.
        if (logger.getConfig().getMinLevel().compareTo(LogLevel2.Warn) <= 0) {
            logger.log(LogLevel2.Warn, tag, null, str2);
        }
    }

    public final Map sanitizeParams(Map map, Function1 function1) {
        // Writes into a new LinkedHashMap, so the input map is left unmodified and entry order is
        // kept.
        Map map2 = new LinkedHashMap(MapSizing.capacityFor(map.size()));
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            Object key = entry.getKey();
            String str = (String) entry.getKey();
            Object value = entry.getValue();
            // An over-long key is reported but kept, so the entry is still copied under its full
            // name.
            if (str.length() > 40) {
                Object str2 = function1.invoke(str);
                reportViolation(
                        str2 + " name is " + str.length() + " chars (max 40); GA4 drops the parameter");
            }
            // Only String values are length-checked; null and other value types are copied as is.
            // The message function is called with the key, not the value.
            if (value instanceof String) {
                String str3 = (String) value;
                if (str3.length() > 100) {
                    Object str4 = function1.invoke(str);
                    reportViolation(
                            str4 + " value is " + str3.length() + " chars (max 100); truncated");
                    value = TextOps.take(str3, 100);
                }
            }
            map2.put(key, value);
        }
        return map2;
    }
}
