/*
 * Wraps an incoming InputStream in a StreamParser with the stored options and returns it as an
 * already-completed future.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.io.InputStream;

public final class StreamFutureConverter implements AsyncTransform {
    public final StreamOptions options;

    public StreamFutureConverter(StreamOptions options) {
        this.options = options;
    }

    @Override
    public final ListenableFuture apply(Object input) {
        return FutureUtils.immediateFuture(new StreamParser((InputStream) input, this.options));
    }
}
