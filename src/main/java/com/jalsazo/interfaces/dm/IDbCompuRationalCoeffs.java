/*
 * Numerator and Denum coefficient arrays of a rational computation, both given as doubles.
 */
package com.jalsazo.interfaces.dm;

public interface IDbCompuRationalCoeffs {

	public double[] getDenumCoeffs();
	public double[] getNumCoeffs();

}
