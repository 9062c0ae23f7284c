/*
 * Gives a windowed cursor a window that CursorWindowFactory builds from the given pointer, passing
 * null as the first argument.
 */
package unnamed;

import android.database.AbstractWindowedCursor;

public final class CursorWindowHelper {
   public static final CursorWindowHelper INSTANCE = new CursorWindowHelper();

   public static final void setWindow(AbstractWindowedCursor $this$setWindow, long ptr) {
      $this$setWindow.setWindow(CursorWindowFactory.create(null, ptr));
   }
}
