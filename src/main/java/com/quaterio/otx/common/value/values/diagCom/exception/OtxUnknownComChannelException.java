/*
 * Exception tagged DiagComTypes.UnknownComChannelException; the short constructors add that tag
 * and forward to the three-argument constructor, which passes type, message and cause on to
 * OtxDiagComException.
 */
package com.quaterio.otx.common.value.values.diagCom.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.diagCom.DiagComTypes;

public class OtxUnknownComChannelException extends OtxDiagComException{
	private static final long serialVersionUID = 1L;

	public OtxUnknownComChannelException(String message)
	{
		this(DiagComTypes.UnknownComChannelException, message, null);
	}
	
	public OtxUnknownComChannelException(String message, Throwable cause)
	{
		this(DiagComTypes.UnknownComChannelException, message, cause);
	}
	
	/**
	 * Any data type given here reaches the superclass unchanged.
	 */
	public OtxUnknownComChannelException(OtxDataType dataType, String message, Throwable cause)
	{
		super(dataType, message, cause);
	}
}
