/*
 * Interface for getting an activity's cutout rectangle. Its Companion picks the implementation
 * that matches the running Android API level.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;

public interface WindowRectProvider {
    public static final Companion INSTANCE_HOLDER = Companion.INSTANCE;

    public static final class Companion {
        public static final Companion INSTANCE = new Companion();
        public static final String TAG = WindowRectProvider.class.getSimpleName();

        public final WindowRectProvider selectImplementation() {
            // Checks run from the newest level to the oldest, so each device gets the most
            // specific match. For example, API 29 fails the 30 check and gets the Api29 provider,
            // and anything below 28 falls through to the legacy one.
            if (Build.VERSION.SDK_INT >= 30) {
                return WindowRectProviderApi30.INSTANCE;
            }
            if (Build.VERSION.SDK_INT >= 29) {
                return WindowRectProviderApi29.INSTANCE;
            }
            if (Build.VERSION.SDK_INT >= 28) {
                return WindowRectProviderApi28.INSTANCE;
            }
            return WindowRectProviderLegacy.INSTANCE;
        }

        public final String getTAG() {
            return TAG;
        }
    }

    Rect getCutoutRect(Activity activity);
}
