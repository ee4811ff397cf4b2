package com.quaterio.rtmanager.shared.core.exceptions;

import proguard.annotation.Keep;
import proguard.annotation.KeepClassMembers;

/**
 * A failed runtime manager call, with what it failed at.
 */
@Keep@KeepClassMembers
public class MCDRMException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final MCERROR errorType;

	public MCDRMException(String msg) {
		this(msg, MCERROR.UNKNOWN, null);
	}

	public MCDRMException(String msg, MCERROR errorType) {
		this(msg, errorType, null);
	}

	public MCDRMException(String msg, MCERROR errorType, Throwable cause) {
		super(msg, cause);
		this.errorType = errorType == null ? MCERROR.UNKNOWN : errorType;
	}

	/**
	 * Appends the error type in parentheses, for example "Link not found(GET_LINK)"; UNKNOWN gives
	 * only the message.
	 */
	public MCERROR getFaultInfo() {
		return errorType;
	}

	@Override
	public String toString() {
		if (MCERROR.UNKNOWN != errorType) {
			return getMessage() + "(" + errorType + ")";
		}
		return getMessage();
	}
}
