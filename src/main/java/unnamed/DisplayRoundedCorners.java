/*
 * Returns a wrapped rounded-corner description for a display corner position, or null below API
 * level 31.
 */
package unnamed;

import android.os.Build;
import android.view.Display;

public abstract class DisplayRoundedCorners {
    public static CornerInfo getRoundedCorner(Display display, int i) {
        // Display.getRoundedCorner exists only from API level 31.
        if (Build.VERSION.SDK_INT < 31) {
            return null;
        }
        return CornerInfo.wrap(display.getRoundedCorner(i));
    }
}
