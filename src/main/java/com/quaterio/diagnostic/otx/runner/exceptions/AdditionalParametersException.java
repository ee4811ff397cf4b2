/*
 * Unchecked exception that holds the name of one unexpected parameter. errorDescription always
 * returns a one-entry map under ADDITIONAL_PARAMETER_FOUND, and getMessage returns that map's
 * toString, so the message depends only on the stored value.
 */
package com.quaterio.diagnostic.otx.runner.exceptions;

import java.util.HashMap;
import java.util.Map;

public class AdditionalParametersException extends RuntimeException {

	private static final long serialVersionUID = 1L;
	private final String additionalParameter;

	public AdditionalParametersException(String aAdditionalParameter) {
		super();
		this.additionalParameter = aAdditionalParameter;

	}

	public Map<String, Object> errorDescription() {
		Map<String, Object> theErrorDescription = new HashMap<>();
		// A null parameter still produces the entry, holding a fixed hint text in place of the
		// value.
		if (additionalParameter != null) {
			theErrorDescription.put("ADDITIONAL_PARAMETER_FOUND", additionalParameter);
		} else {
			theErrorDescription.put("ADDITIONAL_PARAMETER_FOUND", "Data is not available, please check the sequence signature.");
		}
		return theErrorDescription;
	}

	@Override
	public String getMessage() {
		return errorDescription().toString();
	}

}
