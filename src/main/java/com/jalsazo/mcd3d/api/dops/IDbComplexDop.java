package com.jalsazo.mcd3d.api.dops;

/**
 * A data object property made of other parameters (structure, field, mux, env data).
 */
public interface IDbComplexDop extends IDbDop {
}
