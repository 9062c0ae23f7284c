/*
 * Reads and writes primitive values at raw offsets through sun.misc.Unsafe. Booleans go through
 * UnsafeHelper, which uses its aligned or unaligned routine depending on the ALIGNED flag. Floats
 * and doubles are stored as their int and long bit patterns.
 */
package unnamed;

import sun.misc.Unsafe;

public final class UnsafeMemoryAccessor extends UnsafeAccessor {
    public UnsafeMemoryAccessor(final Unsafe unsafe) {
        super(unsafe);
    }

    @Override
    public boolean getBoolean(final Object target, final long offset) {
        return UnsafeHelper.ALIGNED ?
                UnsafeHelper.getBooleanAligned(target, offset) :
                UnsafeHelper.getBooleanUnaligned(target, offset);
    }

    @Override
    public void putBoolean(final Object target, final long offset, final boolean value) {
        if (UnsafeHelper.ALIGNED) {
            UnsafeHelper.putBooleanAligned(target, offset, value);
        } else {
            UnsafeHelper.putBooleanUnaligned(target, offset, value);
        }
    }

    @Override
    public float getFloat(final Object target, final long offset) {
        // Reinterprets the 32 stored bits; for example, int bits 0x3F800000 read back as 1.0f.
        return Float.intBitsToFloat(this.unsafe.getInt(target, offset));
    }

    @Override
    public void putFloat(final Object target, final long offset, final float value) {
        // floatToIntBits collapses every NaN to one canonical bit pattern, so a NaN's exact
        // payload is not kept.
        int bits = Float.floatToIntBits(value);
        this.unsafe.putInt(target, offset, bits);
    }

    @Override
    public double getDouble(final Object target, final long offset) {
        return Double.longBitsToDouble(this.unsafe.getLong(target, offset));
    }

    @Override
    public void putDouble(final Object target, final long offset, final double value) {
        // Works like putFloat with 64 bits; doubleToLongBits also canonicalizes NaN.
        long bits = Double.doubleToLongBits(value);
        this.unsafe.putLong(target, offset, bits);
    }
}
