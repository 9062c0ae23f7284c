/*
 * Exposes properties, width, height and invalidation, with a callback that is null by default.
 */
package unnamed;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public interface Layout {

    default Function1 getCallback() {
        return null;
    }

    Map getProperties();

    void invalidate();

    int getWidth();

    int getHeight();
}
