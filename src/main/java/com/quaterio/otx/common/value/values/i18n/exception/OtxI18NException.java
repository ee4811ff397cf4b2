/*
 * Base exception for internationalization errors; every constructor hands an OTX data type and a
 * message, and optionally a cause, to OtxException.
 */
package com.quaterio.otx.common.value.values.i18n.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.i18n.I18nTypes;
import com.quaterio.otx.common.value.values.core.exception.OtxException;

public class OtxI18NException extends OtxException{
	
	private static final long serialVersionUID = 1L;

	public OtxI18NException(String message) {
		// With only a message, the error is tagged as I18nTypes.I18NException; subclasses use the
		// typed constructors to supply their own type.
		this(I18nTypes.I18NException, message);
	}
	
	public OtxI18NException(OtxDataType dataType_i, String message) {
		super(dataType_i, message);
	}
	
	public OtxI18NException(OtxDataType dataType_i, String message, Throwable cause){
		super(dataType_i, message, cause);
	}
}
