/*
 * Creates a metrics listener for the context and passes its log session id on. If creation yields
 * null it warns and returns, leaving the id unset; the listener joins the sink only when reporting
 * is enabled, yet the id is passed either way.
 */
package unnamed;

import android.content.Context;

public final class PlayerMetricsTask implements Runnable {
    public final Context context;
    public final PlayerIdentity completion;
    public final MetricsSink metricsSink;
    public final boolean reportEnabled;

    public PlayerMetricsTask(Context context, boolean reportEnabled, MetricsSink metricsSink, PlayerIdentity completion) {
        this.context = context;
        this.reportEnabled = reportEnabled;
        this.metricsSink = metricsSink;
        this.completion = completion;
    }

    public void run() {
        MetricsListener listener = MetricsListener.create(this.context);
        if (listener == null) {
            WarningLogger.warn("ExoPlayerImpl", "MediaMetricsService unavailable.");
            return;
        }
        if (this.reportEnabled) {
            this.metricsSink.addListener(listener);
        }
        this.completion.setLogSessionId(listener.getLogSessionId());
    }
}
