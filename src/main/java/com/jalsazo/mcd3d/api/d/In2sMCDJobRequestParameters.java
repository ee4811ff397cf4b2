/*
 * Adds nothing to In2sMCDRequestParameters; it gives job request parameters their own container
 * type, which updateTableStructs casts to.
 */
package com.jalsazo.mcd3d.api.d;

import asam.d.MCDRequestParameters;

/**
 * Implementation of MCDRequestParameters
 * 
 * 
 */
public class In2sMCDJobRequestParameters extends In2sMCDRequestParameters
		implements MCDRequestParameters {

	private static final long serialVersionUID = 1L;

	public In2sMCDJobRequestParameters() {
		super();
	}
}
