/*
 * Callback for an asynchronous string result. It forwards the value, with the stored params,
 * listener and tag, to an xdd handler. Failures go to the zzt.zzh() error reporter under a fixed
 * label.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.zzt;

import java.util.Map;
import java.util.Objects;

public final class AttributionMessageHandler implements y7i {
    public final Map params;
    public final zza clientListener;
    public final String tag;
    public final xdd reportingHandler;

    public AttributionMessageHandler(xdd handler, Map map, zza listener, String str) {
        this.params = map;
        this.clientListener = listener;
        this.tag = str;
        // A null handler fails at once with NullPointerException; the other arguments are stored
        // as given.
        Objects.requireNonNull(handler);
        this.reportingHandler = handler;
    }

    @Override // unnamed.y7i
    public final void a(Object obj) {
        String value = (String) obj;
        k4d flag = a5d.Jb;
        // The value is put into params only when flag Jb is on. This changes the map passed to the
        // constructor, so later calls see the entry as well.
        if (((Boolean) zzba.zzc().d(flag)).booleanValue()) {
            this.params.put("", value);
        }


        xdd handler = this.reportingHandler;
        zza listener = this.clientListener;
        Map map = this.params;
        handler.f(value, listener, map, this.tag);
    }

    @Override // unnamed.y7i
    public final void b(Throwable th) {
        zzt.zzh().l(th, "OpenGmsgHandler.attributionReportingManager");
    }
}
