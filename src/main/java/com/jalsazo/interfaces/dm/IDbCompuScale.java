/*
 * An interval element that adds a constant text and its TI variant, rational coefficients, an
 * inverse value lookup by int, and a short label.
 */
package com.jalsazo.interfaces.dm;

public interface IDbCompuScale extends IDbIntervalElement{

	/**
	 * OPEN, CLOSED and INFINITE are consecutive int codes, of the same int kind returned by
	 * getUpperIntervalType and getLowerIntervalType.
	 */
	public static final int OPEN = 27905;
	public static final int CLOSED = 27906;
	public static final int INFINITE = 27907;
	
	public abstract String getCompuConstText();
	public abstract String getCompuConstTextTI();
	public abstract IDbCompuRationalCoeffs getCompuRationalCoeffs();
	public abstract String getInverseValue(int value);
	public abstract String getShortLable();
	
}
