/*
 * Declares a single hook for registering Android activity lifecycle callbacks.
 */
package unnamed;

import android.app.Application;

public interface ActivityCallbackRegistrar {
  void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback);
}
