/*
 * Holds a class loader as the result of a jar load.
 */
package com.quaterio.otx.util.ptx.param;

public class PTXResourceOutParam {

	private ClassLoader loader;

	public ClassLoader getLoader() {
		return loader;
	}

	public void setLoader(ClassLoader loader) {
		this.loader = loader;
	}
}
