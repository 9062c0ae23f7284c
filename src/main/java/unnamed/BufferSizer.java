/*
 * Writes a ByteBuffer into a writer's buffer and returns how many bytes that added. Both size
 * readings are taken before the flush, and the long difference is narrowed to int.
 */
package unnamed;

import java.nio.ByteBuffer;

public abstract class BufferSizer {
  public static final int writeAndMeasure(FlushableWriter writer, ByteBuffer buffer) {
    long startPosition = writer.buffer().size();
    ByteBufferWriter.write(writer.buffer(), buffer);
    long endPosition = writer.buffer().size();
    writer.flushBuffer();
    return (int) (endPosition - startPosition);
  }
}
