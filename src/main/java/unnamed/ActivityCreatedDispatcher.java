/*
 * Holds an activity and its saved-state bundle, and replays the activity-created event onto
 * whatever lifecycle callbacks object is passed to dispatchOnCreate. The component argument is
 * only null-checked and is not kept.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Objects;

public final class ActivityCreatedDispatcher implements ActivityLifecycleHook {
    public final Activity activity;
    public final Bundle savedInstanceState;

    public ActivityCreatedDispatcher(ActivityComponent activityComponent, Activity activity, Bundle bundle) {
        this.activity = activity;
        this.savedInstanceState = bundle;
        Objects.requireNonNull(activityComponent);
    }

    @Override
    public final void dispatchOnCreate(Application.ActivityLifecycleCallbacks activityLifecycleCallbacks) {
        activityLifecycleCallbacks.onActivityCreated(this.activity, this.savedInstanceState);
    }
}
