/*
 * Unchecked configuration error that the type builders throw from build when a required value,
 * such as the type descriptor, enumeration value provider, base type or type parameters, was never
 * supplied.
 */
package com.quaterio.otx.common.datatype.exceptions;

public class MissingValueException extends OtxDataTypeConfigurationException {

	private static final long serialVersionUID = 7390562443457905562L;
		
	public MissingValueException() {
		super();
	}

	public MissingValueException(String message) {
		super(message);
	}

	public MissingValueException(Throwable cause) {
		super(cause);
	}

	public MissingValueException(String message, Throwable cause) {
		super(message, cause);
	}

	public MissingValueException(String message, Throwable cause,
			boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

}
