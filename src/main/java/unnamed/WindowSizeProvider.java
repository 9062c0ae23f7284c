/*
 * Reports a square window size whose sides both equal the larger of the display's pixel width and
 * height, read from the context's resources. Equality and hashing depend only on the stored
 * context.
 */
package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

import kotlin.coroutines.Continuation;

public final class WindowSizeProvider implements SizeSource {

    public final Context context;

    public WindowSizeProvider(Context context) {
        this.context = context;
    }

    @Override
    public Object computeWindowSize(Continuation continuation) {
        DisplayMetrics displayMetrics = this.context.getResources().getDisplayMetrics();
        // Both sides take the larger dimension, so a 1080 x 2400 display gives 2400 x 2400
        // regardless of orientation.
        int sizePx = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        SizeDimension.Pixels size = Dimensions.pixels(sizePx);
        return new ResolvedSize(size, size);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        // Two providers are equal when their contexts are equal, which keeps equals consistent
        // with hashCode.
        return (other instanceof WindowSizeProvider) && Intrinsics.areEqual(this.context, ((WindowSizeProvider) other).context);
    }

    @Override
    public int hashCode() {
        return this.context.hashCode();
    }
}
