/*
 * Exception tagged DiagComTypes.LossOfComException; the one- and two-argument constructors fill in
 * that tag and delegate to the three-argument constructor, which calls OtxDiagComException.
 */
package com.quaterio.otx.common.value.values.diagCom.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.diagCom.DiagComTypes;

public class OtxLossOfComException extends OtxDiagComException{
	private static final long serialVersionUID = 1L;

	public OtxLossOfComException(String message)
	{
		this(DiagComTypes.LossOfComException, message, null);
	}
	
	public OtxLossOfComException(String message, Throwable cause)
	{
		this(DiagComTypes.LossOfComException, message, cause);
	}
	
	/**
	 * Callers can pass a different data type; it is stored in place of the default tag.
	 */
	public OtxLossOfComException(OtxDataType dataType, String message, Throwable cause)
	{
		super(dataType, message, cause);
	}
}
