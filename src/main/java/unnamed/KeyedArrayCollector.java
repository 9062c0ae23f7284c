/*
 * Collects ArrayBundles keyed by their first shape value, keeping only the first bundle per key in
 * insertion order; build then concatenates each field of the kept bundles into one ArrayBundle.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class KeyedArrayCollector {

   public final Map map = new LinkedHashMap<>();

   public final void addEntry(ArrayBundle data) {
      long[] shapes = data.shapes;
      // Bundles with an empty shapes array are dropped, and a later bundle whose first shape was
      // already seen is ignored.
      if (shapes.length > 0 && !map.containsKey(shapes[0])) {
         map.put(shapes[0], data);
      }
   }

   public final int size() {
      return map.size();
   }

   public final ArrayBundle build() {
      List positionsList = new ArrayList<>();
      List lengthsList = new ArrayList<>();
      List idsList = new ArrayList<>();
      List shapesList = new ArrayList<>();

      for (Object value : map.values()) {
         ArrayBundle data = (ArrayBundle) value;
         positionsList.add(data.positions);
         lengthsList.add(data.lengths);
         idsList.add(data.ids);
         shapesList.add(data.shapes);
      }

      int[][] positions = (int[][]) positionsList.toArray(new int[positionsList.size()][]);
      // The sum is held in a long so that a total past int range is caught by the check below
      // instead of wrapping.
      long totalLength = 0;

      for (int[] position : positions) {
         totalLength += position.length;
      }

      int totalLengthInt = (int) totalLength;
      ArgumentChecks.checkArgument(totalLength == totalLengthInt,
            "the total number of elements (%s) in the arrays must fit in an int", totalLength);

      int[] positions2 = new int[totalLengthInt];
      int accumulator = 0;

      // Example: kept positions of lengths 3 and 2 fill indexes 0 to 2 and then 3 to 4 of a
      // length-5 array.
      for (int[] position : positions) {
         int length = position.length;
         System.arraycopy(position, 0, positions2, accumulator, length);
         accumulator += length;
      }

      long[] lengths = LongArrays.concat((long[][]) lengthsList.toArray(new long[lengthsList.size()][]));
      long[] ids = LongArrays.concat((long[][]) idsList.toArray(new long[idsList.size()][]));
      // ids2 holds the concatenated shapes, passed as the fourth field.
      long[] ids2 = LongArrays.concat((long[][]) shapesList.toArray(new long[shapesList.size()][]));
      return new ArrayBundle(positions2, lengths, ids, ids2);
   }
}
