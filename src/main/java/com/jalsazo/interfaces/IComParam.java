/*
 * Declares what a communication parameter offers at run time beyond MCDRequestParameter:
 * getCPType, param class and parameter type, display level, current and default values, text table
 * elements and recreateDefaultValue. Only reading the default value or the display level declares
 * an exception.
 */
package com.jalsazo.interfaces;

import asam.d.MCDException;
import asam.d.MCDRequestParameter;
import asam.d.MCDTextTableElements;
import asam.d.MCDValue;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;

/**
 * A communication parameter of a logical link at run time.
 */
public interface IComParam extends MCDRequestParameter {

	public abstract String getCPType();

	public abstract MCDValue getDefaultValue() throws In2sMCDDatabaseException;

	public abstract long getDisplayLevel() throws MCDException;

	public abstract int getParamClass();

	public abstract int getParameterType();

	public abstract MCDTextTableElements getTextTableElements();

	public abstract MCDValue getValue();

	public abstract void recreateDefaultValue();
}
