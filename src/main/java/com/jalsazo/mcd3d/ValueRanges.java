/*
 * Holds each numeric type's bounds as decimal text taken from the Java wrapper constants. For
 * float types the minimum is the most negative finite value, because Float.MIN_VALUE and
 * Double.MIN_VALUE are the smallest positive values.
 */
package com.jalsazo.mcd3d;

/**
 * Smallest and largest values of the numeric MCD data types as text; the float minimums are the
 * negated maximums.
 */
public final class ValueRanges {

	public static final String FLOAT32_MAX = String.valueOf(Float.MAX_VALUE);
	public static final String FLOAT32_MIN = String.valueOf(-Float.MAX_VALUE);
	public static final String FLOAT64_MAX = String.valueOf(Double.MAX_VALUE);
	public static final String FLOAT64_MIN = String.valueOf(-Double.MAX_VALUE);
	public static final String INT8_MAX = String.valueOf(Byte.MAX_VALUE);
	public static final String INT8_MIN = String.valueOf(Byte.MIN_VALUE);
	public static final String INT16_MAX = String.valueOf(Short.MAX_VALUE);
	public static final String INT16_MIN = String.valueOf(Short.MIN_VALUE);
	public static final String INT32_MAX = String.valueOf(Integer.MAX_VALUE);
	public static final String INT32_MIN = String.valueOf(Integer.MIN_VALUE);
	public static final String INT64_MAX = String.valueOf(Long.MAX_VALUE);
	public static final String INT64_MIN = String.valueOf(Long.MIN_VALUE);
	/**
	 * Java has no unsigned types, so the unsigned maximums are written as literals: 2^8-1, 2^16-1,
	 * 2^32-1 and 2^64-1. UINT64_MAX exceeds Long.MAX_VALUE and can be held only as text.
	 */
	public static final String UINT8_MAX = "255";
	public static final String UINT16_MAX = "65535";
	public static final String UINT32_MAX = "4294967295";
	public static final String UINT64_MAX = "18446744073709551615";

	private ValueRanges() {
	}
}
