package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.Objects;

public final class SaveStateAction implements ActivityCallbackRegistrar {
    public final Activity activity;
    public final Bundle savedState;

    /**
     * The dispatcher is only null-checked, and a null one throws NullPointerException. It is not
     * stored.
     */
    public SaveStateAction(LifecycleCallbackDispatcher dispatcher, Activity activity, Bundle bundle) {
        this.activity = activity;
        this.savedState = bundle;
        Objects.requireNonNull(dispatcher);
    }

    /**
     * Replays the stored save-state event to the given callbacks, using the captured activity and
     * bundle.
     */
    @Override
    public final void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        callbacks.onActivitySaveInstanceState(this.activity, this.savedState);
    }
}
