/*
 * Casts an object to ScrollCaptureCallback; a non-matching object throws ClassCastException.
 */
package unnamed;

import android.view.ScrollCaptureCallback;

public abstract class ScrollCaptureAdapter {
    public static ScrollCaptureCallback asScrollCaptureCallback(Object obj) {
        return (ScrollCaptureCallback) obj;
    }
}
