/*
 * Packs two floats into one long, the first in the upper 32 bits and the second in the lower 32,
 * and interpolates two such packed pairs one component at a time.
 */
package unnamed;

public abstract class PackedOffsetUtils {
    public static final long packOffset(float pack, float f2) {
        // Masking the low half with 0xffffffffL stops a negative int's sign extension from filling
        // the upper 32 bits.
        return PackedOffset.of((((long) Float.floatToRawIntBits(pack)) << 32) | (((long) Float.floatToRawIntBits(f2)) & 0xffffffffL));
    }

    public static final long lerpPacked(long j, long j2, float f2) {
        // Each half is unpacked, interpolated with fraction f2, and repacked the same way as
        // packOffset.
        return PackedOffset.of((((long) Float.floatToRawIntBits(Interpolation.lerp(Float.intBitsToFloat((int) (j >> 32)), Float.intBitsToFloat((int) (j2 >> 32)), f2))) << 32) | (((long) Float.floatToRawIntBits(Interpolation.lerp(Float.intBitsToFloat((int) (j & 0xffffffffL)), Float.intBitsToFloat((int) (j2 & 0xffffffffL)), f2))) & 0xffffffffL));
    }
}
