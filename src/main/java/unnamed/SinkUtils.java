package unnamed;

import java.io.OutputStream;

public abstract class SinkUtils {
    /**
     * Wraps the stream in a sink and then adds a buffer, so written data may sit in the buffer
     * until flushed.
     */
    public static final WriteChannel newWriteChannel(OutputStream stream) {
        return BufferedChannels.buffer(StreamSinks.sink(stream));
    }
}
