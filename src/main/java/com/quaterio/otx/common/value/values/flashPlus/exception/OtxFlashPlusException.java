/*
 * Exception value for flash-plus errors that hands a data type and message to OtxException. The
 * one-argument constructor defaults the type to FlashPlusTypes.FlashPlusException, and the
 * two-argument constructor lets callers supply another.
 */
package com.quaterio.otx.common.value.values.flashPlus.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.flashPlus.FlashPlusTypes;
import com.quaterio.otx.common.value.values.core.exception.OtxException;

public class OtxFlashPlusException extends OtxException {
	private static final long serialVersionUID = 1;

	public OtxFlashPlusException(String value) {
		this(FlashPlusTypes.FlashPlusException, value);
	}

	public OtxFlashPlusException(OtxDataType type, String value) {
		super(type, value);
	}

}
