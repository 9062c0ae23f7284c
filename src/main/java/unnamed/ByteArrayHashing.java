/*
 * Static hashing helpers, plus an empty byte array and buffer that are shared and created once.
 */
package unnamed;

import java.nio.ByteBuffer;

public abstract class ByteArrayHashing {
  public static final byte[] emptyBytes = new byte[0];
  public static final ByteBuffer emptyBuffer;

  public static int throwUnknownEnumValue() {
    throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
  }

  public static int hashBoolean(boolean value) {
    // These are the same values that java.lang.Boolean.hashCode returns.
    return value ? 1231 : 1237;
  }

  /**
   * Folds the bytes from offset up to offset+length-1 as hash*31+b, using signed bytes. For
   * example, hash 1 over {2,3} gives 33, then 1026. A length of 0 returns hash unchanged.
   */
  public static int hashBytes(int hash, byte[] bytes, int offset, int length) {
    int index = offset;
    while (true) {
      int end = offset + length;
      if (index >= end) {
        return hash;
      }

      hash = hash * 31 + bytes[index];
      ++index;
    }
  }

  static {
    emptyBuffer = ByteBuffer.wrap(emptyBytes);
    ByteArrayInput.newInstance(emptyBytes, 0, 0, false);
  }
}
