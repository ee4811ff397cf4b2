/*
 * Gives MemoryAccessor its float, double, boolean and byte access on top of an Unsafe instance.
 * Doubles and floats move through their raw long and int bit patterns using getLong, getInt,
 * putLong and putInt. Booleans and bytes go to MemoryUtil helpers chosen by the
 * MemoryUtil.bigEndian flag.
 */
package com.example;

import sun.misc.Unsafe;

public final class UnsafeAccessor extends MemoryAccessor {
    public UnsafeAccessor(Unsafe unsafe) {
        super(unsafe);
    }

    @Override public double getDouble(Object o, long offset) {
        // Reinterpreting bits keeps the stored value, so putDouble followed by getDouble at the
        // same offset returns the same number.
        return Double.longBitsToDouble(getLong(o, offset));
    }

    @Override public float getFloat(Object o, long offset) {
        // For example 1.0f is stored as int bits 0x3F800000 by putFloat and turned back into 1.0f
        // here.
        return Float.intBitsToFloat(getInt(o, offset));
    }

    @Override public void putBoolean(Object o, long offset, boolean v) {
        // MemoryUtil.bigEndian picks the writer here, and getBoolean uses the same flag to pick
        // its reader, keeping writes and reads paired.
        if (MemoryUtil.bigEndian) {
            MemoryUtil.putBooleanBigEndian(o, offset, v);
        } else {
            MemoryUtil.putBooleanLittleEndian(o, offset, v);
        }
    }

    @Override public void putByte(Object o, long offset, byte v) {
        if (MemoryUtil.bigEndian) {
            MemoryUtil.putByteBigEndian(o, offset, v);
        } else {
            MemoryUtil.putByteLittleEndian(o, offset, v);
        }
    }

    @Override public void putDouble(Object o, long offset, double v) {
        putLong(o, offset, Double.doubleToLongBits(v));
    }

    @Override public void putFloat(Object o, long offset, float v) {
        putInt(o, offset, Float.floatToIntBits(v));
    }

    @Override public boolean getBoolean(Object o, long offset) {
        return MemoryUtil.bigEndian ? MemoryUtil.getBooleanBigEndian(o, offset) : MemoryUtil.getBooleanLittleEndian(o, offset);
    }
}
