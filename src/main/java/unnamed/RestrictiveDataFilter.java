/*
 * Removes restricted parameters from a Bundle using rules parsed from a JSON array.
 * ensureInitialized fetches rules and turns filtering on only when at least one rule map is
 * non-empty. parseRules merges each key's potential matches into either the exact-match map or the
 * regex map. redactBundle then drops each bundle entry whose key has rules but whose value matches
 * none of them. Every method checks the crash guard first and hands any caught Throwable to it.
 */
package unnamed;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RestrictiveDataFilter {
    /**
     * Set only by ensureInitialized; while true, ensureInitialized and parseRules return at once
     * and redactBundle filters.
     */
    public static boolean enabled;
    public static final RestrictiveDataFilter INSTANCE = new RestrictiveDataFilter();
    /**
     * Maps a parameter key to its set of regex patterns, while exactRules maps a key to values
     * compared case-insensitively.
     */
    public static Map regexRules = new HashMap<>();
    public static Map exactRules = new HashMap<>();

    public static final void ensureInitialized() {
        if (CrashGuard.isCrashing(RestrictiveDataFilter.class)) {
            return;
        }
        try {
            if (enabled) {
                return;
            }
            RestrictiveDataFilter restrictiveDataFilter = INSTANCE;
            restrictiveDataFilter.fetchRules();
            boolean hasRules = true;
            // With no rules at all, filtering stays off and a later call fetches and parses again.
            if (exactRules.isEmpty() && regexRules.isEmpty()) {
                hasRules = false;
            }
            enabled = hasRules;
        } catch (Throwable th) {
            CrashGuard.handle(th, RestrictiveDataFilter.class);
        }
    }

    public final void fetchRules() {
        if (CrashGuard.isCrashing(this)) {
            return;
        }
        try {
            // The settings object, when present, supplies the JSON array handed to parseRules.
            com.facebook.internal.i settings = com.facebook.internal.m.r(com.facebook.x.m(), false);
            if (settings != null) {
                parseRules(settings.q());
            }
        } catch (Throwable th) {
            CrashGuard.handle(th, this);
        }
    }

    public static final void redactBundle(Bundle bundle) {
        if (CrashGuard.isCrashing(RestrictiveDataFilter.class) || bundle == null) {
            return;
        }
        try {
            if (!enabled) {
                return;
            }
            ArrayList arrayList = new ArrayList();
            for (String key : bundle.keySet()) {
                // Values are compared as strings, and a null value becomes "null".
                String value = String.valueOf(bundle.get(key));
                boolean hasRegexRule = regexRules.get(key) != null;
                boolean hasExactRule = exactRules.get(key) != null;
                if (!hasRegexRule && !hasExactRule) {
                    continue;
                }
                RestrictiveDataFilter restrictiveDataFilter = INSTANCE;
                boolean regexMatch = restrictiveDataFilter.matchesRegex(value, (Set) regexRules.get(key));
                boolean exactMatch = restrictiveDataFilter.matchesExact(value, (Set) exactRules.get(key));
                // A key with rules is removed only when its value matches none of them. For
                // example, with the exact rule "yes", a value "YES" is kept and "no" is removed.
                if (!regexMatch && !exactMatch) {
                    arrayList.add(key);
                }
            }
            // Removal waits until after the loop because the loop walks the bundle's own key set.
            Iterator it = arrayList.iterator();
            while (it.hasNext()) {
                bundle.remove((String) it.next());
            }
        } catch (Throwable th) {
            CrashGuard.handle(th, RestrictiveDataFilter.class);
        }
    }

    public final void parseRules(JSONArray jSONArray) {
        if (CrashGuard.isCrashing(this) || jSONArray == null) {
            return;
        }
        try {
            // Once filtering is on, further rule arrays are ignored.
            if (enabled) {
                return;
            }
            int length = jSONArray.length();
            for (int i = 0; i < length; i++) {
                JSONObject jSONObject = jSONArray.getJSONObject(i);
                // A missing key field throws past the inner try and ends parsing of all remaining
                // entries.
                String string = jSONObject.getString("key");
                if (string != null && string.length() != 0) {
                    try {
                        JSONArray values = jSONObject.getJSONArray("value");
                        int valuesLength = values.length();
                        for (int j = 0; j < valuesLength; j++) {
                            // Each value object carries a require_exact_match flag and a
                            // potential_matches array; the flag picks which map the matches join.
                            boolean requireExactMatch = values.getJSONObject(j).getBoolean("require_exact_match");
                            HashSet<String> parsedValues = parseValues(values.getJSONObject(j).getJSONArray("potential_matches"));
                            if (requireExactMatch) {
                                // Merging into an existing set lets two entries for the same key
                                // accumulate their matches.
                                HashSet<String> existing = (HashSet<String>) exactRules.get(string);
                                if (existing != null) {
                                    existing.addAll(parsedValues);
                                    parsedValues = existing;
                                }
                                exactRules.put(string, parsedValues);
                            } else {
                                HashSet<String> existing = (HashSet<String>) regexRules.get(string);
                                if (existing != null) {
                                    existing.addAll(parsedValues);
                                    parsedValues = existing;
                                }
                                regexRules.put(string, parsedValues);
                            }
                        }
                    } catch (Exception ignored) {
                        // A malformed value list drops every rule for this key, including rules
                        // merged from earlier entries, while other keys keep theirs.
                        exactRules.remove(string);
                        regexRules.remove(string);
                    }
                }
            }
        } catch (Throwable th) {
            CrashGuard.handle(th, this);
        }
    }

    public final HashSet<String> parseValues(JSONArray jSONArray) {
        if (CrashGuard.isCrashing(this)) {
            return null;
        }
        try {
            try {
                HashSet<String> set = com.facebook.internal.z.l(jSONArray);
                // A null result or a parse failure yields an empty set; null is returned only in
                // the crash-guard cases.
                return set == null ? new HashSet<>() : set;
            } catch (Exception ignored) {
                return new HashSet<>();
            }
        } catch (Throwable th) {
            CrashGuard.handle(th, this);
            return null;
        }
    }

    public final boolean matchesExact(String str, Set<String> set) {
        Locale locale;
        if (CrashGuard.isCrashing(this)) {
            return false;
        }
        try {
            // A key without exact rules yields false here, which leaves the decision to the regex
            // check.
            if (set == null) {
                return false;
            }
            for (String candidate : set) {
                locale = Locale.ROOT;
                // Both sides are lowercased with Locale.ROOT, making the comparison
                // case-insensitive and independent of the device locale.
                String lowerCase = candidate.toLowerCase(locale);
                String lowerCase2 = str.toLowerCase(locale);
                if (Equality.areEqual(lowerCase, lowerCase2)) {
                    return true;
                }
            }
            return false;
        } catch (Throwable th) {
            CrashGuard.handle(th, this);
            return false;
        }
    }

    public final boolean matchesRegex(String str, Set<String> set) {
        if (CrashGuard.isCrashing(this)) {
            return false;
        }
        try {
            if (set == null) {
                return false;
            }
            for (String pattern : set) {
                // Each pattern is compiled on every call, and the first match ends the search.
                if (new RegexPattern(pattern).matches(str)) {
                    return true;
                }
            }
            return false;
        } catch (Throwable th) {
            CrashGuard.handle(th, this);
            return false;
        }
    }
}
