/*
 * Unchecked exception that keeps a map of missing parameters and exposes it as a one-entry map
 * under SEQUENCE_PARAMETER_IS_MISSING. It calls super() with no text and does not override
 * getMessage, so its message is null.
 */
package com.quaterio.diagnostic.otx.runner.exceptions;

import java.util.HashMap;
import java.util.Map;

public class MissingParametersException extends RuntimeException {

	private static final long serialVersionUID = 1L;
	/**
	 * Stored as given without copying, so errorDescription reflects the caller's map as it is when
	 * it is read.
	 */
	private final Map<String, String> missingParameters;

	public MissingParametersException(Map<String, String> aMissingParameters) {
		super();
		this.missingParameters = aMissingParameters;

	}

	public Map<String, Object> errorDescription() {
		Map<String, Object> theErrorDescription = new HashMap<>();
		if (missingParameters != null) {
			theErrorDescription.put("SEQUENCE_PARAMETER_IS_MISSING", missingParameters);
		} else {
			theErrorDescription.put("SEQUENCE_PARAMETER_IS_MISSING", "Data is not available, please check the sequence signature.");
		}
		return theErrorDescription;
	}

}
