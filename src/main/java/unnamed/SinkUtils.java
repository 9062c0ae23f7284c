/*
 * Wraps an OutputStream in a buffered Okio sink that must be flushed before buffered bytes reach
 * the stream.
 */
package unnamed;

import java.io.OutputStream;

public abstract class SinkUtils {
    public static final okio.BufferedSink newWriteChannel(OutputStream stream) {
        return okio.Okio.buffer(okio.Okio.sink(stream));
    }
}
