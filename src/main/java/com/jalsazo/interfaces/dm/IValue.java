/*
 * A value type that extends MCDValue and IExternalizable. It adds cloning, UTF-8 string access,
 * long and masked byte-array views, and a compareValues check.
 */
package com.jalsazo.interfaces.dm;

import asam.d.MCDValue;

import com.jalsazo.interfaces.IExternalizable;
import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;
import com.jalsazo.mcd3d.api.d.error.In2sMCDProgramViolationException;

public interface IValue extends MCDValue, IExternalizable{
	/**
	 * clone is public here, unlike the protected Object.clone, so code holding an IValue can call
	 * it directly; the result is typed Object and must be cast.
	 */
	public abstract Object clone();
	@Override
	public abstract boolean equals(Object obj);
	public abstract String getUtf8string() throws In2sMCDProgramViolationException;
	/**
	 * getValueAsBytefield takes a byte mask and a bit offset that shape the returned byte array.
	 */
	public abstract byte[] getValueAsBytefield(byte mask, int bitOffset);
	public abstract long getValueAsLong() throws In2sMCDProgramViolationException;
	@Override
	public abstract int hashCode();
	/**
	 * Setting the UTF-8 string declares both the parameterization and program-violation
	 * exceptions, while reading it declares only the program-violation exception.
	 */
	public abstract void setUtf8string(String value) throws In2sMCDParameterizationException, In2sMCDProgramViolationException;
	
	/**
	 * 
	 * @param other
	 * @return 0 if <b>values</b> are equal, -1 otherwise; values might be of different types
	 */
	public abstract int compareValues(IValue other);
}
