/*
 * Forwards one fixed zze request to listeners: apply casts each listener to zzbk and calls its zzb
 * with that stored request.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zzbk;
import com.google.android.gms.ads.internal.client.zze;

public final class AdRequestConsumer implements ListenerAction {
   public final zze request;

   public AdRequestConsumer(zze request) {
      this.request = request;
   }

   @Override
   public final void apply(Object listener) {
      ((zzbk)listener).zzb(request);
   }
}
