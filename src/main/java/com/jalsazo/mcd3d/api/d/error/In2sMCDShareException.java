/*
 * Signals an asam.d share exception that carries a vendor In2sMCDError built from a severity and a
 * vendor code, plus optional description text. getError returns that object, and toString
 * delegates to it unless the public field was set to null.
 */
package com.jalsazo.mcd3d.api.d.error;

import asam.d.MCDError;
import asam.d.MCDShareException;

import asam.d.MCDObjectType;
/**
 * Extension of {@link MCDShareException} carrying a vendor-specific error.
 */
public class In2sMCDShareException extends MCDShareException {
	public MCDError error						= null;

	public In2sMCDShareException(int severity, int errorCode) {
		this.error = new In2sMCDError(severity, errorCode);
	}

	public In2sMCDShareException(int severity, int errorCode, String errorDescriptionParameters) {
		this.error = new In2sMCDError(severity, errorCode, errorDescriptionParameters);
	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDSHAREEXCEPTION;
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
