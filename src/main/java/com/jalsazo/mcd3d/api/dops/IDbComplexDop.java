package com.jalsazo.mcd3d.api.dops;

import asam.d.MCDDbParameters;

/**
 * A data object property made of other parameters (structure, field, mux, env data).
 */
public interface IDbComplexDop extends IDbDop {

	public abstract MCDDbParameters getComplexParamsForDbParameter();
}
