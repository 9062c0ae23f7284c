/*
 * Scans peeked input for ID3 tag headers, decodes the first tag and peeks past any that follow.
 * findId3Header fills the shared scratch buffer, which readId3Metadata then parses from the found
 * position, so the two run in that order on one instance.
 */
package unnamed;

import java.io.EOFException;

public final class Id3Reader {
    public final ByteArrayBuffer scratch = new ByteArrayBuffer(10);

    /**
     * Slides a 10-byte window one byte per attempt over at most searchLimit + 1 offsets. The first
     * attempt peeks 10 bytes and later ones peek one more byte. Every tenth attempt shifts the
     * last 9 bytes to the front so the window stays inside the buffer. Returns false at end of
     * input, or when the following four bytes are accepted by Mp3Util.findFrameIndex.
     */
    public final boolean findId3Header(ExtractorInput input, int searchLimit) {
        int attempt = 0;
        do {
            int offset = attempt % 10;
            int length = 10;
            int position;
            if (offset == 0) {
                if (attempt != 0) {
                    ByteArrayBuffer byteArrayBuffer = this.scratch;
                    System.arraycopy(byteArrayBuffer.getData(), 10, byteArrayBuffer.getData(), 0, 9);
                }
                position = 0;
            } else {
                position = offset;
            }
            if (attempt != 0) {
                length = 1;
            }
            ByteArrayBuffer buffer;
            try {
                // Keeps the handler valid; peekFully reports the end of input with EOFException
                if (false) {
                    throw (EOFException) null;
                }
                buffer = this.scratch;
                byte[] data = buffer.getData();
                // offset now marks the window's end, and the peek fills the last length bytes
                // before it.
                offset += 10;
                input.peekFully(data, offset - length, length);
            } catch (EOFException e) {
                return false;
            }
            buffer.setPosition(position);
            buffer.setLimit(offset);
            // "ID3" tag identifier
            if (buffer.readUnsignedInt24() == 4801587) {
                buffer.setPosition(position);
                return true;
            }
            if (Mp3Util.findFrameIndex(buffer.readInt()) != -1) {
                return false;
            }
            if (attempt == 0) {
                // Later one-byte peeks write up to index 18 and set the limit to at most 19 before
                // each tenth-attempt wrap.
                buffer.reset(20);
            }
        } while (++attempt <= searchLimit);
        return false;
    }

    /**
     * Skips the 6 bytes of identifier, version and flags, reads the synchsafe size and decodes
     * only the first tag. Later tags are peeked past without decoding. Example: a size of 1000
     * makes totalSize 1010, so the 10 header bytes and 1000 peeked bytes fill a 1010-byte array.
     */
    public final Metadata readId3Metadata(ExtractorInput input, FramePredicate framePredicate, int searchLimit) {
        Metadata metadata = null;
        int peekedBytes = 0;
        while (findId3Header(input, searchLimit)) {
            ByteArrayBuffer buffer = this.scratch;
            int headerStart = buffer.getPosition();
            buffer.skipBytes(6);
            int tagSize = buffer.readSynchSafeInt();
            int totalSize = tagSize + 10;
            if (metadata == null) {
                byte[] data = new byte[totalSize];
                System.arraycopy(buffer.getData(), headerStart, data, 0, 10);
                input.peekFully(data, 10, tagSize);
                metadata = Id3Decoder.decode(data, totalSize, framePredicate, new Id3DecoderContext());
            } else {
                input.advancePeekPosition(tagSize);
            }
            peekedBytes += totalSize;
        }
        // Header scanning may have peeked further than the tags, so the peek position is reset and
        // advanced only by the summed tag sizes. With no tag found this advances by zero, and null
        // is returned.
        input.resetPeekPosition();
        input.advancePeekPosition(peekedBytes);
        return metadata;
    }
}
