/*
 * Subtype of OtxParameterException adding no state; its two constructors pass a message, and
 * optionally a cause, straight to the base class.
 */
package com.quaterio.otx.executor.api.exception;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OtxParameterInvalidDataType extends OtxParameterException
{
	private static final long serialVersionUID = 1L;
	private static final Logger logger = LoggerFactory.getLogger(OtxParameterInvalidDataType.class);
	
	public OtxParameterInvalidDataType(String message)
	{
		super(message);
	}
	
	public OtxParameterInvalidDataType(String message, Throwable t)
	{
		super(message, t);
	}

}
