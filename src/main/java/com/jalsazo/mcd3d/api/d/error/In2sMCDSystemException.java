/*
 * Signals an asam.d system exception by wrapping a vendor In2sMCDError made from a severity, a
 * vendor code and optional description text. getError exposes that object, and toString uses its
 * text, falling back to a fixed message when the public field is null.
 */
package com.jalsazo.mcd3d.api.d.error;

import asam.d.MCDError;
import asam.d.MCDSystemException;

import asam.d.MCDObjectType;
/**
 * Extension of {@link MCDSystemException} carrying a vendor-specific error.
 */
public class In2sMCDSystemException extends MCDSystemException {
	public MCDError error						= null;

	public In2sMCDSystemException(int severity, int errorCode) {
		this.error = new In2sMCDError(severity, errorCode);
	}

	public In2sMCDSystemException(int severity, int errorCode, String errorDescriptionParameters) {
		this.error = new In2sMCDError(severity, errorCode, errorDescriptionParameters);
	}

	@Override
	public int getObjectType() {
		return MCDObjectType.eMCDSYSTEMEXCEPTION;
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
