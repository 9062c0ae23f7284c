/*
 * Binder interface that reports an ad's result, error, or close.
 */
package unnamed;

import android.os.IInterface;

import com.google.android.gms.ads.internal.client.zze;

public interface AdCallback extends IInterface {
   void onAdResult(zze result);

   void onAdError(String error);

   void onAdClosed();
}
