package com.quaterio.otx.common.value.values.stringUtil.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.stringUtil.StringUtilTypes;

/**
 * The Class OtxUnsupportedEncodingException.
 */
public class OtxUnsupportedEncodingException extends OtxStringUtilException {
	
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/**
	 * Instantiates a new unsupported encoding exception.
	 *
	 * @param message the message
	 */
	public OtxUnsupportedEncodingException(String message) {
		// This uses the UnsupportedEncodingException data type rather than the parent's
		// StringUtilException type, so callers can tell the two apart by type.
		this(StringUtilTypes.UnsupportedEncodingException, message);
	}

	/**
	 * Instantiates a new unsupported encoding exception.
	 *
	 * @param type the type
	 * @param message the message
	 */
	public OtxUnsupportedEncodingException(OtxDataType type, String message) {
		super(type, message);
	}
}
