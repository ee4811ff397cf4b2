package com.quaterio.otx.common.value.values.stringUtil.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.stringUtil.StringUtilTypes;
import com.quaterio.otx.common.value.values.core.exception.OtxException;

/**
 * The Class OtxStringUtilException.
 */
public class OtxStringUtilException extends OtxException {
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/**
	 * Instantiates a new string util exception.
	 *
	 * @param message the message
	 */
	public OtxStringUtilException(String message) {
		// The single-argument form tags the exception with the StringUtilException data type.
		// Subclasses pass their own type through the two-argument constructor.
		this(StringUtilTypes.StringUtilException, message);
	}

	/**
	 * Instantiates a new string util exception.
	 *
	 * @param type the type
	 * @param message the message
	 */
	public OtxStringUtilException(OtxDataType type, String message) {
		super(type, message);
	}
}
