/*
 * A service task that asks the provider's measurement service for the app instance id and hands
 * the result to the callback; on failure the callback gets null.
 */
package unnamed;

import java.util.Objects;

public final class AppInstanceIdTask extends ServiceTask {
   public final AppInstanceIdCallback callback;
   public final ServiceProvider serviceProvider;

   public AppInstanceIdTask(ServiceProvider serviceProvider, AppInstanceIdCallback callback) {
      super(serviceProvider, true);
      this.callback = callback;
      // The provider is checked only after super and the callback field have already received it.
      Objects.requireNonNull(serviceProvider);
      this.serviceProvider = serviceProvider;
   }

   @Override
   public final void fetchAppInstanceId() {
      ((MeasurementService)Checks.notNull(this.serviceProvider.getService())).getAppInstanceId(this.callback);
   }

   @Override
   public final void notifyFailure() {
      this.callback.onResult(null);
   }
}
