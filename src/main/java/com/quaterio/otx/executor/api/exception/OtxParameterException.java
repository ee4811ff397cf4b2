package com.quaterio.otx.executor.api.exception;

import com.example.Logger2;
import com.example.LoggerFactory;

/**
 * Unchecked base for parameter errors, so callers can catch both subclasses together.
 */
public class OtxParameterException extends RuntimeException
{
	private static final long serialVersionUID = 1L;
	private static final Logger2 logger = LoggerFactory.getLogger(OtxParameterException.class);
	
	public OtxParameterException(String message)
	{
		super(message);
	}
	
	public OtxParameterException(String message, Throwable t)
	{
		super(message, t);
	}
}
