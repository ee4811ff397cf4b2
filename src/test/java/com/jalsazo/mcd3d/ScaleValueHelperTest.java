/*
 * Checks how ScaleValueHelper places a value against interval limits and picks the matching
 * interval element, and how MuxCaseComparator orders mux cases. The interfaces under test are
 * dynamic proxies that answer only the named getters with fixed values. Each test therefore builds
 * its values and intervals from strings and type codes, then asserts on one static call or one
 * sort.
 */
package com.jalsazo.mcd3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.jalsazo.interfaces.dm.IDbCompuScale;
import com.jalsazo.interfaces.dm.IDbIntervalElement;
import com.jalsazo.interfaces.dm.IDbIntervalElements;
import com.jalsazo.interfaces.dm.IValue;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ScaleValueHelperTest {

	private static final int UINT32 = 11;
	private static final int UNICODE = 14;

	/**
	 * Pairs in answers are method name then return value, with arguments ignored. Any other
	 * method, toString included, throws UnsupportedOperationException, so a call outside the
	 * listed getters fails the test.
	 */
	private static <T> T proxy(Class<T> type, Object... answers) {
		return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, a) -> {
			for (int i = 0; i < answers.length; i += 2) {
				if (m.getName().equals(answers[i])) {
					return answers[i + 1];
				}
			}
			throw new UnsupportedOperationException(m.getName());
		}));
	}

	private static IValue value(int type, String text) {
		return proxy(IValue.class, "getDataType", type, "getValueAsString", text);
	}

	private static IDbIntervalElement scale(String lower, int lowerType, String upper, int upperType) {
		return proxy(IDbIntervalElement.class, "getLowerLimit", lower, "getLowerIntervalType", lowerType,
				"getUpperLimit", upper, "getUpperIntervalType", upperType);
	}

	private static IDbIntervalElements scales(IDbIntervalElement... elements) {
		List<IDbIntervalElement> list = Arrays.asList(elements);
		return proxy(IDbIntervalElements.class, "getIntervalElemtents", list);
	}

	@Test
	public void intervalLimitsFollowTheirTypes() throws Exception {
		IValue ten = value(UINT32, "10");

		// Results read as 0 inside, -1 below and 1 above; 10 lies in [10, 20) because the lower
		// limit is closed.
		assertEquals(0, ScaleValueHelper.compareWithInterval(ten, value(UINT32, "10"), value(UINT32, "20"), IDbCompuScale.CLOSED, IDbCompuScale.OPEN));
		// With an open lower limit, the same 10 falls below (10, 20).
		assertEquals(-1, ScaleValueHelper.compareWithInterval(ten, value(UINT32, "10"), value(UINT32, "20"), IDbCompuScale.OPEN, IDbCompuScale.OPEN));
		assertEquals(1, ScaleValueHelper.compareWithInterval(ten, value(UINT32, "2"), value(UINT32, "9"), IDbCompuScale.CLOSED, IDbCompuScale.CLOSED));
		// The lower limit may be null when its type is INFINITE; the closed upper 10 still admits
		// 10.
		assertEquals(0, ScaleValueHelper.compareWithInterval(ten, null, value(UINT32, "10"), IDbCompuScale.INFINITE, IDbCompuScale.CLOSED));
	}

	@Test
	public void numbersCompareByValueAndAMissingUpperLimitIsTheLowerOne() throws Exception {
		IDbIntervalElement low = scale("0", IDbCompuScale.CLOSED, "9", IDbCompuScale.CLOSED);
		// With a null upper limit, this element covers only its lower limit, 10.
		IDbIntervalElement single = scale("10", IDbCompuScale.CLOSED, null, IDbCompuScale.CLOSED);
		IDbIntervalElement high = scale("11.0", IDbCompuScale.CLOSED, null, IDbCompuScale.INFINITE);
		IDbIntervalElements all = scales(low, single, high);

		assertSame(low, ScaleValueHelper.findIntervalElement(value(UINT32, "9"), all));
		assertSame(single, ScaleValueHelper.findIntervalElement(value(UINT32, "10"), all));
		// Limits compare as numbers: 100 reaches the element starting at 11.0, although as text
		// "100" sorts before "11.0".
		assertSame(high, ScaleValueHelper.findIntervalElement(value(UINT32, "100"), all));
		// Without high's infinite upper bound, no element covers 100 and null comes back.
		assertNull(ScaleValueHelper.findIntervalElement(value(UINT32, "100"), scales(low, single)));
		assertSame(single, ScaleValueHelper.findIntervalElement(value(UNICODE, "10"), scales(scale("1", IDbCompuScale.CLOSED, null, IDbCompuScale.CLOSED), single)));
	}

	@Test
	public void muxCasesSortByNumericLowerLimit() {
		IDbIntervalElement nine = scale("9", IDbCompuScale.CLOSED, null, IDbCompuScale.CLOSED);
		IDbIntervalElement ten = scale("10", IDbCompuScale.CLOSED, null, IDbCompuScale.CLOSED);
		IDbIntervalElement open = scale(null, IDbCompuScale.INFINITE, "5", IDbCompuScale.CLOSED);
		List<IDbIntervalElement> cases = new ArrayList<>(Arrays.asList(ten, nine, open));

		// Expected order is the case with a null, infinite lower limit first, then 9 before 10 by
		// number, which text order would reverse.
		cases.sort(new MuxCaseComparator(UINT32));

		assertSame(open, cases.get(0));
		assertSame(nine, cases.get(1));
		assertSame(ten, cases.get(2));
	}
}
