/*
 * Exception for diagnostic-communication errors, tagged DiagComTypes.DiagComException by default.
 * Subclasses such as OtxLossOfComException pass their own data type through the three-argument
 * constructor.
 */
package com.quaterio.otx.common.value.values.diagCom.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.diagCom.DiagComTypes;
import com.quaterio.otx.common.value.values.core.exception.OtxException;

public class OtxDiagComException extends OtxException{
	private static final long serialVersionUID = 1L;

	public OtxDiagComException(String message)
	{
		this(DiagComTypes.DiagComException, message, null);
	}
	
	public OtxDiagComException(String message, Throwable cause)
	{
		this(DiagComTypes.DiagComException, message, cause);
	}
	
	/**
	 * The only constructor that reaches OtxException; both shorter forms end up here with the
	 * default tag.
	 */
	public OtxDiagComException(OtxDataType dataType, String message, Throwable cause)
	{
		super(dataType, message, cause);
	}
}
