package com.quaterio.otx.common.value.values.diagDataBrowsingPlus.exceptions;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.diagDataBrowsingPlus.DiagDataBrowsingPlusTypes;

/**
 * Every constructor tags this exception with the generic DiagDataBrowsingException type.
 */
public class OtxNotSupportedException extends OtxDiagDataBrowsingPlusException {

	private static final long serialVersionUID = 1L;

	/**
	 * Creates a new OtxNotSupportedException object. from the DiagDataBrowsingPlusTypes
	 * 
	 * @param message The detail message
	 */
	public OtxNotSupportedException(String message) {
		super(message);
	}

	/**
	 * Creates a new OtxNotSupportedException object. from the DiagDataBrowsingPlusTypes
	 * 
	 * @param message The detail message
	 * @param cause The throwable
	 */
	public OtxNotSupportedException(String message, Throwable cause) {
		super(DiagDataBrowsingPlusTypes.DiagDataBrowsingException, message, cause);
	}

	/**
	 * Creates a new OtxNotSupportedException object. from the DiagDataBrowsingPlusTypes
	 * 
	 * @param type OtxDataType
	 * @param message The detail message
	 * @param cause The throwable
	 */
	public OtxNotSupportedException(OtxDataType type, String message, Throwable cause) {
		// The type argument is not passed on, so the stored type is always
		// DiagDataBrowsingException, whatever the caller supplies.
		super( DiagDataBrowsingPlusTypes.DiagDataBrowsingException, message, cause);
	}

}
