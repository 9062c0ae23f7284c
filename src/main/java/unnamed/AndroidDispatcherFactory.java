/*
 * Gives kotlinx coroutines a Main dispatcher backed by the Android main looper. When no main
 * looper exists, yb8.a is called with an error message and no dispatcher is returned.
 */
package unnamed;

import android.os.Looper;

import java.util.List;

import kotlinx.coroutines.MainCoroutineDispatcher;
import kotlinx.coroutines.android.HandlerContext;
import kotlinx.coroutines.android.HandlerDispatcherKt;
import kotlinx.coroutines.internal.MainDispatcherFactory;

public final class AndroidDispatcherFactory implements MainDispatcherFactory {
    @Override
    public String hintOnError() {
        return "For tests Dispatchers.setMain from kotlinx-coroutines-test module can be used";
    }

    @Override
    public MainCoroutineDispatcher createDispatcher(List<? extends MainDispatcherFactory> allFactories) {
        Looper mainLooper = Looper.getMainLooper();
        if (mainLooper != null) {
            // The true flag asks asHandler for an asynchronous Handler, so posted work is not held
            // behind synchronization barriers in the message queue.
            return new HandlerContext(HandlerDispatcherKt.asHandler(mainLooper, true), null);
        }
        yb8.a("The main looper is not available");
        return null;
    }

    @Override
    public int getLoadPriority() {
        // MainDispatcherFactory implementations compete on this value, and the loader prefers the
        // highest, so this factory wins over any that reports less.
        return Integer.MAX_VALUE / 2;
    }
}
