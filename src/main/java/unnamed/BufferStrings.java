/*
 * Decodes UTF-8 strings from a segmented byte buffer. readString is the core: it decodes straight
 * from the head segment when that segment holds every requested byte, and otherwise copies the
 * bytes out first. The two handle-based helpers first make sure the handle's buffer holds enough
 * bytes, then delegate to readString.
 */
package unnamed;

public abstract class BufferStrings {

   public static final String readString(BufferedSource source, long byteCount) {
      // A zero count returns an empty string without looking at the head segment, so an empty
      // source is fine here.
      if (byteCount == 0L) {
         return "";
      } else {
         BufferOperations operations = BufferOperations.INSTANCE;
         Segment head = source.getHead();
         if (head == null) {
            ErrorsKt.error("Unreacheable");
            return null;
         } else {
            String result;
            // decode straight from the head segment when it holds all requested bytes
            if (((long)head.getSize() - byteCount) >= 0L) {
               SegmentPool.context();
               // The end index is pos plus byteCount, capped at limit; with pos 10 and byteCount
               // 40 the bytes from 10 to 50 are decoded, then skip consumes them.
               result = Utf8.decode(head.getData(true), head.getPos(), Math.min(head.getLimit(), (int)byteCount + head.getPos()));
               source.skip(byteCount);
            } else {
               // The requested bytes span several segments, so they are first copied into one
               // contiguous array.
               result = Utf8.decode$default(BufferReads.readByteArray(source, (int)byteCount), 0, 0, 3, null);
            }

            return result;
         }
      }
   }

   public static final String readAllString(SourceHandle handle) {
      // Requesting Long.MAX_VALUE pulls in everything the handle can supply before the whole
      // buffer is decoded.
      handle.request(Long.MAX_VALUE);
      return readString(handle.getBuffer(), handle.getBuffer().getSize());
   }

   public static final String readStringOfLength(SourceHandle handle, long byteCount) {
      // require runs before decoding, so readString is only reached once byteCount bytes are
      // buffered.
      handle.require(byteCount);
      return readString(handle.getBuffer(), byteCount);
   }
}
