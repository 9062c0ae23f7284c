/*
 * Encodes bytes as lowercase hexadecimal, two digits per byte with the high nibble first.
 */
package unnamed;

public final class HexEncoder {

  public static final HexEncoder INSTANCE = new HexEncoder();

  public final char hexDigit(int value) {
    return (char) (value >= 10 ? value + 'a' - 10 : value + '0');
  }

  public final String toHexString(byte[] bytes) {
    StringBuilder builder = new StringBuilder(bytes.length * 2);
    for (byte b : bytes) {
      // Masking with 0xf after the shift drops the sign-extended bits, so byte -1 (0xff) yields
      // "ff".
      builder.append(hexDigit((b >> 4) & 0xf));
      builder.append(hexDigit(b & 0xf));
    }
    return builder.toString();
  }
}
