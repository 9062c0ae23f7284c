/*
 * Holds a read limit and restores an earlier one with popLimit, which also merges held-back bytes
 * into bufferSize.
 */
package unnamed;

public final class InputLimiter extends InputDecoder {

    public int bufferSize;
    public int currentLimit = Integer.MAX_VALUE;
    public int bufferSizeAfterLimit = 0;

    public InputLimiter(byte[] buffer, int offset, int length, boolean immutable, ConstructorMarker marker) {
        super(null);
    }

    public final int popLimit(int limit) {
        int oldLimit = currentLimit;
        currentLimit = limit;

        // 把 bufferSize 并入 bufferSizeAfterLimit，为正时再移回 bufferSize
        bufferSizeAfterLimit += bufferSize;
        // Example: bufferSize 100 and bufferSizeAfterLimit -40 sum to 60, so bufferSize becomes 60
        // and the other resets to 0; a sum of -10 sets bufferSize to 0 and keeps -10.
        if (bufferSizeAfterLimit > 0) {
            bufferSize = bufferSizeAfterLimit;
            bufferSizeAfterLimit = 0;
        } else {
            bufferSize = 0;
        }
        return oldLimit;
    }
}
