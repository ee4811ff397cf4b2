package com.quaterio.otx.common.value.values.diagDataBrowsingPlus.exceptions;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.diagDataBrowsingPlus.DiagDataBrowsingPlusTypes;
import com.quaterio.otx.common.value.values.core.exception.OtxException;

/**
 * This is the base for the DiagDataBrowsingPlus exceptions. Every instance carries an OtxDataType
 * that identifies the exception kind.
 */
public class OtxDiagDataBrowsingPlusException extends OtxException {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates a new OtxDiagDataBrowsingPlusException object. with an OtxDataType
	 * 
	 * @param type OtxDataType
	 * @param message The detail message
	 * @param cause The throwable
	 */
	public OtxDiagDataBrowsingPlusException(OtxDataType type, String message, Throwable cause) {
		// A null type falls back to DiagDataBrowsingException, so the stored type is never null.
		super(type != null ? type : DiagDataBrowsingPlusTypes.DiagDataBrowsingException, message, cause);
		
	}
	/**
	 * Creates a new OtxDiagDataBrowsingPlusException object. with an Error message as a string
	 * 
	 * @param message The detail message
	 */
	public OtxDiagDataBrowsingPlusException(String message)
	{
		// This constructor has no cause, and the type is the generic DiagDataBrowsingException.
		this(DiagDataBrowsingPlusTypes.DiagDataBrowsingException, message,null);
	}
	/**
	 * Creates a new OtxDiagDataBrowsingPlusException object. with an Error message as a string
	 * 
	 * @param message The detail message
	 * @param cause The throwable
	 */
	public OtxDiagDataBrowsingPlusException(String message, Throwable cause)
	{
		this(DiagDataBrowsingPlusTypes.DiagDataBrowsingException, message,cause);
	}

}
