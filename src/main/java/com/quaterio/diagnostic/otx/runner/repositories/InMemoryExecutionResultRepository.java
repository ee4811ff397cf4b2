/*
 * Keeps execution results in memory, grouped into lists by execution id, and notifies registered
 * listeners whenever a result is added. Lists are created on demand by addResult and stay in the
 * map after a result is removed, unless the removed result had finished, which drops the id
 * entirely. getResultIds reports only ids whose list is non-empty, and getResults hands back the
 * stored list itself. Arguments are checked up front and rejected with
 * InvalidExecutionDataException.
 */
package com.quaterio.diagnostic.otx.runner.repositories;

import com.quaterio.diagnostic.otx.runner.OtxResultListener;
import com.quaterio.diagnostic.otx.runner.exceptions.InvalidExecutionDataException;
import com.quaterio.diagnostic.otx.runner.model.ExecutionResult;
import com.quaterio.diagnostic.otx.runner.threadpool.ExecutionStatus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class InMemoryExecutionResultRepository implements ExecutionResultRepository {
	private static final String EXECUTION_RESULT_LABEL = "executionResult";
	private Set<OtxResultListener> listeners = ConcurrentHashMap.newKeySet();
	/**
	 * Each id maps to its results in order of addition; appends lock on the list object.
	 */
	private ConcurrentHashMap<String, ArrayList<ExecutionResult>> resultsById = new ConcurrentHashMap<>();
	
	@Override
	public void addResult(ExecutionResult pExecutionResult) {
		validateArgument(EXECUTION_RESULT_LABEL, pExecutionResult);

		// computeIfAbsent creates the list atomically, so two concurrent first results for one id
		// share a single list.
		ArrayList<ExecutionResult> results = resultsById.computeIfAbsent(pExecutionResult.getId(), k -> new ArrayList<>());
		
		synchronized(results) {
			results.add(pExecutionResult);
		}
		
		// Listeners receive only the execution id, after the result is stored, on the caller's
		// thread.
		for(OtxResultListener listener : listeners) {
			listener.onNewResult(pExecutionResult.getId());
		}
	}
	
	@Override
	public void removeResult(final ExecutionResult pExecutionResult) {
		validateArgument(EXECUTION_RESULT_LABEL, pExecutionResult);
		if(resultsById.containsKey(pExecutionResult.getId())) {
			resultsById.get(pExecutionResult.getId()).remove(pExecutionResult);
			// When the removed result is neither PENDING nor RUNNING, the whole id entry goes,
			// including any other results still listed under it; a pending or running one leaves
			// the list, possibly empty, in place.
			if(!pExecutionResult.getStatus().equals(ExecutionStatus.PENDING) && 
					!pExecutionResult.getStatus().equals(ExecutionStatus.RUNNING)) {
				resultsById.remove(pExecutionResult.getId());
			}
		}
	}

	@Override
	public void removeListener(OtxResultListener pResultListener) {
		validateArgument("listener", pResultListener);
		listeners.remove(pResultListener);
	}
	
	@Override
	public void removeResults(List<ExecutionResult> pExecutionResults) {
		validateCollectionArgument(EXECUTION_RESULT_LABEL, pExecutionResults);
		for(ExecutionResult result: pExecutionResults) {
			removeResult(result);
		}
	}
	

	@Override
	public void clear() {
		// Listeners are kept; only results are dropped.
		resultsById.clear();
	}

	@Override
	public Collection<String> getResultIds() {
		ArrayList<String> ids = new ArrayList<String>();
		for(Map.Entry<String, ArrayList<ExecutionResult>> entry : resultsById.entrySet()) {
			ArrayList<ExecutionResult> value = entry.getValue();
			// Lists emptied by removing a pending or running result stay in the map, so emptiness
			// is checked here.
			if(value != null && !value.isEmpty()) {
				ids.add(entry.getKey());
			}
		}
		return ids;
	}

	@Override
	public void addListener(OtxResultListener pResultListener) {
		validateArgument("listener", pResultListener);
		listeners.add(pResultListener);
	}

	private static void validateArgument(String pArgument, Object pValue) {
		if(pValue == null) {
			throw new InvalidExecutionDataException(String.format("provided (%s) is null", pArgument));
		}
		// The blank check applies only to exact String instances; any other object passes once
		// non-null.
		if(pValue.getClass() == String.class && ((String)pValue).trim().isEmpty()) {
			throw new InvalidExecutionDataException(String.format("provided (%s) is empty", pArgument));
		}
	}
	
	private static void validateCollectionArgument(String pArgument, Collection<?> pValue) {
		if(pValue == null) {
			throw new InvalidExecutionDataException(String.format("provided collection of (%s) is null", pArgument));
		}
		// Counts positions so the message names the index of the first null; validation finishes
		// before any removal, so one null means nothing is removed.
		int iter = 0;
		for(Object obj : pValue) {
			if(obj == null) {
				throw new InvalidExecutionDataException(String.format("provided collection contains null (%s) at index %d", pArgument, iter));
			}
			iter++;
		}	
	}

	@Override
	public List<ExecutionResult> getResults(String pId) {
		validateArgument("id", pId);
		ArrayList<ExecutionResult> results = resultsById.get(pId);
		// A known id yields the live stored list, so later additions show through it; an unknown
		// id yields a new empty list, never null.
		return (results == null ? new ArrayList<>() : results);
	}

}
