package com.quaterio.otx.common.value.values.diagCom.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.diagCom.DiagComTypes;

public class OtxUnknownTargetException extends OtxDiagComException{
	private static final long serialVersionUID = 1L;

	public OtxUnknownTargetException(String message)
	{
		this(DiagComTypes.UnknownTargetException, message, null);
	}
	
	public OtxUnknownTargetException(String message, Throwable cause)
	{
		this(DiagComTypes.UnknownTargetException, message, cause);
	}
	
	/**
	 * Subclasses supply their own data type here; the shorter constructors use
	 * UnknownTargetException and default the cause to null.
	 */
	public OtxUnknownTargetException(OtxDataType dataType, String message, Throwable cause)
	{
		super(dataType, message, cause);
	}
}
