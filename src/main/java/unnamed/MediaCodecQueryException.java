package unnamed;

/**
 * Checked exception with a fixed message that wraps the underlying cause.
 */
public final class MediaCodecQueryException extends Exception {
    public MediaCodecQueryException(Throwable th, byte[] bArr) {
        super("Failed to query underlying media codecs", th);
    }
}
