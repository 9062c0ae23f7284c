/*
 * Callback contract reporting a prepared input, a failure with a buffer and code, or completion.
 */
package unnamed;

public interface ResultCallbacks {
    void onPrepared(PreparedInput input, OutputSink sink, PrepareOptions options);

    void onFailed(ByteArrayBuffer buffer, int code);

    void onFinished();
}
