/*
 * Forwards custom-click events to the click listener held by a CustomFormatAdHolder, turning the
 * ad proxy into a NativeCustomFormatAd first.
 */
package unnamed;

import com.google.android.gms.ads.nativead.NativeCustomFormatAd;

import java.util.Objects;

public final class CustomClickCallback extends CustomClickListenerStub {
    public final CustomFormatAdHolder delegate;

    public CustomClickCallback(CustomFormatAdHolder holder, byte[] marker) {
        Objects.requireNonNull(holder);
        this.delegate = holder;
    }

    @Override
    public final void onCustomClick(CustomFormatAdProxy adProxy, String assetName) {
        CustomFormatAdHolder holder = this.delegate;
        // With no listener the click is dropped before the proxy is converted.
        if (holder.getClickListener() == null) {
            return;
        }
        NativeCustomFormatAd ad = holder.toNativeAd(adProxy);
        holder.getClickListener().onCustomClick(ad, assetName);
    }
}
