/*
 * Collects one package-based app signal in the background and shares its future with the signal
 * maps that callers fill. On the first collectSignals call with the flags enabled, a runnable is
 * posted to executors. That runnable submits a callable computing AppSignals from the package name
 * and versionCode, records the callable's future in settings and stores it in signalFuture. The
 * add methods read signalFuture when called, so before that runnable runs they see the initial
 * future completed with null.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

public final class SignalProvider implements SignalCollector, SignalContributor {

    public final AtomicBoolean fetchStarted = new AtomicBoolean(false);
    public ListenableFuture signalFuture = FutureUtils.completed(null);

    public final Context context;
    public final SignalStore settings;
    public final SignalExecutor executors;
    public final SignalFlags flags;

    public SignalProvider(
            Context context,
            SignalStore settings,
            SignalExecutor executors,
            SignalFlags flags) {
        this.context = context;
        this.settings = settings;
        this.executors = executors;
        this.flags = flags;
    }

    // Starts the package signal lookup only once; later calls get an empty future.
    @Override
    public final ListenableFuture collectSignals() {
        // getAndSet lets only the first call pass, even across threads; if the flags are off at
        // that call, no fetch is ever scheduled.
        if (!fetchStarted.getAndSet(true)) {
            if (flags.isEnabled()) {
                // On the first call with flags enabled, the returned future tracks the scheduling
                // runnable, not the signal itself.
                return executors.submitRunnable(() -> {
                            Callable getAppPackageScheme = () -> {
                                Context context1 = context;

                                try {
                                    PackageManager packageManager = context1.getPackageManager();
                                    PackageInfo packageInfo =
                                            packageManager.getPackageInfo(context1.getPackageName(), 0);
                                    return AppSignals.compute(
                                            context1,
                                            context1.getPackageName(),
                                            Integer.toString(packageInfo.versionCode));
                                } catch (Throwable ignored) {
                                }
                                // Any failure, including a missing package, makes the callable
                                // yield null.
                                return null;
                            };

                            ListenableFuture future = executors.submitCallable(getAppPackageScheme);
                            {
                                settings.record(53, future);
                                signalFuture = future;
                            }
                        }
                );
            }
        }
        return FutureUtils.completedEmpty();
    }

    @Override
    public final void addSignals(Map adSources) {
        // Each add method stores whatever signalFuture holds at that moment under one fixed key,
        // replacing any earlier entry there.
        adSources.put("", signalFuture);
    }

    @Override
    public final void addViewSignals(Map map, Context context, View view) {
        map.put("", signalFuture);
    }

    @Override
    public final void addSignalsForWebView(Map map) {
        map.put("", signalFuture);
    }
}
