package com.quaterio.otx.executor.api.factory;

/**
 * This Interface is used to get the classloader for the OTX Executor provider
 */
public interface IClassLoaderFactory {
	/**
	 * This method returns the classloader for the implementors of {@link com.quaterio.otx.executor.api.OtxExecutor}.
	 *
	 * @return the classloader
	 */
	public ClassLoader getLoader();
}
