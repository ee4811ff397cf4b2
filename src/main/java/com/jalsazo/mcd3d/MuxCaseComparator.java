package com.jalsazo.mcd3d;

import com.jalsazo.interfaces.dm.IDbCompuScale;
import com.jalsazo.interfaces.dm.IDbIntervalElement;

import java.util.Comparator;

/**
 * Orders the cases of a multiplexer by their lower limits, read in the data type of the switch
 * key. Cases without a lower limit (or an
 * infinite one) come first.
 */
public class MuxCaseComparator implements Comparator<Object> {

	private final int dataType;

	public MuxCaseComparator(int switchKeyDataType) {
		this.dataType = switchKeyDataType;
	}

	public int compare(Object case1, Object case2) {
		String lower1 = lowerLimit((IDbIntervalElement) case1);
		String lower2 = lowerLimit((IDbIntervalElement) case2);
		if (lower1 == null || lower2 == null) {
			return lower1 == null ? (lower2 == null ? 0 : -1) : 1;
		}
		return ScaleValueHelper.compareLimits(dataType, lower1, lower2);
	}

	private String lowerLimit(IDbIntervalElement element) {
		if (element.getLowerIntervalType() == IDbCompuScale.INFINITE) {
			return null;
		}
		return ScaleValueHelper.convertLimit(dataType, element.getLowerLimit(), element.getLowerIntervalType());
	}
}
