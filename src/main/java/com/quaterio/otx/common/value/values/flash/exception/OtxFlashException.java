/*
 * Exception value for flash errors: the one-argument constructor tags the message with
 * FlashTypes.FlashException, and the two-argument one lets callers or subclasses pass another data
 * type.
 */
package com.quaterio.otx.common.value.values.flash.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.flash.FlashTypes;
import com.quaterio.otx.common.value.values.core.exception.OtxException;

public class OtxFlashException extends OtxException {
	private static final long serialVersionUID = 1;

	public OtxFlashException(String value) {
		this(FlashTypes.FlashException, value);
	}

	public OtxFlashException(OtxDataType type, String value) {
		super(type, value);
	}

}
