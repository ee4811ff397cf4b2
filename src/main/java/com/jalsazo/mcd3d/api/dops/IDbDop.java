package com.jalsazo.mcd3d.api.dops;

import com.jalsazo.interfaces.IExternalizable;

/**
 * A data object property of the database.
 */
public interface IDbDop extends IExternalizable {

	public abstract String getShortName();
}
