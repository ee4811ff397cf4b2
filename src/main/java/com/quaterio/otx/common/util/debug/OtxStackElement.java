/*
 * Wraps one method name as an OTX value so a stack entry can be compared, printed and typed like a
 * string. It has no numeric or boolean form.
 */
package com.quaterio.otx.common.util.debug;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.value.OtxValue;
import com.quaterio.otx.common.value.values.core.OtxBoolean;
import com.quaterio.otx.common.value.values.core.OtxByteField;
import com.quaterio.otx.common.value.values.core.OtxFloat;
import com.quaterio.otx.common.value.values.core.OtxInteger;
import com.quaterio.otx.common.value.values.core.OtxString;

/**
 * OTX stack element type.
 *
 */
public class OtxStackElement implements OtxValue
{

	/**
	 * Method name in String format.
	 */
	public String methodName;

	/**
	 * Constructor.
	 */
	public OtxStackElement()
	{

	}

	/**
	 * @return Return method name.
	 */
	public String getMethod()
	{
		return methodName;
	}

	@Override
	public OtxBoolean isEqualTo(final OtxValue valueToCompare)
	{
		// Equality is decided by the equals method of an OtxString built from the method name
		// against the given value. The element itself is never compared field by field.
		final OtxString str = new OtxString(methodName);

		if (str.equals(valueToCompare))
		{
			return OtxBoolean.TRUE;
		}
		return OtxBoolean.FALSE;
	}

	@Override
	public OtxBoolean isNotEqualTo(final OtxValue valueToCompare)
	{
		// This is the exact inverse of isEqualTo, built on the same OtxString comparison.
		final OtxString str = new OtxString(methodName);

		if (str.equals(valueToCompare))
		{
			return OtxBoolean.FALSE;
		}
		return OtxBoolean.TRUE;
	}

	/**
	 * Sets method parameter.
	 * 
	 * @param method Method name.
	 */
	public void setMethod(final String method)
	{
		this.methodName = method;
	}

	@Override
	public OtxString toOtxString()
	{
		return new OtxString(methodName);
	}

	/**
	 * C-tor.
	 * 
	 * @param methodName Method name.
	 */
	public OtxStackElement(final String methodName)
	{
		this.methodName = methodName;
	}

	@Override
	public OtxDataType getOtxDataType()
	{
		// The element reports the data type of an OtxString holding its name, so type checks treat
		// it as a string.
		return new OtxString(methodName).getOtxDataType();
	}

	@Override
	public OtxBoolean toOtxBoolean()
	{
		// None of these conversions is supported, and each returns null. Callers must check for
		// null before using the result.
		return null;
	}

	@Override
	public OtxByteField toOtxByteField()
	{
		return null;
	}

	@Override
	public OtxFloat toOtxFloat()
	{
		return null;
	}

	@Override
	public OtxInteger toOtxInteger()
	{
		return null;
	}

}
