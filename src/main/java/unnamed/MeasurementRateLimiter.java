/*
 * Sends at most one telemetry event per 30-minute window through a client for the measurement:api
 * API. It uses a process-wide instance built lazily from the first component passed in.
 */
package unnamed;

import android.content.Context;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

public final class MeasurementRateLimiter {
  public final TelemetryClient client;
  public final MeasurementComponent component;
  public final AtomicLong lastEventTime = new AtomicLong(-1);
  public static MeasurementRateLimiter instance;

  /**
   * Once an instance exists, later calls return it and ignore their component argument.
   */
  public static MeasurementRateLimiter getInstance(final MeasurementComponent component) {
    if (instance == null) {
      instance = new MeasurementRateLimiter(component.getContext(), component);
    }
    return instance;
  }

  public MeasurementRateLimiter(Context context, MeasurementComponent component) {
    this.client =
        TelemetryClients.getClient(context, TelemetryOptions.builder().setApi("measurement:api").build());
    this.component = component;
  }

  public final synchronized void reportEvent(
      int statusCode,
      int eventCode,
      long timeReported,
      long timeSent,
      int reason) {
    long currentTime = component.getClock().currentTimeMillis();
    // Drops the event if one was logged within the last 1,800,000 ms (30 minutes), with -1 meaning
    // none yet. For example, a last event at 1,000,000 and now 2,700,000 differ by 1,700,000, so
    // the event is skipped.
    if (lastEventTime.get() != -1 && currentTime - lastEventTime.get() <= 1800000) {
      return;
    }

    TelemetryEvent event =
        new TelemetryEvent(
            36301,
            eventCode,
            0,
            timeReported,
            timeSent,
            null,
            null,
            0,
            reason);
    final TelemetryData
        request = new TelemetryData( 0, Arrays.asList(event));

    // lastEventTime is set only when the log succeeds, so after a failed send the next call tries
    // again.
    this.client.log(request).addOnSuccessListener(unused -> lastEventTime.set(currentTime));
  }
}
