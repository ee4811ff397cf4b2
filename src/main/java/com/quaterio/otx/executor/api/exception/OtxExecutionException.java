/*
 * Unchecked exception that wraps an OtxException together with a separate OTX stack trace. The
 * type, originator id and qualifier getters and toString all delegate to the wrapped exception,
 * while getMessage keeps the message given to the constructor.
 */
package com.quaterio.otx.executor.api.exception;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.value.values.core.OtxString;
import com.quaterio.otx.common.value.values.core.exception.OtxException;

public class OtxExecutionException extends RuntimeException
{
	private static final long serialVersionUID = 1L;
	private static final Logger logger = LoggerFactory.getLogger(OtxExecutionException.class);
	private OtxException otxExce;
	private StackTraceElement[] otxStackTrace;
	
	public OtxExecutionException(String message, OtxException otxException, StackTraceElement[] otxStackTrace)
	{
		super(message);
		// otxException must be non-null for the delegating getters and toString to work; the
		// constructor does not check it.
		this.otxExce = otxException;
		this.otxStackTrace = otxStackTrace;
	}
	
	public OtxDataType getExceptionType()
	{
		return this.otxExce.getOtxDataType();
	}
	
	public OtxString getOriginatorId()
	{
		return this.otxExce.getOriginatorId();
	}
	
	public StackTraceElement[] getOtxStackTrace()
	{
		return otxStackTrace;
	}
	
	public OtxString getQualifier()
	{
		return this.otxExce.getQualifier();
	}
	
	@Override
	public String toString()
	{
		return this.otxExce.toString();
	}

}
