/*
 * Describes a corner radius as a percentage of a shape's smaller side and converts it to pixels on
 * demand; equality and hashing compare only the percent.
 */
package unnamed;

import androidx.compose.ui.unit.Density;

public final class CornerSize implements CornerSizeSpec {

  public final float percent;

  public CornerSize(float percent) {
    this.percent = percent;
    // Rejects percents below 0 or above 100, with both bounds allowed.
    if (percent < 0f || percent > 100f) {
      Errors.throwIllegalArgument("The percent should be in the range of [0, 100]");
    }
  }

  @Override
  public float toPx(long size, Density density) {
    // For example, 25 percent of a 200 by 80 size gives 0.25 × 80 = 20 px, taking the smaller
    // dimension; density is not used.
    return (percent / 100f) * SizeMath.minDimension(size);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (!(o instanceof CornerSize)) return false;

    CornerSize that = (CornerSize) o;

    return Float.compare(percent, that.percent) == 0;
  }

  @Override
  public int hashCode() {
    return Float.hashCode(percent);
  }

  @Override
  public String toString() {
    return "CornerSize(size = " + percent + "%)";
  }
}
