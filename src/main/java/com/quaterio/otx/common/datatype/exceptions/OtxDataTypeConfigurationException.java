/*
 * Common unchecked base of the duplicated, illegal and missing value errors, so callers can catch
 * all three with one handler; extending RuntimeException means none of them has to be declared in
 * throws clauses.
 */
package com.quaterio.otx.common.datatype.exceptions;

public class OtxDataTypeConfigurationException extends RuntimeException {

	private static final long serialVersionUID = -2832877877445043223L;
	
	public OtxDataTypeConfigurationException() {
		super();
	}

	public OtxDataTypeConfigurationException(String message) {
		super(message);
	}

	public OtxDataTypeConfigurationException(Throwable cause) {
		super(cause);
	}

	public OtxDataTypeConfigurationException(String message, Throwable cause) {
		super(message, cause);
	}

	public OtxDataTypeConfigurationException(String message, Throwable cause,
			boolean enableSuppression, boolean writableStackTrace) {
		super(message, cause, enableSuppression, writableStackTrace);
	}

}
