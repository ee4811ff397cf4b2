/*
 * Unchecked configuration error that the type builders throw when an argument is rejected, as on a
 * null super type or type parameter, or when a cached enumeration type conflicts with the one
 * being built.
 */
package com.quaterio.otx.common.datatype.exceptions;

public class IllegalValueException extends OtxDataTypeConfigurationException {

	private static final long serialVersionUID = -3392276264034548125L;
	
	public IllegalValueException() {
		super();
	}

	public IllegalValueException(String message) {
		super(message);
	}

	public IllegalValueException(Throwable cause) {
		super(cause);
	}

	public IllegalValueException(String message, Throwable cause) {
		super(message, cause);
	}

	public IllegalValueException(String message, Throwable cause,
			boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

}
