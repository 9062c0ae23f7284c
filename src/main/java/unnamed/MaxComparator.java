/*
 * Orders two lists by their largest DimensionOption. Collections.max picks each list's maximum by
 * natural ordering, and compareWith decides between them. An empty list throws
 * NoSuchElementException.
 */
package unnamed;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class MaxComparator implements Comparator {
  public static final MaxComparator INSTANCE = new MaxComparator();

  @Override
  public final int compare(Object first, Object second) {
    List secondList = (List) second;
    return ((DimensionOption) Collections.max((List) first)).compareWith((DimensionOption) Collections.max(secondList));
  }
}
