/*
 * Exception tagged DiagComTypes.InvalidStateException; both convenience constructors supply the
 * tag and chain to the three-argument form, which hands type, message and cause to
 * OtxDiagComException.
 */
package com.quaterio.otx.common.value.values.diagCom.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.diagCom.DiagComTypes;

public class OtxInvalidStateException extends OtxDiagComException{
	private static final long serialVersionUID = 1L;

	public OtxInvalidStateException(String message)
	{
		this(DiagComTypes.InvalidStateException, message, null);
	}
	
	public OtxInvalidStateException(String message, Throwable cause)
	{
		this(DiagComTypes.InvalidStateException, message, cause);
	}
	
	/**
	 * Takes any data type, so the tag may differ from InvalidStateException.
	 */
	public OtxInvalidStateException(OtxDataType dataType, String message, Throwable cause)
	{
		super(dataType, message, cause);
	}
}
