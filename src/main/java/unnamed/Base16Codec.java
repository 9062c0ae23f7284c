/*
 * Encodes each byte as two characters from a 16-character alphabet and decodes such pairs back.
 * The constructor precomputes a 512-entry table, so encoding needs two lookups per byte; decoding
 * instead asks the alphabet for each character's value. newInstance builds a new codec from
 * another alphabet through the same constructor.
 */
package unnamed;

import java.io.IOException;

public final class Base16Codec extends AlphabetEncoding {

  /**
   * Maps bytes to their encoded characters. Entry {@code i} holds the first character for byte
   * {@code i}, entry {@code (0x100 | i)} the second.
   */
  public final char[] encodeTable = new char[512];


    public Base16Codec(String alphabetChars, String paddingChars) {
        this(new EncodingAlphabet("base16()",
                new char[] {
                        '0',
                        '1',
                        '2',
                        '3',
                        '4',
                        '5',
                        '6',
                        '7',
                        '8',
                        '9',
                        'A',
                        'B',
                        'C',
                        'D',
                        'E',
                        'F'
                }));
    }

  public Base16Codec(EncodingAlphabet alphabet) {
    super(alphabet, null);
    int size = alphabet.chars().length;
    // Any alphabet that does not have exactly sixteen characters is rejected, because each
    // character must carry exactly four bits.
    Checks.checkArgument(size == 16);
    for (int i = 0; i < 256; ++i) {
      // For byte 0xAB (171), 171 >>> 4 = 10 and 171 & 0xF = 11, so with the default alphabet the
      // two entries are 'A' and 'B'.
      encodeTable[i] = alphabet.encode(i >>> 4);
      encodeTable[0x100 | i] = alphabet.encode(i & 0xF);
    }
  }

  @Override
  public final void encodeTo(Appendable target, byte[] bytes, int off, int len) throws IOException {
    // The slice from off to off + len is checked against the array length.
    Checks.checkPositionIndexes(off, off + len, bytes.length);
    for (int i = 0; i < len; ++i) {
      // Masking turns a negative byte such as -1 into 255, which keeps the table index within
      // 0..255.
      int b = bytes[off + i] & 0xFF;
      target.append(encodeTable[b]);
      target.append(encodeTable[0x100 | b]);
    }
  }

  @Override
  public final int decodeTo(byte[] dest, CharSequence chars) throws DecodeException {
    // Each output byte needs two characters, so an odd length such as 5 cannot be decoded and is
    // reported together with the length.
    if (chars.length() % 2 == 1) {
      int length = chars.length();
      throw new DecodeException(
          new StringBuilder(String.valueOf(length).length() + 21)
              .append("Invalid input length ")
              .append(length)
              .toString());
    }
    int bytesWritten = 0;
    for (int i = 0; i < chars.length(); i += 2) {
      int index = this.alphabet.decode(chars.charAt(i)) << 4;
      index |= this.alphabet.decode(chars.charAt(i + 1));
      dest[bytesWritten++] = (byte) index;
    }
    return bytesWritten;
  }

  @Override
  public final TextEncoding newInstance(EncodingAlphabet newAlphabet, Character paddingChar) {
    return new Base16Codec(newAlphabet);
  }
}
