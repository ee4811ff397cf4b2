package com.quaterio.otx.executor.api.exception;

import com.example.Logger2;
import com.example.LoggerFactory;

/**
 * Parameter error for a data type mismatch, catchable as OtxParameterException.
 */
public class OtxParameterInvalidDataType extends OtxParameterException
{
	private static final long serialVersionUID = 1L;
	private static final Logger2 logger = LoggerFactory.getLogger(OtxParameterInvalidDataType.class);
	
	public OtxParameterInvalidDataType(String message)
	{
		super(message);
	}
	
	public OtxParameterInvalidDataType(String message, Throwable t)
	{
		super(message, t);
	}

}
