/*
 * Drawable sizing helpers plus access to a main-thread Handler. The Handler is read from the
 * shared mainHandler lazy value, which MainHandlerFactory supplies.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;

public abstract class DrawableSizes {
    public static final LazyValue mainHandler = LazyValues.create(ThreadSafetyMode.NONE, MainHandlerFactory.INSTANCE);

    public static final long getIntrinsicSize(Drawable $this$intrinsicSize) {
        return computeIntrinsicSize($this$intrinsicSize);
    }

    public static final Handler getMainHandler() {
        return resolveMainHandler();
    }

    public static final long computeIntrinsicSize(Drawable $this$computeIntrinsicSize) {
        // A drawable with no intrinsic size reports a negative dimension (commonly -1). If either
        // dimension is negative, the unspecified value is returned. Otherwise width and height are
        // packed into one long.
        return ($this$computeIntrinsicSize.getIntrinsicWidth() < 0 || $this$computeIntrinsicSize.getIntrinsicHeight() < 0) ? ColorUtil.Companion.unspecified() : SizePacker.pack($this$computeIntrinsicSize.getIntrinsicWidth(), $this$computeIntrinsicSize.getIntrinsicHeight());
    }

    public static final Handler resolveMainHandler() {
        return (Handler) mainHandler.getValue();
    }
}
