/*
 * Converts IValue inputs between internal and physical form. It also reports the base data types
 * of its coded and physical types, a compu default value, its compu method and its short name.
 */
package com.jalsazo.interfaces.dm;

import asam.d.MCDException;

public interface ISimpleDOP {
	
	/**
	 * Both conversions take a second ISimpleDOP, return a plain Object and declare MCDException.
	 */
	public abstract Object computeInternalToPhys(IValue intVal, ISimpleDOP dop) throws MCDException;
	public abstract Object computePhysToInternal(IValue physVal, ISimpleDOP dop) throws MCDException;
	public abstract int getBaseDataTypeOfDiagCodedType();
	public abstract int getBaseDataTypeOfPhysicalType();
	public abstract IValue getCompuDefaultValue();
	public abstract ICompuMethod getCompuMethod() throws MCDException;
	public abstract String getShortName();

}
