/*
 * Checks that OtxFloat arithmetic past overflow yields infinity instead of failing, and that
 * modulo by integer zero throws.
 */
package com.quaterio.otx.common.value.values.core;

import static org.junit.Assert.assertEquals;

import com.quaterio.otx.common.value.values.core.exception.OtxArithmeticException;

import org.junit.Test;

public class OtxFloatTest {

	@Test
	public void arithmeticGoesOnPastOverflow() {
		// 1e308 × 10 exceeds Double.MAX_VALUE (about 1.8e308), which gives +Infinity.
		OtxNumeric huge = new OtxFloat(1e308).multiply(new OtxFloat(10));
		assertEquals(Double.POSITIVE_INFINITY, huge.add(new OtxFloat(1)).toOtxFloat().getValue(), 0);
	}

	@Test(expected = OtxArithmeticException.class)
	public void moduloByAZeroIntegerThrows() {
		new OtxFloat(5).modulo(new OtxInteger(0));
	}
}
