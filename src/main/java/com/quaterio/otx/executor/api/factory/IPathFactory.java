package com.quaterio.otx.executor.api.factory;

/**
 * This Interface is used to supply the execution directory from the location where executor is running
 */
public interface IPathFactory {

	/**
	 * Returns the execution directory.
	 *
	 * @return the execution directory
	 */
	public String getExecutionDirectory();
}
