/*
 * Callback that receives an event's origin, name, Bundle parameters and timestamp.
 */
package unnamed;

import android.os.Bundle;

public interface ServiceCallback2 {

    void onEvent(String origin, String name, Bundle params, long timestamp);
}
