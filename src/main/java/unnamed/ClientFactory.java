/*
 * Supplies the Play services client-builder hook. buildClient requires the options object to pass
 * ArgumentChecks.checkNotNull, reads ResourceIds4.CLIENT_ID, and ends by throwing instead of
 * returning a client.
 */
package unnamed;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class ClientFactory extends Api.AbstractClientBuilder {

    @Override
    public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object obj, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        ArgumentChecks.checkNotNull(obj);
        int clientId = ResourceIds4.CLIENT_ID;
        throw null;
    }
}
