/*
 * Exception tagged with the DiagComTypes.AmbiguousSemanticException data type; both short
 * constructors supply that type and chain to the three-argument constructor, which passes
 * everything to OtxDiagComException.
 */
package com.quaterio.otx.common.value.values.diagCom.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.diagCom.DiagComTypes;

public class OtxAmbiguousSemanticException extends OtxDiagComException{
	private static final long serialVersionUID = 1L;

	public OtxAmbiguousSemanticException(String message)
	{
		this(DiagComTypes.AmbiguousSemanticException, message, null);
	}
	
	public OtxAmbiguousSemanticException(String message, Throwable cause)
	{
		this(DiagComTypes.AmbiguousSemanticException, message, cause);
	}
	
	/**
	 * Callers can pass a data type other than the default tag, and it reaches the superclass
	 * unchanged.
	 */
	public OtxAmbiguousSemanticException(OtxDataType dataType, String message, Throwable cause)
	{
		super(dataType, message, cause);
	}
}
