/*
 * Base class for trackers that learn about changes from system broadcasts. startTracking registers
 * the one shared receiver on the application context, using the subclass's IntentFilter.
 * stopTracking unregisters that same receiver. Each Intent delivered in between goes to the
 * subclass's onBroadcastReceived. Calls should come in start-then-stop pairs, because Android
 * throws when asked to unregister a receiver that is not registered.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.work.impl.utils.taskexecutor.TaskExecutor;

import java.util.Objects;

public abstract class BroadcastConstraintTracker extends ConstraintTracker {
  public BroadcastConstraintTracker(Context context, TaskExecutor executor) {
    // Both arguments are null-checked here, so a missing context or executor fails at construction
    // rather than on the first registration.
    super(Objects.requireNonNull(context), Objects.requireNonNull(executor));
  }

  public abstract IntentFilter getIntentFilter();

  @Override
  public void startTracking() {
    WorkLogger targetConfig = WorkLogger.get();
    String simpleName = getClass().getSimpleName();
    targetConfig.debug(BroadcastTrackerTag.value(), simpleName + ": registering receiver");
    getAppContext().registerReceiver(receiver, getIntentFilter());
  }

  @Override
  public void stopTracking() {
    WorkLogger targetConfig = WorkLogger.get();
    String simpleName = getClass().getSimpleName();
    targetConfig.debug(BroadcastTrackerTag.value(), simpleName + ": unregistering receiver");
    getAppContext().unregisterReceiver(receiver);
  }

  /**
   * There is one receiver instance per tracker, so unregisterReceiver removes exactly the
   * registration that startTracking made.
   */
  public final BroadcastReceiver receiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      BroadcastConstraintTracker.this.onBroadcastReceived(intent);
    }
  };

  public abstract void onBroadcastReceived(Intent intent);
}
