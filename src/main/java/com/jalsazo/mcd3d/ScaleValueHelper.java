package com.jalsazo.mcd3d;

import asam.d.MCDValue;

import com.jalsazo.interfaces.dm.IDbCompuScale;
import com.jalsazo.interfaces.dm.IDbIntervalElement;
import com.jalsazo.interfaces.dm.IDbIntervalElements;
import com.jalsazo.interfaces.dm.IValue;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

import java.math.BigDecimal;

/**
 * Compares values with the limits of compu scales, mux cases and intervals. Limits are the
 * strings of the database; numeric values compare by number, all others by their text. An
 * interval limit of type INFINITE bounds nothing, OPEN excludes and CLOSED includes the limit.
 */
public class ScaleValueHelper {

	private ScaleValueHelper() {
	}

	/**
	 * Brings a database limit into the form of a value of the given data type: integer types get
	 * an integer text, float types a float text. A missing limit gives null, unless the limit is
	 * INFINITE, which bounds nothing and gives "0".
	 */
	public static String convertLimit(int dataType, String limit, int intervalType) {
		if (limit == null || limit.trim().isEmpty()) {
			return intervalType == IDbCompuScale.INFINITE ? "0" : null;
		}
		String text = limit.trim();
		try {
			if (isInteger(dataType)) {
				return new BigDecimal(text).toBigInteger().toString();
			}
			if (dataType == 4 || dataType == 5) {
				return String.valueOf(Double.parseDouble(text));
			}
		} catch (NumberFormatException e) {
			return null;
		}
		return limit;
	}

	/**
	 * The upper limit of an interval element for the given data type; without an upper limit it is
	 * the lower limit (a one-value interval).
	 */
	public static String getUpperLimit(IDbIntervalElement element, int dataType) {
		String upper = element.getUpperLimit();
		if (upper == null && element.getUpperIntervalType() != IDbCompuScale.INFINITE) {
			upper = element.getLowerLimit();
		}
		return convertLimit(dataType, upper, element.getUpperIntervalType());
	}

	/**
	 * @return 0 if the value lies in the interval, -1 if below and 1 if above it
	 */
	public static int compareWithInterval(MCDValue value, MCDValue lower, MCDValue upper, int lowerType, int upperType)
			throws In2sMCDProgramViolationException {
		return compareWithLimits(value, lower == null ? null : lower.getValueAsString(),
				upper == null ? null : upper.getValueAsString(), lowerType, upperType);
	}

	/**
	 * The first element of the list whose interval holds the value, or null.
	 */
	public static IDbIntervalElement findIntervalElement(IValue value, IDbIntervalElements elements)
			throws In2sMCDProgramViolationException {
		int dataType = value.getDataType();
		for (Object item : elements.getIntervalElemtents()) {
			IDbIntervalElement element = (IDbIntervalElement) item;
			String lower = convertLimit(dataType, element.getLowerLimit(), element.getLowerIntervalType());
			String upper = getUpperLimit(element, dataType);
			if (lower != null && upper != null
					&& compareWithLimits(value, lower, upper, element.getLowerIntervalType(), element.getUpperIntervalType()) == 0) {
				return element;
			}
		}
		return null;
	}

	private static int compareWithLimits(MCDValue value, String lower, String upper, int lowerType, int upperType)
			throws In2sMCDProgramViolationException {
		if (lowerType != IDbCompuScale.INFINITE) {
			int c = compare(value, lower);
			if (c < 0 || c == 0 && lowerType == IDbCompuScale.OPEN) {
				return -1;
			}
		}
		if (upperType != IDbCompuScale.INFINITE) {
			int c = compare(value, upper);
			if (c > 0 || c == 0 && upperType == IDbCompuScale.OPEN) {
				return 1;
			}
		}
		return 0;
	}

	private static int compare(MCDValue value, String limit) throws In2sMCDProgramViolationException {
		return compareLimits(value.getDataType(), value.getValueAsString(), limit);
	}

	/**
	 * Compares two values of the data type given as text: by number for numeric types, else by
	 * text.
	 */
	public static int compareLimits(int dataType, String a, String b) {
		if (isInteger(dataType) || dataType == 4 || dataType == 5) {
			try {
				return new BigDecimal(a.trim()).compareTo(new BigDecimal(b.trim()));
			} catch (NumberFormatException e) {
				// not a number: compared by text below
			}
		}
		return a.compareTo(b);
	}

	// A_INT16 .. A_UINT8 (6 to 13)
	private static boolean isInteger(int dataType) {
		return dataType >= 6 && dataType <= 13;
	}
}
