/*
 * Exception value for an unsupported format. The one-argument constructor supplies
 * FlashTypes.UnsupportedFormatException as the type and passes it through OtxFlashException up to
 * OtxException.
 */
package com.quaterio.otx.common.value.values.flash.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.flash.FlashTypes;

public class OtxUnsupportedFormatException extends OtxFlashException {
	private static final long serialVersionUID = 1;

	public OtxUnsupportedFormatException(String value) {
		this(FlashTypes.UnsupportedFormatException, value);
	}

	public OtxUnsupportedFormatException(OtxDataType type, String value) {
		super(type, value);
	}

}
