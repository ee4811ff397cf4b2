/*
 * Unchecked exception for parameter errors, carrying a message and optionally a cause; the
 * invalid-data-type and not-found exceptions extend it.
 */
package com.quaterio.otx.executor.api.exception;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OtxParameterException extends RuntimeException
{
	private static final long serialVersionUID = 1L;
	private static final Logger logger = LoggerFactory.getLogger(OtxParameterException.class);
	
	public OtxParameterException(String message)
	{
		super(message);
	}
	
	public OtxParameterException(String message, Throwable t)
	{
		super(message, t);
	}
}
