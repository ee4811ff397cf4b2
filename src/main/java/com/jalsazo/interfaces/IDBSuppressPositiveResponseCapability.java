package com.jalsazo.interfaces;

import asam.d.MCDDbRequestParameter;

/**
 * A database service whose positive response can be suppressed through the request parameter at
 * the given short-name path.
 */
public interface IDBSuppressPositiveResponseCapability {

	public abstract boolean hasSuppressPositiveResponseCapability();

	public abstract String[] getSNPathToSuppressParam();

	public abstract void setSNPathToSuppressParam(String[] snPathToSuppressParam);

	public abstract void setSuppressPosResponseParam(MCDDbRequestParameter parameter);
}
