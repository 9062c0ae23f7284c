/*
 * Abstract sink for frame data, with one shared, volatile global instance.
 */
package unnamed;

import java.io.IOException;

public abstract class FrameDispatcher {
    public static volatile FrameDispatcher instance;

    public abstract void dispatch(FrameData data) throws IOException;
}
