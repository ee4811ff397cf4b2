/*
 * Unchecked configuration error that the type builders throw when a value that may be set only
 * once, such as a type descriptor, enumeration value provider or base type, is set a second time.
 */
package com.quaterio.otx.common.datatype.exceptions;

public class DuplicatedValueException extends OtxDataTypeConfigurationException {

	private static final long serialVersionUID = 5540069343097903728L;
	
	public DuplicatedValueException() {
		super();
	}

	public DuplicatedValueException(String message) {
		super(message);
	}

	public DuplicatedValueException(Throwable cause) {
		super(cause);
	}

	public DuplicatedValueException(String message, Throwable cause) {
		super(message, cause);
	}

	public DuplicatedValueException(String message, Throwable cause,
			boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

}
