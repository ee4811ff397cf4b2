package com.jalsazo.interfaces;

import asam.d.MCDException;

public interface ISuppressPositiveResponseCapability {
	
	/**
	 * Check this before calling setSuppressPositiveResponse, as the pattern below shows; the
	 * setter declares MCDException.
	 */
	public abstract boolean hasSuppressPositiveResponseCapability();
	
	public abstract boolean isSuppressPositiveResponse();
	
	/**
	 * configure the request to (not) expect a positive response, if the flag is set to true.
	 * pattern:
	 * 		if (request.hasSuppressPositiveResponseCapability()){
	 * 			request.setSuppressPositiveResponse(true);
	 * 		}
	 * @throws MCDException
	 */
	public abstract void setSuppressPositiveResponse(boolean suppressPositiveResponse) throws MCDException;
}
