/*
 * An interval-element collection of compu scales that adds lookup by name, which declares
 * In2sMCDParameterizationException.
 */
package com.jalsazo.interfaces.dm;

import com.jalsazo.mcd3d.api.d.error.In2sMCDParameterizationException;

public interface IDbCompuScales extends IDbIntervalElements{
	public abstract IDbCompuScale getItemByName(String name) throws In2sMCDParameterizationException;
}
