package com.jalsazo.mcd3d.api.d.error;

import asam.d.MCDError;
import asam.d.MCDParameterizationException;

import asam.d.MCDObjectType;
/**
 * Extension of {@link MCDParameterizationException} carrying a vendor-specific error.
 */
public class In2sMCDParameterizationException extends MCDParameterizationException {
	/**
	 * This field is public and mutable, so code holding the exception can replace or clear it.
	 * getError and toString read whatever it holds at call time.
	 */
	public MCDError error						= null;

	/**
	 * (vendor-specific) error code.
	 * @param severity	MCDSeverity
	 * @param errorCode	Error code vendor specific
	 */
	public In2sMCDParameterizationException(int severity, int errorCode) {
		this.error = new In2sMCDError(severity, errorCode);
	}

	/**
	 * (vendor-specific) error code with additional information passed as errorDescriptionParameters.
	 * @param severity	MCDSeverity
	 * @param errorCode	vendor specific error code
	 * @param errorDescriptionParameters		The additional parameters
	 */
	public In2sMCDParameterizationException(int severity, int errorCode, String errorDescriptionParameters) {
		this.error = new In2sMCDError(severity, errorCode, errorDescriptionParameters);
	}

	@Override
	public int getObjectType() {
		// This is a fixed object-type value for this class, and each exception class in this
		// package returns its own value.
		return MCDObjectType.eMCDPARAMETERIZATIONEXCEPTION;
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
