/*
 * Corner size that adds a fixed offset to another corner size and clamps the result at zero. The
 * constructor collapses chains of offsets into one wrapper, and equals and hashCode compare the
 * flattened delegate and the summed offset.
 */
package unnamed;

import android.graphics.RectF;

import java.util.Arrays;

public final class OffsetCornerSize implements CornerSize {
   public final CornerSize delegate;
   public final float offset;

   public OffsetCornerSize(float offset, CornerSize delegate) {
      // Flatten nested offsets into a single wrapper around the innermost size.
      while(delegate instanceof OffsetCornerSize) {
         CornerSize inner = ((OffsetCornerSize)delegate).delegate;
         // Example: offset 2 over OffsetCornerSize(3, base) leaves delegate base and offset 5, so
         // getCornerSize never recurses through wrappers.
         offset += ((OffsetCornerSize)delegate).offset;
         delegate = inner;
      }

      this.delegate = delegate;
      this.offset = offset;
   }

   @Override
   public float getCornerSize(RectF bounds) {
      // Example: a delegate size of 4 with offset -6 gives max(0, -2) = 0, so a negative offset
      // cannot produce a negative size.
      return Math.max(0.0F, this.delegate.getCornerSize(bounds) + this.offset);
   }

   @Override
   public boolean equals(Object other) {
      if (this == other) {
         return true;
      }
      boolean matches = other instanceof OffsetCornerSize;
      boolean mismatch = false;
      if (!matches) {
         return false;
      } else {
         matches = mismatch;
         // Because of flattening, OffsetCornerSize(1, OffsetCornerSize(1, base)) equals
         // OffsetCornerSize(2, base).
         if (this.delegate.equals(((OffsetCornerSize)other).delegate)) {
            if (this.offset == ((OffsetCornerSize)other).offset) {
               matches = true;
            } else {
               matches = false;
            }
         }

         return matches;
      }
   }

   @Override
   public int hashCode() {
      return Arrays.hashCode(new Object[]{this.delegate, this.offset});
   }
}
