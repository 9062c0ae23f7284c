/*
 * Creates an Android GraphemeClusterSegmentFinder, which finds grapheme cluster boundaries in the
 * text using the given paint.
 */
package unnamed;

import android.text.GraphemeClusterSegmentFinder;
import android.text.TextPaint;

public abstract class TextSegmentFinders {
  public static GraphemeClusterSegmentFinder createGraphemeClusterSegmentFinder(
      CharSequence text, TextPaint paint) {
    return new GraphemeClusterSegmentFinder(text, paint);
  }
}
