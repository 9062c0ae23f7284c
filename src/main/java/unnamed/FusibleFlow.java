/*
 * Flow that can merge a new context, buffer capacity and overflow strategy into itself through
 * fuse. fuse$default fills in omitted arguments from a bit mask and then delegates to fuse.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.flow.Flow;

public interface FusibleFlow extends Flow {
    Flow fuse(
            CoroutineContext context,
            int capacity,
            OverflowStrategy onBufferOverflow);

    public static Flow fuse$default(
            FusibleFlow flow,
            CoroutineContext context,
            int i,
            OverflowStrategy strategy,
            int i2,
            Object thiz
    ) {
        // A non-null thiz is rejected through UnsupportedCalls.fail and no fuse happens.
        if (thiz != null) {
            UnsupportedCalls.fail("Super calls with default arguments not supported in this target, function: fuse");
            return null;
        }

        // Each mask bit replaces one argument. For example, mask 6 keeps the caller's context but
        // sets capacity to -3 and the strategy to SUSPEND.
        if ((i2 & 1) != 0) {
            context = EmptyCoroutineContext.INSTANCE;
        }

        if ((i2 & 2) != 0) {
            i = -3;
        }

        if ((i2 & 4) != 0) {
            strategy = OverflowStrategy.SUSPEND;
        }

        return flow.fuse(context, i, strategy);
    }
}
