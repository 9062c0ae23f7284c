/*
 * Reads the gad_idless entry from a message map and stores it as a boolean in the ads settings.
 * When the value is true, it also calls zzac.zza with the stored context.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.ads.internal.util.zzac;
import com.google.android.gms.ads.internal.util.zzg;
import com.google.android.gms.ads.internal.zzt;

import java.util.Map;

public final class IdlessFlagHandler implements xce {
    public final Context context;
    /**
     * The settings object is fetched once, when the handler is constructed.
     */
    public final zzg settings = zzt.zzh().t();

    public IdlessFlagHandler(Context context) {
        this.context = context;
    }

    @Override // unnamed.xce
    public final void a(Map map) {
        if (!map.isEmpty()) {
            String str = (String) map.get("gad_idless");
            // A missing key leaves the settings untouched. Any value other than a case-insensitive
            // "true" is stored as false.
            if (str != null) {
                this.settings.zzw(Boolean.parseBoolean(str));
                if (Boolean.parseBoolean(str)) {
                    zzac.zza(this.context);
                }
            }
        }
    }
}
