package com.quaterio.otx.common.value.values.diagDataBrowsingPlus.exceptions;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.diagDataBrowsingPlus.DiagDataBrowsingPlusTypes;

/**
 * Constructors without a type tag the exception as InvalidTypeException rather than the parent's
 * generic type.
 */
public class OtxInvalidTypeException extends OtxDiagDataBrowsingPlusException {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates a new OtxInvalidTypeException object. with an Error message as a string
	 * 
	 * @param message The detail message
	 */
	public OtxInvalidTypeException(String message) {
		this(DiagDataBrowsingPlusTypes.InvalidTypeException, message,null);
	}

	/**
	 * Creates a new OtxInvalidTypeException object. with an Error message as a string
	 * 
	 * @param message The detail message
	 * @param cause The throwable
	 */
	public OtxInvalidTypeException(String message, Throwable cause) {
		this(DiagDataBrowsingPlusTypes.InvalidTypeException, message,cause);
	}
	
	/**
	 * Creates a new OtxInvalidTypeException object. with an OtxDataType
	 * 
	 * @param type OtxDataType
	 * @param message The detail message
	 * @param cause The throwable
	 */
	public OtxInvalidTypeException(OtxDataType type, String message, Throwable cause) {
		// A null type passed here ends up as DiagDataBrowsingException, through the parent's
		// fallback, and not as InvalidTypeException.
		super(type, message, cause);
	}

}
