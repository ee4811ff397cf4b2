/*
 * Exception for a locale that cannot be handled; by default it carries the data type
 * I18nTypes.UnsupportedLocaleException.
 */
package com.quaterio.otx.common.value.values.i18n.exception;

import com.quaterio.otx.common.datatype.OtxDataType;
import com.quaterio.otx.common.datatype.types.i18n.I18nTypes;

public class OtxUnsupportedLocaleException extends OtxI18NException{

	private static final long serialVersionUID = 1L;
	
	public OtxUnsupportedLocaleException(String message) {
		this(I18nTypes.UnsupportedLocaleException, message);
	}

	public OtxUnsupportedLocaleException(OtxDataType dataType_i, String message) {
		super(dataType_i, message);
	}

	/**
	 * Keeps the underlying failure as the cause while still tagging the error with the
	 * unsupported-locale data type.
	 */
	public OtxUnsupportedLocaleException(String string, Throwable cause) {
		super(I18nTypes.UnsupportedLocaleException, string, cause);
	}
}
