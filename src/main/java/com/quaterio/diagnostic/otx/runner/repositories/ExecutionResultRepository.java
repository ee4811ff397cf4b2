package com.quaterio.diagnostic.otx.runner.repositories;

import com.quaterio.diagnostic.otx.runner.OtxResultListener;
import com.quaterio.diagnostic.otx.runner.model.ExecutionResult;

import java.util.Collection;
import java.util.List;

/**
 * Represents a repository of OTX execution results
 * 
 *
 */
public interface ExecutionResultRepository {
	/**
	 * Returns all execution results of the specified execution id
	 * @param pId The execution id of the associated OTX execution results to return
	 * @return The OTX execution results associated to the specified execution id
	 */
	List<ExecutionResult> getResults(String pId);
	
	/**
	 * Removes the specified OTX execution result
	 * @param pExecutionResult The OTX execution result to remove
	 */
	void removeResult(ExecutionResult pExecutionResult);
	
	/**
	 * Removes a set of OTX execution results
	 * @param pExecutionResults A set of OTX execution results to remove
	 */
	void removeResults(List<ExecutionResult> pExecutionResults);
	
	/**
	 * Adds an OTX result listener
	 * @param pResultListener The OTX result listener to add
	 */
	void addListener(OtxResultListener pResultListener);
	
	/**
	 * Removes an OTX result listener
	 * @param pResultListener The OTX result listener to remove
	 */
	void removeListener(OtxResultListener pResultListener);
	
	/**
	 * Adds an OTX execution result to the repository referencing it by its execution id
	 * @param pExecutionResult The OTX execution result to add to the repository
	 */
	void addResult(ExecutionResult pExecutionResult);
	
	/**
	 * Removes all OTX execution results
	 */
	void clear();
	
	/**
	 * Returns the execution ids which have at least one execution result
     * @return The execution ids which have at least one execution result
	 */
	Collection<String> getResultIds();
}
