package com.quaterio.otx.executor.api.exception;

import com.example.Logger2;
import com.example.LoggerFactory;

/**
 * Parameter error for a missing parameter, catchable as OtxParameterException.
 */
public class OtxParameterNotFound extends OtxParameterException
{
	private static final long serialVersionUID = 1L;
	private static final Logger2 logger = LoggerFactory.getLogger(OtxParameterNotFound.class);

	public OtxParameterNotFound(String message)
	{
		super(message);
	}
	
	public OtxParameterNotFound(String message, Throwable t)
	{
		super(message, t);
	}
}
