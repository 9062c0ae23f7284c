/*
 * Keeps the default network's NetworkCapabilities and reports its transport as a code. create
 * returns null for a null Context and otherwise uses the connectivity service; the constructor
 * registers a DefaultNetworkCallback given this monitor. Until setCapabilities stores a value,
 * getTransportType returns -1.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

public final class NetworkStateMonitor {
    public static NetworkStateMonitor create(Context context) {
        // Callers must handle a null monitor.
        if (context == null) {
            return null;
        }
        return new NetworkStateMonitor((ConnectivityManager) context.getSystemService("connectivity"));
    }

    public NetworkCapabilities networkCapabilities;

    public NetworkStateMonitor(ConnectivityManager networkMonitor) {
        if (networkMonitor != null) {
            try {
                // A registration failure is swallowed, leaving a working monitor that reports -1
                // until capabilities are set.
                networkMonitor.registerDefaultNetworkCallback(new DefaultNetworkCallback(this));
            } catch (RuntimeException e) {
                synchronized (NetworkStateMonitor.class) {
                    networkCapabilities = null;
                }
            }
        }
    }

    public final NetworkCapabilities getCapabilities() {
        return networkCapabilities;
    }
    public final void setCapabilities(NetworkCapabilities capabilities) {
        networkCapabilities = capabilities;
    }

    // 2 = VPN, 1 = Wi-Fi, 0 = cellular, -1 = none of these or no network
    public final long getTransportType() {
        synchronized (NetworkStateMonitor.class) {
            NetworkCapabilities capabilities = getCapabilities();

            if (capabilities != null) {
                // The order of checks decides overlaps: a VPN running over Wi-Fi has both
                // transports and returns 2, not 1.
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
                    return 2L;
                }

                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return 1L;
                }

                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    return 0L;
                }
            }

            return -1L;
        }
    }
}
