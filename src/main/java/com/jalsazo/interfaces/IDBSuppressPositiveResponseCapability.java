package com.jalsazo.interfaces;

/**
 * A database service whose positive response can be suppressed through the request parameter at
 * the given short-name path.
 */
public interface IDBSuppressPositiveResponseCapability {

	public abstract boolean hasSuppressPositiveResponseCapability();

	public abstract String[] getSNPathToSuppressParam();
}
