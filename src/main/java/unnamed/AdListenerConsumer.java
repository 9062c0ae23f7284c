/*
 * Listener that takes each input as an AdErrorReceiver and calls its onAdError with the stored zze
 * listener.
 */
package unnamed;

import com.google.android.gms.ads.internal.client.zze;

public final class AdListenerConsumer implements Listener {

    public final zze listener;

    public AdListenerConsumer(zze listener) {
        this.listener = listener;
    }

    @Override
    public final void accept(Object input) {
        ((AdErrorReceiver) input).onAdError(listener);
    }
}
