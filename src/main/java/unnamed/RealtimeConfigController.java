/*
 * Holds the Remote Config collaborators and builds a realtime handler from them, passing it the
 * same pendingListeners set this class keeps. Background changes go to the handler first. On a
 * return to the foreground the handler's C() is called, but only while the set is non-empty. Both
 * state-changing methods are synchronized on this instance.
 */
package unnamed;

import android.content.Context;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

public class RealtimeConfigController {
    public final com.google.firebase.remoteconfig.internal.c configFetchHandler;
    public final ConfigFetcher configFetcher;
    public final ConfigSettings configSettings;
    public final Context context;
    public final com.google.firebase.remoteconfig.internal.e configStorage;
    public final AnalyticsConnector analyticsConnector;
    public final ScheduledExecutorService executor;
    public final com.google.firebase.remoteconfig.internal.d realtimeHandler;
    /**
     * This set is handed to the realtime handler's constructor, and its emptiness gates
     * resumeRealtimeIfListening.
     */
    public final Set pendingListeners = new LinkedHashSet();
    public final String namespace;

    public RealtimeConfigController(
            ConfigFetcher fetcher,
            ConfigSettings settings,
            com.google.firebase.remoteconfig.internal.c fetchHandler,
            AnalyticsConnector analyticsConnector,
            Context context,
            String namespace,
            com.google.firebase.remoteconfig.internal.e configStorage,
            ScheduledExecutorService executor) {
        this.realtimeHandler = new com.google.firebase.remoteconfig.internal.d(fetcher, settings, fetchHandler, analyticsConnector, context, namespace, this.pendingListeners, configStorage, executor);
        this.configFetcher = fetcher;
        this.configFetchHandler = fetchHandler;
        this.configSettings = settings;
        this.analyticsConnector = analyticsConnector;
        this.context = context;
        this.namespace = namespace;
        this.configStorage = configStorage;
        this.executor = executor;
    }

    public final synchronized void resumeRealtimeIfListening() {
        if (!this.pendingListeners.isEmpty()) {
            // C() is called only when at least one entry is pending, and never on an empty set.
            this.realtimeHandler.C();
        }
    }

    public synchronized void setBackgroundState(boolean inBackground) {
        // The handler always receives the new state, and the resume check follows only when moving
        // into the foreground.
        this.realtimeHandler.z(inBackground);
        if (!inBackground) {
            resumeRealtimeIfListening();
        }
    }
}
