package com.jalsazo.mcd3d.api.dops;

import com.jalsazo.mcd3d.api.d.In2sMCDDbParameters;

/**
 * A data object property made of other parameters (structure, field, mux, env data).
 */
public interface IDbComplexDop extends IDbDop {

	public abstract In2sMCDDbParameters getComplexParamsForDbParameter();
}
