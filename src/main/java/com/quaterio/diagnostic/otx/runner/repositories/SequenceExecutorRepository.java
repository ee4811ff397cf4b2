package com.quaterio.diagnostic.otx.runner.repositories;

import com.quaterio.diagnostic.otx.runner.impl.SequenceExecutor;

import java.util.List;

/**
 * Represents a repository of OTX sequence executors
 * 
 *
 */
public interface SequenceExecutorRepository {
	
	/**
	 * Returns the OTX sequence executor associated to the specified execution id
	 * @param pId The execution id of the associated OTX sequence executor to return
	 * @return The OTX sequence executor associated to the specified execution id
	 */
	SequenceExecutor getExecutor(String pId);

    /**
     * Gets a list of the execution ids of all OTX sequence executors that this repository contains.
     * @return A list of the execution ids of all OTX sequence executors that this repository contains.
     */
	List<String> getExecutorIds();
	

	/**
	 * Removes the OTX sequence executor associated to the specified execution id
	 * @param pId The execution id of the associated OTX sequence executor to remove
	 */
	void removeExecutor(String pId);
	
	/**
	 * Adds an OTX sequence executor to the repository referencing it by specified execution id
	 * @param pId The execution id of the specified OTX sequence executor
	 * @param pSequenceExecutor The OTX sequence executor to add to the repository
	 */
	void putExecutor(String pId, SequenceExecutor pSequenceExecutor);
	
	/**
	 * Removes all OTX sequence executor
	 */
	void clear();
	
}
