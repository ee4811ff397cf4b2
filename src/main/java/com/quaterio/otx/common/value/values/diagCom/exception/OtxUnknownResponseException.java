/*
 * Exception tagged DiagComTypes.UnknownResponseException that also holds an OtxDiagService. Both
 * short constructors supply the tag and chain to the four-argument one, which hands type, message
 * and cause to OtxDiagComException and stores the service for getDiagServiceFromException.
 */
package com.quaterio.otx.common.value.values.diagCom.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.diagCom.DiagComTypes;
import com.quaterio.otx.common.value.values.diagCom.OtxDiagService;

public class OtxUnknownResponseException extends OtxDiagComException{
	private static final long serialVersionUID = 1L;
	/**
	 * Assigned only in the four-argument constructor; it holds the reference exactly as passed,
	 * null included.
	 */
	private OtxDiagService service;
	
	public OtxUnknownResponseException(String message, OtxDiagService diagService)
	{
		this(DiagComTypes.UnknownResponseException, message, diagService, null);
	}
	
	/**
	 * Returns the service given at construction.
	 */
	public OtxDiagService getDiagServiceFromException()
	{
		return service;
	}
	
	public OtxUnknownResponseException(String message, OtxDiagService diagService, Throwable cause)
	{
		this(DiagComTypes.UnknownResponseException, message, diagService, cause);
	}
	
	public OtxUnknownResponseException(OtxDataType dataType, String message, OtxDiagService diagService, Throwable cause)
	{
		super(dataType, message, cause);
		service = diagService;
	}
}
