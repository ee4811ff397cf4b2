/*
 * Adds a com parameter's getCPType, usage, ODX ID and param class to the database request
 * parameter. Only the usage lookup declares a database exception.
 */
package com.jalsazo.interfaces;

import asam.d.MCDDbRequestParameter;

import com.jalsazo.mcd3d.api.d.error.In2sMCDDatabaseException;

/**
 * The database description of a communication parameter.
 */
public interface IDbComParam extends MCDDbRequestParameter {

	public abstract String getCPType();

	public abstract String getCPUsage() throws In2sMCDDatabaseException;

	public abstract String getODXID();

	public abstract int getParamClass();
}
