/*
 * Reads an int from the context through the shared ContextReader and wraps it in a new
 * ContextValue.
 */
package unnamed;

import android.content.Context;

public abstract class ContextHelper {

    public static final ContextValue create(Context context) {
        ContextReader api = ContextReader.INSTANCE;
        int result = api.read(context);
        return new ContextValue(result);
    }
}
