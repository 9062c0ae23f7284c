/*
 * Request data carrier written into a Parcel as tagged fields. The constructor stores thirteen
 * values; requestOptions and mediationConfig are the only non-final fields and may be replaced
 * after construction. writeToParcel writes every field between an object header and its closing
 * call, each under a fixed numeric id, and CREATOR is the entry point for reading one back.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.ads.internal.util.client.VersionInfoParcel;

import java.util.List;

public final class AdRequestParcel extends ParcelableBase {

    public static final Parcelable.Creator<AdRequestParcel> CREATOR = new AdRequestParcelCreator();

    public final Bundle requestExtras;
    public final VersionInfoParcel versionInfo;
    public final String packageName;
    public final ApplicationInfo applicationInfo;
    /**
     * items is a raw List written with writeStringList, so it must hold Strings.
     */
    public final List items;
    public final PackageInfo packageInfo;
    public AdRequestOptions requestOptions;

    public final boolean useSecureConnection;
    public final boolean forceRefresh;
    public final Bundle signalExtras;
    public final String adRequestId;
    public final String sessionId;
    public String mediationConfig;

    public AdRequestParcel(Bundle requestExtras, VersionInfoParcel versionInfo, ApplicationInfo applicationInfo, String packageName, List items, PackageInfo packageInfo, String adRequestId, String sessionId, AdRequestOptions requestOptions, String mediationConfig, boolean useSecureConnection, boolean forceRefresh, Bundle signalExtras) {
        this.requestExtras = requestExtras;
        this.versionInfo = versionInfo;
        this.packageName = packageName;
        this.applicationInfo = applicationInfo;
        this.items = items;
        this.packageInfo = packageInfo;
        this.adRequestId = adRequestId;
        this.sessionId = sessionId;
        this.requestOptions = requestOptions;
        this.mediationConfig = mediationConfig;
        this.useSecureConnection = useSecureConnection;
        this.forceRefresh = forceRefresh;
        this.signalExtras = signalExtras;
    }

    @Override
    public final void writeToParcel(Parcel out, int i) {
        // s is the header position returned here; finishObjectHeader needs it to close the object,
        // so every field write must sit between these two calls.
        int s = ParcelWriter.beginObjectHeader(out);
        ParcelWriter.writeBundle(out, 1, this.requestExtras, false);
        ParcelWriter.writeParcelable(out, 2, this.versionInfo, i, false);
        ParcelWriter.writeParcelable(out, 3, this.applicationInfo, i, false);
        ParcelWriter.writeString(out, 4, this.packageName, false);
        ParcelWriter.writeStringList(out, 5, this.items, false);
        ParcelWriter.writeParcelable(out, 6, this.packageInfo, i, false);
        ParcelWriter.writeString(out, 7, this.adRequestId, false);
        // Id 8 is skipped, as ids jump from 7 to 9. The ids and their pairing with fields define
        // the written layout, so changing one changes what a reader sees.
        ParcelWriter.writeString(out, 9, this.sessionId, false);
        ParcelWriter.writeParcelable(out, 10, this.requestOptions, i, false);
        ParcelWriter.writeString(out, 11, this.mediationConfig, false);
        // Booleans take no trailing flag, unlike the object and string writes above.
        ParcelWriter.writeBoolean(out, 12, this.useSecureConnection);
        ParcelWriter.writeBoolean(out, 13, this.forceRefresh);
        ParcelWriter.writeBundle(out, 14, this.signalExtras, false);
        ParcelWriter.finishObjectHeader(out, s);
    }
}
