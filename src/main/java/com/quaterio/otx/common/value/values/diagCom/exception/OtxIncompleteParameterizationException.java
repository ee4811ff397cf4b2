/*
 * Exception tagged DiagComTypes.IncompleteParameterizationException; the message-only and
 * message-with-cause constructors fill in that tag and delegate to the three-argument constructor,
 * which calls OtxDiagComException.
 */
package com.quaterio.otx.common.value.values.diagCom.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.diagCom.DiagComTypes;

public class OtxIncompleteParameterizationException extends
		OtxDiagComException {
	private static final long serialVersionUID = 1L;

	public OtxIncompleteParameterizationException(String message)
	{
		this(DiagComTypes.IncompleteParameterizationException, message, null);
	}
	
	public OtxIncompleteParameterizationException(String message, Throwable cause)
	{
		this(DiagComTypes.IncompleteParameterizationException, message, cause);
	}
	
	/**
	 * An explicit data type here replaces the IncompleteParameterizationException tag entirely.
	 */
	public OtxIncompleteParameterizationException(OtxDataType dataType, String message, Throwable cause)
	{
		super(dataType, message, cause);
	}
}
