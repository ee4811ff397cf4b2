/*
 * Exposes an IExternalizable through getHashCodeObj and takes an int hash code through
 * setHashCode.
 */
package com.jalsazo.interfaces;

public interface IGlobExtable {
	IExternalizable getHashCodeObj();
	void setHashCode(int hash);
}
