package com.jalsazo.mcd3d.api.d;

import asam.d.MCDException;
import asam.d.MCDValue;

import com.jalsazo.mcd3d.api.dops.IDbDop;

/**
 * 
 * The purpose of this interface is to simplify the storing of
 * parameter values that are needed for the encoding and decoding
 * procedures.
 * 
 *
 */
public interface In2sParameter
{
	/**
	 * The DOP, value and diag coded value that encoding and decoding read from a parameter.
	 */
	public IDbDop getDOP();
	public MCDValue getValue() throws MCDException;
	public MCDValue getDiagCodedValue();
}
