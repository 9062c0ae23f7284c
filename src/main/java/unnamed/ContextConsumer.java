/*
 * Listener that takes each input as a ContextReceiver and passes it the stored Context through
 * onContextAvailable.
 */
package unnamed;

import android.content.Context;

public final class ContextConsumer implements Listener {

    public final Context context;

    public ContextConsumer(Context context) {
        this.context = context;
    }

    @Override
    public final void accept(Object input) {
        ((ContextReceiver) input).onContextAvailable(context);
    }
}
