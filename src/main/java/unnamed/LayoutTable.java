/*
 * Fixed tb9 configuration. b() returns 155 when rotation is above 8 and 156 otherwise; f() returns
 * 10.
 */
package unnamed;

public final class LayoutTable extends tb9 {
  public LayoutTable() {
    super(false, 1558, 620, 22, 22, 36, -1, 62);
  }

  @Override
  public int b(int rotation) {
    return rotation > 8 ? 155 : 156;
  }

  @Override
  public int f() {
    return 10;
  }
}
