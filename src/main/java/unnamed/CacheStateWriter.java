/*
 * Adds the stored cacheState object under "cache_state" to the JSONObject passed to write; a
 * JSONException from put is logged through zze.zza and not rethrown.
 */
package unnamed;

import com.google.android.gms.ads.internal.util.zze;

import org.json.JSONException;
import org.json.JSONObject;

public final class CacheStateWriter implements ValueWriter {
    public final JSONObject cacheState;

    public CacheStateWriter(JSONObject cacheState) { this.cacheState = cacheState; }

    @Override
    public final void write(Object obj) {
        // Any argument that is not a JSONObject throws ClassCastException here.
        JSONObject json = (JSONObject)obj;
        try {
            json.put("cache_state", this.cacheState);
        } catch (JSONException e) {
            zze.zza("Unable to get cache_state");
        }
    }
}
