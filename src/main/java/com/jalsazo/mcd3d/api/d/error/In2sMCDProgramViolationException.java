package com.jalsazo.mcd3d.api.d.error;

import asam.d.MCDError;
import asam.d.MCDProgramViolationException;

import asam.d.MCDObjectType;
/**
 * Extension of {@link MCDProgramViolationException} carrying a vendor-specific error.
 */
public class In2sMCDProgramViolationException extends MCDProgramViolationException {
	/**
	 * Unlike the field in the sibling exception classes, this one is private and set by both
	 * constructors. getError therefore returns the error built at construction.
	 */
	private MCDError error						= null;

	/**
	 * Constructor with only vendor error code as parameter.
	 * @param severity	MCDSeverity
	 * @param errorCode	Error code vendor specific
	 */
	public In2sMCDProgramViolationException(int severity, int errorCode) {
		this.error = new In2sMCDError(severity, errorCode);
	}

	/**
	 * Constructor with additional parameters.
	 * @param severity	MCDSeverity
	 * @param errorCode	vendor specific error code
	 * @param errorDescriptionParameters		The additional parameters
	 */
	public In2sMCDProgramViolationException(int severity, int errorCode, String errorDescriptionParameters) {
		this.error = new In2sMCDError(severity, errorCode, errorDescriptionParameters);
	}

	@Override
	public int getObjectType() {
		// This is a fixed object-type value, distinct from the other exception classes in this
		// package.
		return MCDObjectType.eMCDPROGRAMVIOLATIONEXCEPTION;
	}

	@Override
	public MCDError getError() {
		return error;
	}

	@Override
	public String toString() {
		return (error != null) ? error.toString() : "No detailed error information available.";
	}
}
