/*
 * When zza is called, it gets a signal collector from the factory, collects signals for the given
 * view with the stored context, configuration and info, and submits the result to the sink. zzb
 * and zzc do nothing. All inputs are final fields set at construction.
 */
package unnamed;

import android.view.View;

import java.util.Objects;

/**
 * An {@link com.google.android.gms.ads.internal.zzg} that collects signals for a view
 * and hands them to a sink.
 */
public final class AdSignalsBinder implements com.google.android.gms.ads.internal.zzg {

  public final SignalSink sink;
  public final AdRequestContext adConfig;
  public final AdConfiguration adRequest;
  public final SignalsInfo signalsInfo;
  public final SignalCollectorFactory factory;

  public AdSignalsBinder(
          SignalCollectorFactory factory,
          SignalSink sink,
          AdRequestContext adConfig,
          AdConfiguration adRequest,
          SignalsInfo signalsInfo) {
    this.sink = sink;
    this.adConfig = adConfig;
    this.adRequest = adRequest;
    this.signalsInfo = signalsInfo;
    // Only the factory is null-checked, so a missing factory fails here rather than on the first
    // zza call.
    this.factory = Objects.requireNonNull(factory);
  }

  @Override
  public final void zza(View view) {
    SignalsInfo signalsInfo1 = signalsInfo;
    SignalCollector signals = this.factory.create();

    sink.submit(signals.collect(adConfig, adRequest, view, signalsInfo1));
  }

  @Override
  public final void zzb() {

  }

  @Override
  public final void zzc() {

  }
}
