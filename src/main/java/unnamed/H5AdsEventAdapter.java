/*
 * Forwards each H5 ad event string from the H5AdsEventHandler callback to the wrapped
 * OnH5AdsEventListener unchanged.
 */
package unnamed;

import com.google.android.gms.ads.h5.OnH5AdsEventListener;

public final class H5AdsEventAdapter extends H5AdsEventHandler {
    public final OnH5AdsEventListener listener;

    public H5AdsEventAdapter(OnH5AdsEventListener onH5AdsEventListener) {
        this.listener = onH5AdsEventListener;
    }

    @Override
    public final void onEvent(String str) {
        this.listener.onH5AdsEvent(str);
    }
}
