/*
 * Broadcast receiver that flushes the given event sink on every broadcast, ignoring the intent's
 * contents.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.Objects;

public final class ConfigReceiver extends BroadcastReceiver {
    public final EventSink callback;

    public ConfigReceiver(EventSink callback) {
        // Rejecting null here lets onReceive call flush without a check.
        Objects.requireNonNull(callback);
        this.callback = callback;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        this.callback.flush();
    }
}
