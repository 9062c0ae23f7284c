/*
 * Extractor that checks a stream's leading chunk identifiers in sniff and hands init, read and
 * seek to an ExtractorState. The header buffer is only used by sniff, and release holds no
 * resources of its own.
 */
package unnamed;

public final class WavExtractor implements Extractor {
    public final ByteArrayBuffer headerBuffer;
    public final ExtractorState delegate;

    public WavExtractor() {
        this.headerBuffer = new ByteArrayBuffer(4);
        this.delegate = new ExtractorState(-1, -1, "");
    }

    @Override
    public void init(OutputSink output) {
        this.delegate.init(output);
    }

    @Override
    public int read(ExtractorInput input, ReadParams posHolder) {
        return this.delegate.read(input, posHolder);
    }

    @Override
    public void release() {
    }

    @Override
    public void seek(long position, long timeUs) {
        this.delegate.seek(position, timeUs);
    }

    @Override
    public boolean sniff(ExtractorInput input) {
        // The buffer is reset before each 4-byte peek so that readUnsignedInt reads from the start
        // of the freshly peeked bytes.
        this.headerBuffer.reset(4);
        input.peekFully(this.headerBuffer.getData(), 0, 4);
        // "RIFF" chunk id
        if (this.headerBuffer.readUnsignedInt() != 1380533830L) {
            return false;
        } else {
            // The 4 bytes between the two identifiers are skipped without being checked, and the
            // peek leaves the input's read position untouched.
            input.advancePeekPosition(4);
            this.headerBuffer.reset(4);
            input.peekFully(this.headerBuffer.getData(), 0, 4);
            // "WEBP" form type
            return this.headerBuffer.readUnsignedInt() == 1464156752L;
        }
    }
}
